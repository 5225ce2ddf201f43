/* Stand-in for the AMap SDK (com.amap.api), written for this project:
   a location result: the device's fix plus city/address, or an error code (0 = success,
   12 = no location permission, 13 = no fix) with lat/lng 0. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String city = "";
    private String address = "";

    public AMapLocation(String provider) { super(provider); }

    public AMapLocation(Location location) { super(location); }

    public int getErrorCode() { return errorCode; }

    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }

    @Override
    public String toString() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#provider=" + getProvider()
                + "#city=" + city + "#address=" + address + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo;
    }
}
