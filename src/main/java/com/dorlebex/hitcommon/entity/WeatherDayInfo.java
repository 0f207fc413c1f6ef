package com.dorlebex.hitcommon.entity;

/**
 * One day of the forecast sent to the watch.
 */
public class WeatherDayInfo {
    private String day;             // day of the week
    private String date;
    private String minTemp;
    private String maxTemp;
    private String weatherIndex;
    private String averageTemp;
    private String pressure;        // Pa

    public WeatherDayInfo(String day, String date, String minTemp, String maxTemp, String weatherIndex, String averageTemp, String pressure) {
        this.day = day;
        this.date = date;
        this.minTemp = minTemp;
        this.maxTemp = maxTemp;
        this.weatherIndex = weatherIndex;
        this.averageTemp = averageTemp;
        this.pressure = pressure;
    }

    /**
     * The watch's form of one day: its values joined by commas, e.g. "5,2018-4-9,18,22,3,20,101325".
     */
    @Override
    public String toString() {
        return day + "," + date + "," + minTemp + "," + maxTemp + "," + weatherIndex + "," + averageTemp + "," + pressure;
    }
}
