// Stand-in: the maker's IM library (com.belvinex.tim, not served): the app's source of the IM server address.
package com.belvinex.tim;

import com.belvinex.tim.model.TIMConnectHost;

public interface TIMHostFetcher {
    /** Called on the client's worker thread; null fails the login. */
    TIMConnectHost fetchHost();
}
