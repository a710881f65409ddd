/*
 * Immutable event wrapping one WalletModel, stored by reference as given.
 */
package app.event;

import com.belvinex.shejiao.model.WalletModel;

public class WalletEvent {

    public final WalletModel model;

    public WalletEvent(WalletModel model) {
        this.model = model;
    }
}
