/* Stand-in for the AMap SDK (com.amap.api), written for this project:
   the map's control switches, kept as set. */
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean allGesturesEnabled = true;

    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }

    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }

    public boolean isAllGesturesEnabled() { return allGesturesEnabled; }

    public void setAllGesturesEnabled(boolean enabled) { allGesturesEnabled = enabled; }
}
