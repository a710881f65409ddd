// Stand-in: the maker's IM library (com.belvinex.tim, not served): a connection status change.
package com.belvinex.tim.model;

import com.belvinex.tim.model.enums.TIMConnectStatus;

public class TIMOnlineStatusResult {
    private final TIMConnectStatus status;

    public TIMOnlineStatusResult(TIMConnectStatus status) {
        this.status = status;
    }

    public TIMConnectStatus getStatus() {
        return status;
    }
}
