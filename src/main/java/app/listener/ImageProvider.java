package app.listener;

import OooO0Oo.o000OO_2;

import android.content.Context;

import o0O0000o.OooO0o_2;
import o0O0000o.OooOO0O_2;

/**
 * Provides an {@link OooO0o_2} for an {@link OooOO0O_2}.
 */
public interface ImageProvider {
    /**
     * This mirrors ViewProvider but returns an OooO0o_2 instead of an OooO_2.
     */
    @o000OO_2
    OooO0o_2 provideImage(@o000OO_2 Context context, @o000OO_2 OooOO0O_2 data);
}
