package app.listener;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

/**
 * Listener combining {@link BaseListener} and {@link ErrorListener} with callbacks
 * for the moves of a {@link RefreshFooter} and a {@link RefreshHeader}.
 *
 * @see BaseListener
 * @see ErrorListener
 */
public interface ExtendedListener extends BaseListener, ErrorListener {

    void onFooterFinish(RefreshFooter footer, boolean success);

    void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent,
                        int offset, int footerHeight, int maxDragHeight);

    void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onHeaderFinish(RefreshHeader header, boolean success);

    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent,
                        int offset, int headerHeight, int maxDragHeight);

    void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight);

    void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight);

}
