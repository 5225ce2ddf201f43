/* Stand-in for the AMap SDK (com.amap.api), written for this project:
   the style of the "my location" dot. The project only declares a field of this type. */
package com.amap.api.maps.model;

public class MyLocationStyle {
}
