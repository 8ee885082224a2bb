// Stand-in for the AMap 3D map SDK (com.amap.api.maps): makes camera changes; no map moves.
package com.amap.api.maps;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate();
    }
}
