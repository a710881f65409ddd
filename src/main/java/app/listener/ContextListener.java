package app.listener;

import OooO0Oo.o000OO_2;

import android.content.Context;

import o0O0000o.OooOO0O_2;

/**
 * Listener receiving a {@link Context} and an {@link OooOO0O_2}.
 */
public interface ContextListener {
    /**
     * The context comes first and the data second, the same order as in ViewProvider and
     * ImageProvider.
     */
    void onContext(@o000OO_2 Context context, @o000OO_2 OooOO0O_2 data);
}
