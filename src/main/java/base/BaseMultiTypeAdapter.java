package base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The multi-type list adapter of the channel screens: a BaseMultiItemAdapter.
 */
public abstract class BaseMultiTypeAdapter<T extends MultiItemEntity, VH extends BaseViewHolder> extends BaseMultiItemAdapter<T, VH> {

    public BaseMultiTypeAdapter(@Nullable List<T> data) {
        super(data);
    }
}
