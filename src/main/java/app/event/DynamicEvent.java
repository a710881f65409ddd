/*
 * Immutable event carrying a timestamp, an int type and a DynamicModel, all fixed at construction.
 */
package app.event;

import com.belvinex.shejiao.model.DynamicModel;

/**
 * 动态更新的事件总线
 */
public class DynamicEvent {

    /**
     * Int constants for the type field: 0 default, 1 pinned, 2 recommended; the constructor does
     * not check type against them.
     */
    public class DynamicKind {

        /**
         * 默认
         */
        public static final int KIND_NORMAL = 0;
        /**
         * 置顶
         */
        public static final int KIND_TOP = 1;
        /**
         * 推荐
         */
        public static final int KIND_HOT = 2;
    }

    public final long timestamp;
    /**
     * 类型
     */
    public final int type;
    /**
     * 模型
     */
    public final DynamicModel model;

    public DynamicEvent(long timestamp, int type, DynamicModel model) {
        this.timestamp = timestamp;
        this.type = type;
        this.model = model;
    }
}
