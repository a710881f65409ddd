// Stand-in for MagicIndicator's CommonNavigatorAdapter (hackware1993 MagicIndicator, not served):
// hands the navigator one title view per tab and the line under the selected one.
package tab;

import android.content.Context;

public abstract class NavigatorAdapter {

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);
}
