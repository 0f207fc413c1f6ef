package interfaces.heweather.com.interfacesmodule.bean.basic;

/**
 * Stand-in for the HeWeather SDK's basic place record: one city found by a look-up, known by
 * its city id.
 */
public class Basic {
    private final String cid;

    public Basic(String cid) {
        this.cid = cid;
    }

    /** The city id, as the look-up server gave it in the "id" field. */
    public String getCid() {
        return cid;
    }
}
