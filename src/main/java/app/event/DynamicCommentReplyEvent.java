/*
 * Immutable event wrapping one DynamicCommentReplyModel; the reference passed in is stored
 * directly.
 */
package app.event;

import com.belvinex.shejiao.model.DynamicCommentReplyModel;

public class DynamicCommentReplyEvent {

    public final DynamicCommentReplyModel model;

    public DynamicCommentReplyEvent(DynamicCommentReplyModel model) {
        this.model = model;
    }
}
