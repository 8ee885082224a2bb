/*
 * Gives the AMap map a fully custom info window for each marker. The window is built from
 * layout_info_window, and its title and snippet text views are filled from the marker.
 */
package com.lanritor.xdsc.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.lanritor.xdsc.R;

/**
 * Info window of a community marker: the marker's title (the name) above its snippet.
 */
public class CustomInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private final Context context;

    public CustomInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated on every call with no parent, so nothing is reused between
        // markers and the root's layout params from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_info_window, null);
        ((TextView) view.findViewById(R.id.info_title)).setText(marker.getTitle());
        ((TextView) view.findViewById(R.id.info_snippet)).setText(marker.getSnippet());
        return view;
    }

    /** Not used: getInfoWindow supplies the whole window. */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
