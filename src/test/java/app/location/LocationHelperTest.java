/*
 * Tests LocationHelper against a LocationProvider whose start and stop are recorded but still run.
 * Fixes are fed straight into the provider's listener, standing in for the AMap client. The tests
 * check four things: the permissions that start needs, the once-only fix and the fields it fills
 * in a LocationModel, how a failed or null fix is reported, and that stop and destroy release the
 * client's bound service.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.belvinex.shejiao.model.LocationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {
    /**
     * Records provider starts and stops together with denial and error callbacks, in the order
     * they happen, so one string comparison checks both which calls ran and their sequence.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * Set only by onLocated; it stays null when every fix fails.
     */
    LocationModel located;

    // The real provider; the counts show what LocationHelper asks of it.
    final LocationProvider provider = new LocationProvider() {
        @Override
        public void startLocation() {
            // The entry is recorded before the real call, so the list also holds calls whose real
            // work throws.
            calls.add("start");
            super.startLocation();
        }

        @Override
        public void stopLocation() {
            calls.add("stop");
            super.stopLocation();
        }
    };

    final LocationCallback callback = new LocationCallback() {
        public void onLocated(LocationModel location) {
            located = location;
        }

        public void onPermissionDenied() {
            calls.add("denied");
        }

        public void onError(String reason) {
            calls.add("error " + reason);
        }
    };

    Application grant(String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
        return app;
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, at most about ten seconds. Each round drains the
     * main looper so that callbacks posted from the client's thread can run. A timeout returns
     * without failing; the assertion that follows reports it.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void startWithLocationPermissionsReportsOneFix() {
        grant("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationHelper helper = new LocationHelper(provider, callback);
        // The option asks for a single fix, which is why the helper stops the provider after the
        // first result and the list ends as "[start, stop]".
        assertTrue(provider.createOption().isOnceLocation());
        helper.start();
        assertEquals("[start]", calls.toString());

        // The fix the AMap client hands to the listener the provider registered.
        AMapLocation fix = new AMapLocation("lbs");
        // Error code 0 is the success case; the fields below must arrive in the LocationModel
        // unchanged.
        fix.setErrorCode(0);
        fix.setCity("杭州市");
        fix.setProvince("浙江省");
        fix.setDistrict("西湖区");
        fix.setAdCode("330106");
        fix.setLatitude(30.27);
        fix.setLongitude(120.13);
        provider.onLocationChanged(fix);
        assertEquals("杭州市", located.city);
        assertEquals("浙江省", located.province);
        assertEquals("西湖区", located.district);
        assertEquals("330106", located.adcode);
        assertEquals(30.27, located.latitude, 0);
        assertEquals(120.13, located.longitude, 0);
        assertEquals("[start, stop]", calls.toString());
    }

    @Test
    public void startWithoutBothPermissionsReportsDenied() {
        grant("android.permission.ACCESS_COARSE_LOCATION");
        // Only coarse location is granted, so start reports a denial and never reaches the
        // provider; no "start" is recorded.
        new LocationHelper(provider, callback).start();
        assertEquals("[denied]", calls.toString());
    }

    @Test
    public void failedFixReportsItsReasonAndStops() {
        LocationHelper helper = new LocationHelper(provider, callback);
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(12);
        failed.setErrorInfo("缺少定位权限");
        // A failed fix reports its own error text and then stops.
        provider.onLocationChanged(failed);
        // A null fix is reported with the provider's fixed failure text and also stops. Neither
        // fix reaches onLocated.
        provider.onLocationChanged(null);
        assertEquals("[error " + failed.getErrorInfo() + ", stop, error 定位失败, stop]", calls.toString());
        assertNull(located);
    }

    @Test
    public void stopAndDestroyEndTheClient() throws InterruptedException {
        Application app = grant("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationHelper helper = new LocationHelper(provider, callback);
        // The AMap client binds its location service, and lets it go, on its own thread. A client
        // of an earlier test may still bind late, so only this client's unbinding is counted.
        await(() -> shadowOf(app).getBoundServiceConnections().size() >= 1);
        assertTrue(shadowOf(app).getBoundServiceConnections().size() >= 1);
        // stop only stops the provider, giving "[stop]"; the client stays until destroy.
        helper.stop();
        assertEquals("[stop]", calls.toString());
        helper.destroy();
        // destroy drops the client reference, after which the client unbinds its service on its
        // own thread.
        assertNull(provider.locationClient);
        await(() -> shadowOf(app).getUnboundServiceConnections().size() == 1);
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
