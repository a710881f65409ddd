/*
 * Immutable event carrying one int value fixed at construction.
 */
package app.event;

public class IntValueEvent {

    public final int value;

    public IntValueEvent(int value) {
        this.value = value;
    }
}
