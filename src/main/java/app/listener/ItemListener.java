package app.listener;

import OooO0Oo.o000OO_2;

import o0O0000o.OooOO0O_2;

/**
 * Listener receiving a single {@link OooOO0O_2} item.
 *
 * @see BaseListener
 */
public interface ItemListener {
    /**
     * The item carries o000OO_2, as does the data argument in ActionListener.onAction.
     */
    void onItemClick(@o000OO_2 OooOO0O_2 item);
}
