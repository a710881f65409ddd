/*
 * Immutable event describing a comment-list change: an action code, a list position, an update
 * count, the comment model, and whether the entry is a comment or a reply.
 */
package app.event;

import com.belvinex.shejiao.model.DynamicCommentModel;

public class DynamicCommentUpdateEvent {

    public final int action;

    /**
     * 位置
     */
    public final int position;

    /**
     * 类型
     */
    public final CommentKind kind;

    /**
     * 更新数量
     */
    public final int count;

    /**
     * 数据
     */
    public final DynamicCommentModel model;

    /**
     * The argument order differs from the field order: kind comes last, after the model.
     */
    public DynamicCommentUpdateEvent(
            int action, int position, int count,
            DynamicCommentModel model, CommentKind kind) {
        this.action = action;
        this.position = position;
        this.kind = kind;
        this.count = count;
        this.model = model;
    }

    public enum CommentKind {
        /**
         * 评论
         */
        COMMENT,
        /**
         * 评论回复
         */
        COMMENT_REPLY,
    }
}
