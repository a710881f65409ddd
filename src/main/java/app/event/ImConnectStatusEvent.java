/*
 * Immutable event carrying one TIMConnectStatus value for the connection state.
 */
package app.event;

import com.belvinex.tim.model.enums.TIMConnectStatus;

/**
 * 网络链接状态
 */
public class ImConnectStatusEvent {

    public final TIMConnectStatus status;

    public ImConnectStatusEvent(TIMConnectStatus status) {
        this.status = status;
    }
}
