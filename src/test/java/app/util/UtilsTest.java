/*
 * Checks DensityUtils and ScreenUtils on a device configured as 360 by 640 dp at xhdpi, where the
 * density is 2.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void convertsOnTheDeviceDensityAndSize() {
        // xhdpi: density 2, rounded to nearest
        assertEquals(2f, Resources.getSystem().getDisplayMetrics().density, 0f);
        // 3.3 dp times 2 is 6.6, which rounds to 7; 3.75 times 2 is 7.5, which rounds up to 8.
        assertEquals(7, DensityUtils.dpToPx(3.3f));
        assertEquals(8, DensityUtils.dpToPx(3.75f));
        Context context = RuntimeEnvironment.getApplication();
        // 360 by 640 dp at density 2 gives 720 by 1280 pixels.
        assertEquals(720, ScreenUtils.getScreenWidth(context));
        assertEquals(1280, ScreenUtils.getScreenHeight(context));
    }
}
