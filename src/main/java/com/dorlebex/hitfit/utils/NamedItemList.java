package com.dorlebex.hitfit.utils;

import java.util.List;

/**
 * Answer of the city look-up, read with Gson: {"code":"200","location":[{"name","id","lat","lon"}]}.
 * Only the locations' names are kept.
 */
public class NamedItemList {
    private List<NamedItem> location;

    public List<NamedItem> getItems() {
        return location;
    }

    public static class NamedItem {
        private String name;

        public String getName() {
            return name;
        }
    }
}
