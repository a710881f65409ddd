/*
 * Picks the row layout by item type: each item's getItemType selects a layout registered through
 * addItemType, and view holders are created from that layout. The 0 passed to the superclass
 * constructor is not consulted by onCreateDefViewHolder here.
 */
package base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * A BaseMessageAdapter with one row layout per item type (as BaseRecyclerViewAdapterHelper's
 * BaseMultiItemQuickAdapter).
 */
public abstract class BaseMultiItemAdapter<T extends MultiItemEntity, VH extends BaseViewHolder> extends BaseMessageAdapter<T, VH> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemAdapter(@Nullable List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @NonNull
    @Override
    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        // For a type that was never registered SparseIntArray.get returns 0, so every type must be
        // added with addItemType before its rows are created.
        return createBaseViewHolder(parent, layouts.get(viewType));
    }
}
