// Stand-in for play-services-maps' UiSettings: keeps the my-location button flag.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean myLocationButtonEnabled;

    UiSettings() {}

    public boolean isMyLocationButtonEnabled() { return myLocationButtonEnabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }
}
