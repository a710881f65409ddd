package app.listener;

import OooO0Oo.o000OO_2;

import android.content.Context;

import o0O0000o.OooOO0O_2;
import o0O0000o.OooO_2;

/**
 * Provides an {@link OooO_2} for an {@link OooOO0O_2}.
 */
public interface ViewProvider {
    /**
     * The return value is annotated o000OO_2, matching provideImage in ImageProvider.
     */
    @o000OO_2
    OooO_2 provideView(@o000OO_2 Context context, @o000OO_2 OooOO0O_2 data);
}
