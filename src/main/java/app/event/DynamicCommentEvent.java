/*
 * Immutable event wrapping one DynamicCommentModel, held by reference as given.
 */
package app.event;

import com.belvinex.shejiao.model.DynamicCommentModel;

public class DynamicCommentEvent {

    public final DynamicCommentModel model;

    public DynamicCommentEvent(DynamicCommentModel model) {
        this.model = model;
    }
}
