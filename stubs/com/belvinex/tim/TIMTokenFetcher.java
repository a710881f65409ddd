// Stand-in: the maker's IM library (com.belvinex.tim, not served): the app's source of the login token.
package com.belvinex.tim;

public interface TIMTokenFetcher {
    /** Called on the client's worker thread; null fails the login. */
    String fetchToken();
}
