package interfaces.heweather.com.interfacesmodule.bean.search;

import interfaces.heweather.com.interfacesmodule.bean.basic.Basic;

import java.util.List;

/**
 * Stand-in for the HeWeather SDK's search result: the places a city look-up found, best match
 * first.
 */
public class Search {
    private final List<Basic> basic;

    public Search(List<Basic> basic) {
        this.basic = basic;
    }

    public List<Basic> getBasic() {
        return basic;
    }
}
