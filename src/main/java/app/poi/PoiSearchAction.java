/*
 * Contract for a POI search: configure with callback and options, run, and clear.
 */
package app.poi;

/**
 * 最近地址搜索
 */
public interface PoiSearchAction {
    void startSearch();

    void reset();

    void init(PoiSearchCallback callback, PoiSearcher.PoiSearchOptions options);
}
