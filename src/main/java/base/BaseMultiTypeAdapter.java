/*
 * Adds to BaseMultiItemAdapter a bulk append, removal of headers and footers, and two simpler
 * listeners. One is told of any data change through a RecyclerView.AdapterDataObserver; the other
 * is told of child clicks with only the view and position.
 */
package base;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The multi-type list adapter of the channel screens: a BaseMultiItemAdapter, plus what the
 * channel feed calls on it (addAll, clearLoadingFooter and the two listeners its row helper takes).
 */
public abstract class BaseMultiTypeAdapter<T extends MultiItemEntity, VH extends BaseViewHolder> extends BaseMultiItemAdapter<T, VH> {

    /**
     * Told after rows were added, removed or changed.
     */
    public interface OnDataChangeListener {
        void onDataChanged();
    }

    /**
     * Told of a tap on a row's child view registered with addChildClickViewIds; position is the
     * data index.
     */
    public interface OnItemActionListener {
        void onItemChildClick(View view, int position);
    }

    public BaseMultiTypeAdapter(@Nullable List<T> data) {
        super(data);
    }

    /**
     * Appends to the list that getData() returns.
     */
    public void addAll(List<T> list) {
        // addData appends and notifies inserted rows, so a registered OnDataChangeListener hears
        // of it.
        addData(list);
    }

    /**
     * Takes away the progress view shown with setHeaderView (and any footer), so data index i is
     * row i again.
     */
    public void clearLoadingFooter() {
        removeAllHeaderView();
        removeAllFooterView();
    }

    /**
     * Each call registers one more observer and none is unregistered here, so calling it twice
     * notifies twice. Every range callback, whatever its positions, collapses into the same
     * onDataChanged call, so the listener cannot tell what changed.
     */
    public void setOnDataChangeListener(OnDataChangeListener listener) {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                listener.onDataChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Calls this observer's own onChanged, which passes the change on to the listener.
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        });
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        // The parameter typed BaseMessageAdapter selects the ItemChildClickListener overload of
        // the superclass, and the adapter argument is then dropped.
        setOnItemChildClickListener((BaseMessageAdapter adapter, View view, int position) -> listener.onItemChildClick(view, position));
    }
}
