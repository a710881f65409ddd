package app.listener;

import o0O0000o.OooO0o_2;
import o0O0000o.OooO_2;

/**
 * Listener combining {@link BaseListener} and {@link ErrorListener} with callbacks
 * for {@link OooO0o_2} and {@link OooO_2} instances.
 *
 * @see BaseListener
 * @see ErrorListener
 */
public interface ExtendedListener extends BaseListener, ErrorListener {

    /**
     * Callbacks up to onPositionChanged take an OooO0o_2, and the rest take an OooO_2, so an
     * implementer must handle both view types.
     */
    void onPlayStateChanged(OooO0o_2 audioDisplayView, boolean isPlaying);

    void onConfigUpdated(OooO0o_2 audioDisplayView, boolean isVertical, float density, 
                        int startIndex, int endIndex, int params);

    void onPositionChanged(OooO0o_2 audioDisplayView, int startIndex, int endIndex);

    void onQKeyTriggered(OooO0o_2 audioDisplayView, int startIndex, int endIndex);

    void onVisibilityChanged(OooO_2 audioDisplayView, boolean visible);

    void onConfigChanged(OooO_2 audioDisplayView, boolean isStatic, float density, 
                        int begin, int end, int currentPosition);

    void onProgressChanged(OooO_2 audioDisplayView, int progress, int maxProgress);

    /**
     * The offset and orgOffset arguments share a type, so swapped arguments still compile. Keep
     * the declared order.
     */
    void onOffsetChanged(OooO_2 audioDisplayView, int offset, int orgOffset);

}
