package app.listener;

import OooO0Oo.o000OO0O_2;
import OooO0Oo.o000OO_2;

import o0O000.OooO0O0_2;

import o0O0000o.OooOO0O_2;

/**
 * Listener receiving an {@link OooOO0O_2} together with two {@link OooO0O0_2} values.
 */
public interface ErrorListener {
    /**
     * Both scheduler arguments have the same type, so swapping them still compiles. Keep the
     * original-then-fallback order.
     */
    @o000OO0O_2({o000OO0O_2.OooO00o_2.LIBRARY, o000OO0O_2.OooO00o_2.LIBRARY_GROUP, o000OO0O_2.OooO00o_2.SUBCLASSES})
    void onError(@o000OO_2 OooOO0O_2 audioData,
                @o000OO_2 OooO0O0_2 originalScheduler, 
               @o000OO_2 OooO0O0_2 fallbackScheduler);
}
