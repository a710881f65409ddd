/*
 * Immutable event pairing an int code with a message string, both final.
 */
package app.event;

public class CodeMessageEvent {

    public final int code;
    public final String message;

    public CodeMessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
