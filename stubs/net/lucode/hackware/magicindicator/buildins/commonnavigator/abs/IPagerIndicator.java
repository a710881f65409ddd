// Stand-in for MagicIndicator's IPagerIndicator (not served): the mark drawn under the selected
// title, given the titles' left and right edges.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * The library's interface instead takes a list of PositionData and also has scroll callbacks.
 */
public interface IPagerIndicator {

    void onPositionsChanged(int[] lefts, int[] rights);

    void onPageSelected(int position);
}
