/* Stand-in for the AMap SDK search service (com.amap.api.services), written for this project:
   the live weather of a city: description and temperature (degrees C, as text). */
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private final String city;
    private final String weather;
    private final String temperature;

    public LocalWeatherLive(String city, String weather, String temperature) {
        this.city = city;
        this.weather = weather;
        this.temperature = temperature;
    }

    public String getCity() { return city; }

    public String getWeather() { return weather; }

    public String getTemperature() { return temperature; }
}
