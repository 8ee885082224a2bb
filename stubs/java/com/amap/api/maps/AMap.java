// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map controller. Nothing is drawn; added markers
// are kept and can be read with getMapScreenMarkers().
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();

    AMap() {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMapType(int type) {
    }

    public void moveCamera(CameraUpdate update) {
    }

    /** Not used: no marker is drawn, so no info window opens. */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    /** Not used: no marker is drawn, so none can be tapped. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    /** Not used: no info window is shown. */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    /** Adds a marker with the options' current values (the options object may be reused afterwards). */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Every marker added so far, in order. */
    public List<Marker> getMapScreenMarkers() {
        // AMap returns only the markers within the current screen; with no screen here, none is
        // filtered out.
        return new ArrayList<>(markers);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }
}
