package app.poi;

import com.belvinex.shejiao.model.PoiModel;

import java.util.List;

/**
 * Receives the outcome of one asynchronous POI search.
 */
public interface PoiSearchCallback {
    void showResults(List<PoiModel> list);

    /**
     * error is the no-result text or the failure code.
     */
    void showError(String error);
}
