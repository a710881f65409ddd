/*
 * Runs one page of an AMap POI search, optionally bounded to a circle around a coordinate, and
 * maps the places returned into PoiModel objects. init builds the query and search from a
 * PoiSearchOptions, registers this object as listener and keeps the callback. startSearch then
 * runs the search asynchronously, and the answer comes back through onPoiSearched, which sends
 * either a result list or an error text to that callback. The query, search and callback fields
 * are the shared state, and reset clears all three.
 */
package app.poi;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.MyApplication;
import com.belvinex.shejiao.model.PoiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * POI周边搜索
 */
public class PoiSearcher implements PoiSearchAction, PoiSearch.OnPoiSearchListener {
    public PoiSearch.Query query;
    public PoiSearch search;
    public PoiSearchCallback callback;

    @Override
    public void startSearch() {
        if (search != null) {
            // Asynchronous: the outcome arrives later in onPoiSearched, not as a return value
            // here.
            search.searchPOIAsyn();
        }
    }

    @Override
    public void reset() {
        // Once these are cleared, startSearch does nothing until init is called again, and a
        // search still running reports to no one.
        if (search != null) search.setOnPoiSearchListener(null);
        callback = null;
        query = null;
        search = null;
    }

    @Override
    public void init(PoiSearchCallback callback, PoiSearchOptions options) {
        try {
            // If any step throws, the trace is only printed and whatever was assigned before the
            // failure stays; if search was never assigned, startSearch does nothing.
            AMapLocationClient.updatePrivacyShow(MyApplication.getContext(), true, true);
            AMapLocationClient.updatePrivacyAgree(MyApplication.getContext(), true);
            this.callback = callback;
            // A null options object throws in the first getter, and the catch below only prints
            // it, leaving query and search unset.
            query = new PoiSearch.Query(PoiSearchOptions.getKeyword(options), PoiSearchOptions.getType(options), PoiSearchOptions.getCity(options));
            query.setPageSize(PoiSearchOptions.getPageSize(options)); // 设置每页最多返回多少条poiitem
            query.setPageNum(PoiSearchOptions.getPageNum(options)); // 设置查询页码

            search = new PoiSearch(MyApplication.getContext(), query);
            // The bound is set only when both coordinates are nonzero. Latitude 39.9 with
            // longitude 116.4 and radius 1000 gives a circle around that point. Latitude 39.9 with
            // longitude 0, or the 0/0 defaults, gives no bound at all.
            if (PoiSearchOptions.getLatitude(options) != 0 && PoiSearchOptions.getLongitude(options) != 0) {
                // 设置搜索区域
                search.setBound(new PoiSearch.SearchBound(new LatLonPoint(PoiSearchOptions.getLatitude(options), PoiSearchOptions.getLongitude(options)), PoiSearchOptions.getRadius(options)));
            }
            search.setOnPoiSearchListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No id lookup is started in this class, so this callback carries nothing used here.
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    //返回用户所输入关键字的地点信息
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Other codes skip the mapping and reach the showError with the code at the end.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) { // 搜索成功
            try {
                // A success code with a null result or query, or with no items, is reported as the
                // localized no-result text rather than the code.
                if (result != null && result.getQuery() != null) {// 搜索poi的结果
                    List<PoiItem> poiItems = result.getPois(); // 取得poiitem数据
                    if (poiItems != null && poiItems.size() > 0) {
                        // If every item lacks a coordinate, this list stays empty and showResults
                        // still receives it instead of the no-result text.
                        List<PoiModel> results = new ArrayList<PoiModel>();
                        PoiModel poi;
                        for (PoiItem item : poiItems) {
                            // A place without a coordinate point is left out of the results.
                            if (item.getLatLonPoint() == null) continue;
                            poi = new PoiModel();
                            poi.poiId = item.getPoiId();
                            poi.adCode = item.getAdCode();
                            poi.adName = item.getAdName();
                            poi.businessArea = item.getBusinessArea();
                            poi.cityCode = item.getCityCode();
                            poi.cityName = item.getCityName();
                            poi.distance = item.getDistance();
                            poi.email = item.getEmail();
                            poi.postcode = item.getPostcode();
                            poi.provinceCode = item.getProvinceCode();
                            poi.provinceName = item.getProvinceName();
                            poi.snippet = item.getSnippet();
                            poi.title = item.getTitle();
                            poi.typeCode = item.getTypeCode();
                            poi.typeDes = item.getTypeDes();
                            poi.longitude = item.getLatLonPoint().getLongitude();
                            poi.latitude = item.getLatLonPoint().getLatitude();
                            results.add(poi);
                        }
                        // Returning here and at the later return keeps the success path from
                        // falling through to the code-based showError at the end.
                        callback.showResults(results);
                        return;
                    } else {
                        callback.showError(MyApplication.getContext().getResources().getString(R.string.no_search_result));
                    }
                } else {
                    callback.showError(MyApplication.getContext().getResources().getString(R.string.no_search_result));
                }
                return;
            } catch (Exception e) {
                // After a failure during mapping, control falls through, so the callback gets the
                // success code itself as error text.
                e.printStackTrace();
            }
        }
        // Reached for other codes and after a caught exception.
        callback.showError(String.valueOf(rCode));
    }

    /**
     * The defaults are set in the instance initializer below. setType, setPageSize, setPageNum
     * and setRadius return void, so they cannot be chained.
     */
    public static class PoiSearchOptions {
        public String keyword;
        public String city;
        public String type;
        public double latitude;
        public double longitude;
        public int pageSize;
        /**
         * Only this one page is requested per init; another page needs a new init with a different
         * pageNum.
         */
        public int pageNum;
        /**
         * Read only when both latitude and longitude are nonzero.
         */
        public int radius;

        /**
         * The getters are static and take the options as an argument, and init reads every field
         * through them.
         */
        public static String getKeyword(PoiSearchOptions options) {
            return options.keyword;
        }

        /**
         * The setters for keyword, city, latitude and longitude return this for chaining.
         */
        public PoiSearchOptions setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public static String getCity(PoiSearchOptions options) {
            return options.city;
        }

        public PoiSearchOptions setCity(String city) {
            this.city = city;
            return this;
        }

        public static String getType(PoiSearchOptions options) {
            return options.type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public static double getLatitude(PoiSearchOptions options) {
            return options.latitude;
        }

        public PoiSearchOptions setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public static double getLongitude(PoiSearchOptions options) {
            return options.longitude;
        }

        public PoiSearchOptions setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public static int getPageSize(PoiSearchOptions options) {
            return options.pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public static int getPageNum(PoiSearchOptions options) {
            return options.pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public static int getRadius(PoiSearchOptions options) {
            return options.radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        {
            // The initializer runs before any constructor body, so a new options object starts
            // with empty strings and 0/0 coordinates, and therefore no bound. It also starts with
            // page 1 of 30 items and radius 1000.
            keyword = "";
            city = "";
            type = "";
            latitude = 0;
            longitude = 0;
            pageSize = 30; // 设置每页最多返回多少条poiitem
            pageNum = 1; // 设置查第一页
            radius = 1000;// 设置搜索周边的范围半径1000米以内
        }
    }
}
