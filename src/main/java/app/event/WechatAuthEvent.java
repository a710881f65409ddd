/*
 * Immutable event wrapping one SendAuth.Resp authorization response as given.
 */
package app.event;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WechatAuthEvent {

    public final SendAuth.Resp response;

    public WechatAuthEvent(SendAuth.Resp response) {
        this.response = response;
    }
}
