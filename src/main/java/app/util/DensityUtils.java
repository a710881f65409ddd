/*
 * Converts dp to pixels with the system density, adding 0.5 before truncating so the result
 * rounds.
 */
package app.util;

import android.content.res.Resources;

public class DensityUtils {

    public static int dpToPx(float valueInDp) {

        return (int) (valueInDp * Resources.getSystem().getDisplayMetrics().density + 0.5f);

    }

}
