/*
 * Immutable event carrying one int count fixed at construction.
 */
package app.event;

public class CountEvent {

    public final int value;

    public CountEvent(int value) {
        this.value = value;
    }
}
