/*
 * Gets a location fix from the AMap location client and reports it through a LocationCallback.
 * init creates and configures the client, and startLocation begins a request. onLocationChanged
 * converts the result to a LocationModel or an error text, then stops the client. The client and
 * callback fields are the state these steps share. destroy releases the client, after which start
 * and stop do nothing until init runs again.
 */
package app.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belvinex.shejiao.MyApplication;
import com.belvinex.shejiao.model.LocationModel;

/**
 * 定位地址
 */
public class LocationProvider implements LocationAction, AMapLocationListener {
    public AMapLocationClient locationClient;
    public LocationCallback callback;

    @Override
    public void startLocation() {
        if (locationClient != null)
            locationClient.startLocation();
    }

    @Override
    public void init(LocationCallback callback) {
        try {
            // The privacy flags are set before the client is built. If any step here throws, the
            // trace is only printed; when the failure comes before assignment, locationClient
            // stays null, so start, stop and destroy skip their work.
            AMapLocationClient.updatePrivacyShow(MyApplication.getContext(), true, true);
            AMapLocationClient.updatePrivacyAgree(MyApplication.getContext(), true);
            this.callback = callback;
            locationClient = new AMapLocationClient(MyApplication.getContext());
            locationClient.setLocationListener(this);
            locationClient.setLocationOption(createOption());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopLocation() {
        if (locationClient != null)
            locationClient.stopLocation();
    }

    @Override
    public void destroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
            // Clearing the reference makes a second destroy, and any later start or stop, a no-op.
            locationClient = null;
        }
    }

    public final LocationModel toLocationModel(AMapLocation amapLocation) {
        LocationModel loc = new LocationModel();
        loc.city = amapLocation.getCity();
        loc.province = amapLocation.getProvince();
        loc.country = amapLocation.getCountry();
        loc.district = amapLocation.getDistrict();
        loc.street = amapLocation.getStreet();
        loc.address = amapLocation.getAddress();
        loc.adcode = amapLocation.getAdCode();
        loc.cityCode = amapLocation.getCityCode();
        loc.longitude = amapLocation.getLongitude();
        loc.latitude = amapLocation.getLatitude();
        loc.type = amapLocation.getLocationType();
        // The timestamp is the device clock at conversion time, not a time read from the AMap
        // result.
        loc.time = System.currentTimeMillis();
        return loc;
    }

    public final AMapLocationClientOption createOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setGpsFirst(false);//设置是否gps优先
        option.setHttpTimeOut(30000);//设置网络请求超时时间
        option.setInterval(2000);//设置定位间隔。单位毫秒
        option.setNeedAddress(true);//设置是否返回地址信息
        // One-shot mode is set here, and onLocationChanged also stops the client after any result,
        // success or failure.
        option.setOnceLocation(true);//设置是否单次定位
        option.setOnceLocationLatest(false);//设置是否等待设备wifi刷新
        option.setLocationCacheEnable(false);//设置是否使用缓存定位
        // This protocol setter is static, so it is set on the option class rather than on this
        // instance.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//设置定位协议
        return option;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null result and any non-success error code both go to onError; the null case has no
        // error info, so a fixed text is sent instead.
        if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            if (callback != null)
                callback.onLocated(toLocationModel(amapLocation));
        } else {
            if (callback != null) {
                if (amapLocation != null)
                    callback.onError(amapLocation.getErrorInfo());
                else
                    callback.onError("定位失败");
            }
        }
        // Stopping follows every outcome, including when no callback is set.
        stopLocation();
    }
}
