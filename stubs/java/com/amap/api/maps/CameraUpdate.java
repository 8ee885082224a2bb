// Stand-in for the AMap 3D map SDK (com.amap.api.maps): a camera change, made by CameraUpdateFactory.
package com.amap.api.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
