// Stand-in: the maker's IM library (com.belvinex.tim, not served): the IM server address, parsed
// from the app's API answer.
package com.belvinex.tim.model;

public class TIMConnectHost {
    public String host;
    public int port;
}
