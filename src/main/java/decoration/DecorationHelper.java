/*
 * Callers bind a layout manager and attach the decoration when a row is bound; getItemOffsets then
 * adds end space to the right of the last card only.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Lays out a horizontal strip of cards (the recommended users in a post feed): a horizontal
 * layout, and after the last card the end space that the cards' own margins leave short.
 */
public class DecorationHelper extends RecyclerView.ItemDecoration {

    private final Context context;
    private final int endSpace;

    public DecorationHelper(Context context) {
        this.context = context;
        // 4 dp, converted to pixels once at construction.
        this.endSpace = SizeUtils.dp2px(4);
    }

    /**
     * Lays the list out horizontally unless it already has a layout manager.
     */
    public void bind(RecyclerView recyclerView) {
        // An existing manager is kept, so rebinding a recycled row does not reset its scroll
        // position.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        }
    }

    /**
     * Adds this decoration in place of one that an earlier bind of a recycled row left.
     */
    public void attach(RecyclerView recyclerView) {
        // Walks backwards so removing by index does not skip a decoration.
        for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            // Any DecorationHelper is removed, this instance included, so it is never added twice.
            if (recyclerView.getItemDecorationAt(i) instanceof DecorationHelper) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
        recyclerView.addItemDecoration(this);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION occurs for views being removed, which get no offset; with 5 items, only
        // position 4 gets the end space.
        if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
            outRect.right = endSpace;
        }
    }
}
