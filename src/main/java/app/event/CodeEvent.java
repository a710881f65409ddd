/*
 * Immutable event carrying one int code fixed at construction.
 */
package app.event;

public class CodeEvent {

    public final int value;

    public CodeEvent(int value) {
        this.value = value;
    }
}
