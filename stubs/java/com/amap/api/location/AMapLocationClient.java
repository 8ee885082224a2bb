// Stand-in for the AMap location SDK (com.amap.api.location): no location service. startLocation() reports
// the place given by the Java system properties amap.location.lat, amap.location.lng (required) and
// amap.location.city (optional), or an error when lat/lng are not set.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** Error code reported when no location is set. */
    public static final int ERROR_NO_LOCATION = 1;

    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The options do not change what is reported. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /** Reads the setting now and delivers one AMapLocation on the main thread. */
    public void startLocation() {
        String lat = System.getProperty("amap.location.lat");
        String lng = System.getProperty("amap.location.lng");
        final AMapLocation location = new AMapLocation("amap");
        if (lat == null || lng == null) {
            location.errorCode = ERROR_NO_LOCATION;
            location.errorInfo = "No location is set (system properties amap.location.lat / amap.location.lng)";
        } else {
            // A lat or lng that is not a number makes startLocation itself throw
            // NumberFormatException, whereas the AMap client reports failures through the
            // location's error code.
            location.setLatitude(Double.parseDouble(lat));
            location.setLongitude(Double.parseDouble(lng));
            location.city = System.getProperty("amap.location.city", "");
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }

    /** Releases the client: a location still on its way is no longer delivered. */
    public void onDestroy() {
        listener = null;
    }
}
