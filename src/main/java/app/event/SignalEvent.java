/*
 * Data-free signal event; only its type and arrival carry meaning.
 */
package app.event;

/**
 * 信号事件
 */
public class SignalEvent {

    public SignalEvent() {
    }
}
