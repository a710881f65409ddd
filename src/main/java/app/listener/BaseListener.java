package app.listener;

/**
 * Combines {@link ItemListener} and {@link ActionListener}.
 */
public interface BaseListener extends ItemListener, ActionListener {
}
