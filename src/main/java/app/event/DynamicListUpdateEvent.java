/*
 * Immutable event reporting paging state for one of three list kinds: page number, page size,
 * offset, total, whether more data exists and whether it came from a refresh.
 */
package app.event;

/**
 * 动态列表更新事件
 */
public class DynamicListUpdateEvent {

    public final DynamicListType type;
    public final int page;
    public final boolean hasMore;
    public final int pageSize;
    public final int total;
    public final int offset;
    public final boolean refresh;

    /**
     * Values are stored as given with no range check, so negative or inconsistent counts pass
     * straight through to subscribers.
     */
    public DynamicListUpdateEvent(
            DynamicListType type, int page, boolean hasMore,
            int pageSize, int total, int offset, boolean refresh) {
        this.type = type;
        this.page = page;
        this.hasMore = hasMore;
        this.pageSize = pageSize;
        this.total = total;
        this.offset = offset;
        this.refresh = refresh;
    }

    public enum DynamicListType {
        /**
         * 动态列表
         */
        DYNAMIC,
        /**
         * 动态评论列表
         */
        DYNAMIC_COMMENT,
        /**
         * 动态评论回复列表
         */
        DYNAMIC_COMMENT_REPLY,
    }
}
