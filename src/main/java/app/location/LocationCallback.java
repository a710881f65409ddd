/*
 * Receives one of three outcomes of a location request: a fix, denied permission, or an error
 * text.
 */
package app.location;

import com.belvinex.shejiao.model.LocationModel;

public interface LocationCallback {
    void onLocated(LocationModel location);

    void onPermissionDenied();

    void onError(String reason);
}
