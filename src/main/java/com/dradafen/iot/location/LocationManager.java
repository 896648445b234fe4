/*
 * Lazily creates one AMap location client for the whole app and forwards each fix to EventBus. The
 * private constructor configures the client once with the listener, a geocoding language based on
 * the system locale, and one-shot mode, so each startLocation call yields a single fix. Callers
 * get the shared instance through getInstance and then call startLocation. Results arrive
 * asynchronously in the listener, which posts two event messages per fix.
 */
package com.dradafen.iot.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.LocaleUtil;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class LocationManager {

    private volatile static LocationManager instance;
    private AMapLocationClient mLocationClient = null;
    private static final String TAG = "LocationManager";

    private LocationManager() {
        initLocation();
    }

    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(App.getApp());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // Both display names are rendered in the same default locale, so this checks whether the
        // system language is English; only then is reverse geocoding asked for in English.
        if (LocaleUtil.getSystemLocale(App.getApp()).getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())) {
            mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.EN);
        }else {
            mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        }
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    public void startLocation() {
        if (null != mLocationClient) {
            //启动定位
            mLocationClient.startLocation();
        }
    }

    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            LogUtil.i("LocationManager","onLocationChanged"+"() called with: aMapLocation = ["+ aMapLocation.toStr() +"]");
            boolean isGeoSuccess = true;
            String city = aMapLocation.getCity();
            // An empty city marks the geocode as failed, and the error code is appended to the
            // empty string, so city then holds only the code; for example, code 12 gives "12".
            if (city.isEmpty()) {
                isGeoSuccess = false;
                city = city + aMapLocation.getErrorCode();
                LogUtil.e(TAG, "city==" + city);
            }
            // Event 22008 carries the success flag, the city or error code, and the raw location;
            // event 22026, posted right after it, carries the same flag and the country.
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22008).append(isGeoSuccess).append(city).append(aMapLocation));
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22026).append(isGeoSuccess).append(aMapLocation.getCountry()));
        }
    };

}
