/*
 * Immutable event wrapping one DynamicCollectModel, stored by reference without copying.
 */
package app.event;

import com.belvinex.shejiao.model.DynamicCollectModel;

public class DynamicCollectEvent {

    public final DynamicCollectModel model;

    public DynamicCollectEvent(DynamicCollectModel model) {
        this.model = model;
    }
}
