// Stand-in: the maker's IM library (com.belvinex.tim, not served): received payloads and send acknowledgements.
package com.belvinex.tim.listener;

import java.util.List;

public interface TIMMessageListener {
    /** Payloads that arrived together (one, or the messages kept while this account was offline). */
    void onReceive(List<byte[]> payloads);

    /** The server's answer to sendMessage: the payload was taken (true) or refused (false). */
    void onSendAck(String packetId, boolean success);
}
