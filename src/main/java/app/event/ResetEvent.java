/*
 * Event with no data; posting an instance is the whole message.
 */
package app.event;

public class ResetEvent {

    public ResetEvent() {
    }
}
