// Stand-in for MagicIndicator's IPagerTitleView (not served): a tab title told when it is selected.
package tab;

public interface PagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
