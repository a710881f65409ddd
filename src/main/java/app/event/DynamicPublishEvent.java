/*
 * Immutable event for publishing, wrapping one DynamicPublicResultModel stored by reference as
 * given.
 */
package app.event;

import com.belvinex.shejiao.model.DynamicPublicResultModel;

/**
 * 动态发布事件
 */
public class DynamicPublishEvent {

    public final DynamicPublicResultModel model;

    public DynamicPublishEvent(DynamicPublicResultModel model) {
        this.model = model;
    }
}
