// Stand-in: the maker's IM library (com.belvinex.tim, not served): connection status callback.
package com.belvinex.tim.listener;

import com.belvinex.tim.model.TIMOnlineStatusResult;

public interface TIMOnlineStatusListener {
    void statusChange(TIMOnlineStatusResult result);
}
