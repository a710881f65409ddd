/*
 * Immutable event carrying one text string fixed at construction.
 */
package app.event;

public class TextEvent {

    public final String value;

    public TextEvent(String value) {
        this.value = value;
    }
}
