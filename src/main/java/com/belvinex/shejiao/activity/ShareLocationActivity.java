/*
 * Finds the device's position, searches for places around it and returns the one the user picks as
 * the "poi" extra with RESULT_OK. Control runs from onCreate through LocationHelper to onLocated.
 * onLocated starts a PoiSearchHelper, whose results or error come back through showResults and
 * showError. Location failures arrive through onPermissionDenied and onError, and statusView
 * carries progress and error text until results hide it.
 */
package com.belvinex.shejiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.LocationModel;
import com.belvinex.shejiao.model.PoiModel;

import java.util.List;

import app.location.LocationCallback;
import app.location.LocationHelper;
import app.location.LocationProvider;
import app.poi.PoiSearchCallback;
import app.poi.PoiSearchHelper;
import app.poi.PoiSearcher;

/**
 * 发送位置：定位后搜索周边地点，点选的地点以 "poi"（PoiModel）返回
 */
public class ShareLocationActivity extends BaseActivity implements LocationCallback, PoiSearchCallback {
    public LocationHelper locationHelper;
    public PoiSearchHelper poiSearchHelper;
    public ArrayAdapter<PoiModel> poiAdapter;
    public TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_location);
        setTitle(R.string.share_location_title);
        statusView = findViewById(R.id.status);
        ListView listView = findViewById(R.id.poi_list);
        // super.getView fills text1 from toString; both text views of simple_list_item_2 are then
        // overwritten with the place's title and snippet.
        poiAdapter = new ArrayAdapter<PoiModel>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                PoiModel poi = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(poi.title);
                ((TextView) view.findViewById(android.R.id.text2)).setText(poi.snippet);
                return view;
            }
        };
        listView.setAdapter(poiAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onPoiSelected(poiAdapter.getItem(position)));
        statusView.setText(R.string.locating);
        locationHelper = new LocationHelper(new LocationProvider(), this);
        locationHelper.start();
    }

    public void onPoiSelected(PoiModel poi) {
        // If the user backs out instead, the caller gets a cancelled result with no extra.
        setResult(RESULT_OK, new Intent().putExtra("poi", poi));
        finish();
    }

    @Override
    public void onLocated(LocationModel location) {
        // 以当前位置为中心搜索周边
        PoiSearcher.PoiSearchOptions options = new PoiSearcher.PoiSearchOptions()
                .setCity(location.city)
                .setLatitude(location.latitude)
                .setLongitude(location.longitude);
        // Kept in a field so onDestroy can reset it; it exists only after a fix, hence the null
        // check there.
        poiSearchHelper = new PoiSearchHelper(options, new PoiSearcher(), this);
        poiSearchHelper.start();
    }

    @Override
    public void onPermissionDenied() {
        statusView.setText(R.string.location_permission_denied);
    }

    @Override
    public void onError(String reason) {
        // Location errors and search errors share the location_failed format, with the reason
        // filled in.
        statusView.setText(getString(R.string.location_failed, reason));
    }

    @Override
    public void showResults(List<PoiModel> list) {
        statusView.setVisibility(View.GONE);
        // Clearing first makes a repeated search replace the list instead of appending to it.
        poiAdapter.clear();
        poiAdapter.addAll(list);
    }

    @Override
    public void showError(String error) {
        statusView.setText(getString(R.string.location_failed, error));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationHelper is always created in onCreate, so unlike poiSearchHelper it needs no null
        // check.
        locationHelper.destroy();
        if (poiSearchHelper != null) {
            poiSearchHelper.reset();
        }
    }
}
