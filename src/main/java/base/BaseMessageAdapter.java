/*
 * Extends BaseQuickAdapter with three click listener interfaces whose callbacks receive this
 * adapter typed as BaseMessageAdapter instead of the library's BaseQuickAdapter. Each one is
 * registered by wrapping it in the library's own listener of the same kind. Two helpers pass the
 * RecyclerView the adapter is attached to on to a DecorationHelper.
 */
package base;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import decoration.DecorationHelper;

/**
 * The app's list adapter base: BaseRecyclerViewAdapterHelper's BaseQuickAdapter, plus the item
 * decoration hooks and click listeners that hand this adapter type on to the caller.
 * A lambda given to setOn...Listener types its parameters, to pick one of the two listener kinds.
 */
public abstract class BaseMessageAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * The view and position are passed through unchanged from the library's own listener.
     */
    public interface ItemClickListener {
        void onItemClick(BaseMessageAdapter adapter, View view, int position);
    }

    public interface ItemChildClickListener {
        void onItemChildClick(BaseMessageAdapter adapter, View view, int position);
    }

    public interface ItemChildLongClickListener {
        boolean onItemChildLongClick(BaseMessageAdapter adapter, View view, int position);
    }

    public BaseMessageAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        // The explicit BaseQuickAdapter parameter types make this lambda match the library's
        // listener instead of this overload, so the method does not call itself. The library's
        // adapter argument is dropped and this adapter is passed on.
        setOnItemClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> listener.onItemClick(this, view, position));
    }

    public void setOnItemChildClickListener(ItemChildClickListener listener) {
        setOnItemChildClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> listener.onItemChildClick(this, view, position));
    }

    public void setOnItemChildLongClickListener(ItemChildLongClickListener listener) {
        // The caller's boolean is returned as it is to the library listener.
        setOnItemChildLongClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> listener.onItemChildLongClick(this, view, position));
    }

    /**
     * Lets the helper lay out the RecyclerView this adapter is set on (call after setAdapter).
     */
    public void bindDecoration(DecorationHelper helper) {
        // getRecyclerViewOrNull gives null while the adapter is not attached to a RecyclerView,
        // and then both helpers do nothing.
        RecyclerView recyclerView = getRecyclerViewOrNull();
        if (recyclerView != null) {
            helper.bind(recyclerView);
        }
    }

    /**
     * Adds the helper's decoration to the RecyclerView this adapter is set on.
     */
    public void attachDecoration(DecorationHelper helper) {
        RecyclerView recyclerView = getRecyclerViewOrNull();
        if (recyclerView != null) {
            helper.attach(recyclerView);
        }
    }
}
