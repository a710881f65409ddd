/*
 * Contract for a location source: init with a callback, start and stop requests, then destroy.
 */
package app.location;

public interface LocationAction {
    void startLocation();

    void init(LocationCallback callback);

    void stopLocation();

    void destroy();
}
