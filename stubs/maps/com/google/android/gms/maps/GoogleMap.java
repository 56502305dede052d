// Stand-in for play-services-maps' GoogleMap: keeps the camera position, the markers and the settings it is given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;

    GoogleMap() {}

    public void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, Float.isNaN(update.zoom) ? cameraPosition.zoom : update.zoom);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        return marker;
    }

    public CameraPosition getCameraPosition() { return cameraPosition; }
    /**
     * The library's GoogleMap has no getMarkers.
     */
    public List<Marker> getMarkers() { return markers; }
    public UiSettings getUiSettings() { return uiSettings; }
    public int getMapType() { return mapType; }
    public void setMapType(int type) { mapType = type; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    /**
     * Stores the flag without the library's location-permission check and SecurityException.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
}
