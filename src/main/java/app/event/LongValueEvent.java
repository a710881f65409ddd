/*
 * Immutable event carrying one long value fixed at construction.
 */
package app.event;

public class LongValueEvent {

    public final long value;

    public LongValueEvent(long value) {
        this.value = value;
    }
}
