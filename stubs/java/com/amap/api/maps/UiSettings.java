// Stand-in for the AMap 3D map SDK (com.amap.api.maps): map control settings; nothing is drawn.
package com.amap.api.maps;

public class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
