/* Stand-in for the AMap SDK search service (com.amap.api.services), written for this project:
   the weather service. searchWeatherAsyn answers on the main thread, as the service's callback
   would, from the system property amap.weather.<city> = "<weather>,<temperature>" (for example
   amap.weather.杭州市=晴,25): code 1000 with the live result, or code 1900 with no result when there
   is no data for the city, and always 1900 for forecasts. */
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WeatherSearch {
    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int code);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int code);
    }

    private static final int SUCCESS = 1000;
    private static final int NO_DATA = 1900;

    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) { }

    public WeatherSearchQuery getQuery() { return query; }

    public void setQuery(WeatherSearchQuery query) { this.query = query; }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) { this.listener = listener; }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery q = query;
        final OnWeatherSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                if (q != null && q.getType() == WeatherSearchQuery.WEATHER_TYPE_FORECAST) {
                    l.onWeatherForecastSearched(null, NO_DATA);
                    return;
                }
                String value = q == null || q.getCity() == null || q.getCity().isEmpty() ? null : System.getProperty("amap.weather." + q.getCity());
                if (value == null) {
                    l.onWeatherLiveSearched(null, NO_DATA);
                    return;
                }
                String[] parts = value.split(",", 2);
                LocalWeatherLive live = new LocalWeatherLive(q.getCity(), parts[0].trim(), parts.length > 1 ? parts[1].trim() : "");
                l.onWeatherLiveSearched(new LocalWeatherLiveResult(q, live), SUCCESS);
            }
        });
    }
}
