/*
 * Immutable event wrapping one PayResp payment response object as given.
 */
package app.event;

import com.tencent.mm.opensdk.modelpay.PayResp;

public class PayEvent {

    public final PayResp response;

    public PayEvent(PayResp response) {
        this.response = response;
    }
}
