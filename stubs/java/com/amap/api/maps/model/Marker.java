// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model): a marker added to the map.
package com.amap.api.maps.model;

public final class Marker {

    private final String title;
    private final String snippet;

    /** Copies the options' current values. */
    public Marker(MarkerOptions options) {
        title = options.title;
        snippet = options.snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
