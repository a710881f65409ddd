/*
 * Event with no data; its arrival alone is the signal.
 */
package app.event;

public class RefreshEvent {

    public RefreshEvent() {
    }
}
