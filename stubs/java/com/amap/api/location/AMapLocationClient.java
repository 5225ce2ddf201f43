/* Stand-in for the AMap SDK (com.amap.api), written for this project:
   the location client. startLocation reports, on the main thread, the newest last-known fix that
   Android's LocationManager has over the enabled providers the mode allows, then again every
   interval until stopLocation/onDestroy. The city and address come from the system properties
   amap.location.city and amap.location.address (empty when unset): there is no geocoding service. */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the AMap SDK, which runs its own positioning and fills the address by reverse geocoding,
 * this stub never asks Android for a new fix: each tick only rereads cached last-known locations,
 * so repeated callbacks carry the same position until something else refreshes the cache, or error
 * 13 while no enabled provider has one.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocation location = locate();
            if (listener != null) listener.onLocationChanged(location);
            if (started) handler.postDelayed(this, Math.max(1000, option.getInterval()));
        }
    };

    public AMapLocationClient(Context context) { this.context = context.getApplicationContext(); }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() { return started; }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return error(12, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            boolean gps = LocationManager.GPS_PROVIDER.equals(provider);
            if (option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Device_Sensors && !gps) continue;
            if (option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving && gps) continue;
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        if (best == null) return error(13, "定位失败，没有可用的定位结果");
        AMapLocation result = new AMapLocation(best);
        result.setCity(System.getProperty("amap.location.city", ""));
        result.setAddress(System.getProperty("amap.location.address", ""));
        return result;
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation result = new AMapLocation("lbs");
        result.setErrorCode(code);
        result.setErrorInfo(info);
        return result;
    }
}
