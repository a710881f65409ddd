package app.listener;

import OooO0Oo.o000OO_2;

import o0O0000o.OooOO0O_2;

/**
 * Listener receiving a single {@link OooOO0O_2} item.
 *
 * @see BaseListener
 */
public interface ActionListener {
    /**
     * This has the same shape as ItemListener.onItemClick, and BaseListener inherits both methods
     * separately.
     */
    void onAction(@o000OO_2 OooOO0O_2 data);
}
