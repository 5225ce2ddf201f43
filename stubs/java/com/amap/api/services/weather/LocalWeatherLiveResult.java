/* Stand-in for the AMap SDK search service (com.amap.api.services), written for this project:
   the answer to a live weather query. */
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
    private final WeatherSearchQuery query;
    private final LocalWeatherLive live;

    public LocalWeatherLiveResult(WeatherSearchQuery query, LocalWeatherLive live) {
        this.query = query;
        this.live = live;
    }

    public WeatherSearchQuery getWeatherLiveQuery() { return query; }

    public LocalWeatherLive getLiveResult() { return live; }
}
