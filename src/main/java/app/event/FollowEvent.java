/*
 * Immutable event wrapping one FollowModel, stored by reference as given.
 */
package app.event;

import com.belvinex.shejiao.model.FollowModel;

public class FollowEvent {

    public final FollowModel model;

    public FollowEvent(FollowModel model) {
        this.model = model;
    }
}
