package app.listener;

/**
 * Listener receiving two boolean values.
 */
public interface BooleanListener {
    /**
     * Both values are boolean, so the compiler cannot catch a swap of new and old.
     */
    void onChanged(boolean newValue, boolean oldValue);
}
