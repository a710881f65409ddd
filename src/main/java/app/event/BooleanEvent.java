/*
 * Immutable event carrying one boolean value fixed at construction.
 */
package app.event;

public class BooleanEvent {

    public final boolean value;

    public BooleanEvent(boolean value) {
        this.value = value;
    }
}
