/* Stand-in for the AMap SDK (com.amap.api), written for this project:
   receives each location result. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
