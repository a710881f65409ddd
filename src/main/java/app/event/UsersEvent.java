/*
 * Immutable event wrapping one UsersModel, stored by reference as given.
 */
package app.event;

import com.belvinex.shejiao.model.UsersModel;

public class UsersEvent {

    public final UsersModel model;

    public UsersEvent(UsersModel model) {
        this.model = model;
    }
}
