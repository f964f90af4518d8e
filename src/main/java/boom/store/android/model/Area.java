package boom.store.android.model;

import java.util.List;

/**
 * An area of a city, with its districts (the districts have no districts of their own).
 */
public class Area {
    private int ID;
    private String name;
    private List<Area> districts;

    public int getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public List<Area> getDistricts() {
        return districts;
    }
}
