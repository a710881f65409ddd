/*
 * Exercises PoiSearcher through PoiSearchHelper under Robolectric. Building a helper from options
 * sets up the searcher's query and search. Each test then feeds answers straight into
 * searcher.onPoiSearched, as the search service's listener would. The shared callback keeps the
 * last reported list in places and appends every error to errors, so assertions compare
 * errors.toString() with the expected list. Answers are built around the searcher's current query,
 * so search(...) must run before answer(...).
 */
package app.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belvinex.shejiao.model.PoiModel;
import com.duoduo.sljy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoiSearcherTest {
    /**
     * Every showError call appends here, so "[]" after toString means no error was reported.
     */
    final List<String> errors = new ArrayList<>();
    /**
     * Stays null until showResults runs; emptyResultReportsNoResultOnce relies on that.
     */
    List<PoiModel> places;
    final PoiSearcher searcher = new PoiSearcher();

    final PoiSearchCallback callback = new PoiSearchCallback() {
        public void showResults(List<PoiModel> list) {
            places = list;
        }

        public void showError(String error) {
            errors.add(error);
        }
    };

    /**
     * Creating the helper is what fills searcher.query and searcher.search from the options; every
     * helper in a test shares the same callback.
     */
    PoiSearchHelper search(PoiSearcher.PoiSearchOptions options) {
        return new PoiSearchHelper(options, searcher, callback);
    }

    // What the search service answers, handed to the listener the searcher registered.
    PoiResult answer(PoiItem... items) {
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (PoiItem item : items) pois.add(item);
        // Wraps the items as one page around searcher.query, so it reflects whichever search(...)
        // ran last.
        return PoiResult.createPagedResult(searcher.query, null, null, null, 30, 1, pois);
    }

    @Test
    public void searchBuildsItsQueryAndReportsItsPlaces() {
        PoiSearcher.PoiSearchOptions options = new PoiSearcher.PoiSearchOptions()
                .setKeyword("咖啡").setCity("杭州").setLatitude(30.27).setLongitude(120.13);
        options.setType("餐饮服务");
        options.setPageNum(2);
        options.setRadius(500);
        // Both latitude and longitude are set, so the search gets a bound centred on them with the
        // 500 radius; the page size is never set and still comes out as 30.
        search(options);
        assertEquals("咖啡", searcher.query.getQueryString());
        assertEquals("餐饮服务", searcher.query.getCategory());
        assertEquals("杭州", searcher.query.getCity());
        assertEquals(2, searcher.query.getPageNum());
        assertEquals(30, searcher.query.getPageSize());
        assertEquals(500, searcher.search.getBound().getRange());
        assertEquals(30.27, searcher.search.getBound().getCenter().getLatitude(), 0);

        PoiItem item = new PoiItem("B0FF", new LatLonPoint(30.26, 120.12), "湖畔咖啡", "西湖区北山街1号");
        item.setCityName("杭州市");
        item.setDistance(120);
        // With code 1000 and a non-empty page, each item is reported as a PoiModel, copied field
        // by field.
        searcher.onPoiSearched(answer(item), 1000);
        assertEquals(1, places.size());
        PoiModel poi = places.get(0);
        assertEquals("B0FF", poi.poiId);
        assertEquals("湖畔咖啡", poi.title);
        assertEquals("西湖区北山街1号", poi.snippet);
        assertEquals("杭州市", poi.cityName);
        assertEquals(120, poi.distance);
        assertEquals(30.26, poi.latitude, 0);
        assertEquals(120.12, poi.longitude, 0);
        assertEquals("[]", errors.toString());
    }

    @Test
    public void emptyResultReportsNoResultOnce() {
        search(new PoiSearcher.PoiSearchOptions());
        // An empty page under code 1000 reports the no_search_result string instead of calling
        // showResults.
        searcher.onPoiSearched(answer(), 1000);
        String noResult = RuntimeEnvironment.getApplication().getString(R.string.no_search_result);
        assertEquals("[" + noResult + "]", errors.toString());
        // A null result with the same code reports it again, once per answer, and places stays
        // null.
        searcher.onPoiSearched(null, 1000);
        assertEquals("[" + noResult + ", " + noResult + "]", errors.toString());
        assertNull(places);
    }

    @Test
    public void failureReportsItsCode() {
        search(new PoiSearcher.PoiSearchOptions());
        // Any other code with no result is reported as the code's number in text.
        searcher.onPoiSearched(null, 1802);
        assertEquals("[1802]", errors.toString());
    }

    @Test
    public void aSearchResetWhileItRunsReportsToNoOne() throws Exception {
        search(new PoiSearcher.PoiSearchOptions().setKeyword("咖啡"));
        PoiSearch running = searcher.search;
        // Starts a real asynchronous search; the reset right after must keep its answer from
        // reaching the callback.
        running.searchPOIAsyn();
        searcher.reset();
        // nor to the search set up next: the service's answer (a failure here, with no network)
        // comes back on the main looper
        search(new PoiSearcher.PoiSearchOptions().setKeyword("茶"));
        // Gives the background request time to end, then runs the main looper so any posted answer
        // is delivered before errors is checked.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", errors.toString());
    }

    @Test
    public void boundNeedsBothCoordinatesAndResetClearsTheSearch() {
        // Only latitude is set, so the longitude is missing.
        PoiSearchHelper helper = search(new PoiSearcher.PoiSearchOptions().setLatitude(30.27));
        // Only one coordinate given: no bound.
        assertNull(searcher.search.getBound());
        // After reset, the searcher has nothing left to search with.
        helper.reset();
        assertNull(searcher.search);
        assertNull(searcher.query);
    }
}
