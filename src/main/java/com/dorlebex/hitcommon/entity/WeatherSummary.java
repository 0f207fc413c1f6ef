package com.dorlebex.hitcommon.entity;

/**
 * Today's weather as shown on the home page.
 */
public class WeatherSummary {
    private String city;
    private String weatherCode;
    private String temp;        // "min - max"

    public WeatherSummary(String city, String weatherCode, String temp) {
        this.city = city;
        this.weatherCode = weatherCode;
        this.temp = temp;
    }

    public String getCity() {
        return city;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public String getTemp() {
        return temp;
    }
}
