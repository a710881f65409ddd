/*
 * Immutable event carrying one int index fixed at construction.
 */
package app.event;

public class IndexEvent {

    public final int value;

    public IndexEvent(int value) {
        this.value = value;
    }
}
