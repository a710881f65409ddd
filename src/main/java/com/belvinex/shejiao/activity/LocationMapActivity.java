/*
 * Shows the title, address and coordinates of the MapInfoModel in the "location" extra as plain
 * text. Latitude and then longitude are fed into location_coordinate_format, and the screen closes
 * at once when the extra is absent.
 */
package com.belvinex.shejiao.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.MapInfoModel;

/**
 * 查看聊天里收到的位置：extra "location"（MapInfoModel）的名称、地址和坐标
 */
public class LocationMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);
        setTitle(R.string.location_map_title);
        MapInfoModel location = getIntent().getParcelableExtra("location");
        if (location == null) {
            // Returning right after finish matters, because the lines below would dereference the
            // null location.
            finish();
            return;
        }
        ((TextView) findViewById(R.id.location_title)).setText(location.title);
        ((TextView) findViewById(R.id.location_address)).setText(location.address);
        ((TextView) findViewById(R.id.location_coordinate)).setText(
                getString(R.string.location_coordinate_format, location.latitude, location.longitude));
    }
}
