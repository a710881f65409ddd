// Stand-in for MagicIndicator's CommonNavigatorAdapter (hackware1993 MagicIndicator, not served):
// hands the navigator one title view per tab and the line under the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Lacks the library adapter's notifyDataSetChanged and data set observers.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
