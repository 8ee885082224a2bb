// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model): a marker icon; nothing is drawn, so it holds nothing.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
