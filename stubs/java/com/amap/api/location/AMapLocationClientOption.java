/* Stand-in for the AMap SDK (com.amap.api), written for this project:
   how to locate: which providers (mode) and how often (ms). */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        /** Network providers only. */
        Battery_Saving,
        /** GPS only. */
        Device_Sensors,
        /** Every enabled provider. */
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;

    public AMapLocationMode getLocationMode() { return locationMode; }

    public void setLocationMode(AMapLocationMode mode) { locationMode = mode; }

    public long getInterval() { return interval; }

    public void setInterval(long interval) { this.interval = interval; }
}
