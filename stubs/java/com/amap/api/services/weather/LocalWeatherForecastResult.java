/* Stand-in for the AMap SDK search service (com.amap.api.services), written for this project:
   the answer to a forecast query. No forecast data can be given to this stand-in, so none is made. */
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
