/*
 * Immutable event carrying one string value fixed at construction.
 */
package app.event;

/**
 * 一个字符串类型的对象事件总线
 */
public class StringEvent {

    public final String value;

    public StringEvent(String value) {
        this.value = value;
    }
}
