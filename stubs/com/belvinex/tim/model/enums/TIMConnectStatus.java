// Stand-in: the maker's IM library (com.belvinex.tim, not served): its connection status enum.
package com.belvinex.tim.model.enums;

public enum TIMConnectStatus {
    CONNECTING,
    ONLINE,
    OFFLINE
}
