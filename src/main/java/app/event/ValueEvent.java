/*
 * Immutable event carrying one int value fixed at construction.
 */
package app.event;

public class ValueEvent {

    public final int value;

    public ValueEvent(int value) {
        this.value = value;
    }
}
