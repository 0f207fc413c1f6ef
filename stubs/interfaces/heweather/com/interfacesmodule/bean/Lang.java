package interfaces.heweather.com.interfacesmodule.bean;

/**
 * Stand-in for the HeWeather SDK's language choice: the language the look-up server names
 * places in. Each value carries the code sent as the "lang" query parameter.
 */
public enum Lang {
    ENGLISH("en");

    private final String code;

    Lang(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
