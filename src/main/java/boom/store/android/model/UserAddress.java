/*
 * Stores one delivery address for a user's mobile number: a main address, a building, a detail
 * line and the received_lat/received_lot coordinates. All of them are set and read through plain
 * accessors, with no validation.
 */
package boom.store.android.model;

public class UserAddress {
    private int ID;
    private String user_mobile;
    private String address;
    /**
     * building and detail_address are kept apart from address, and nothing here joins them into
     * one string, so callers must combine them for display.
     */
    private String building;
    private String detail_address;
    /**
     * These doubles default to 0 until set, so an address that was never given coordinates reads
     * as 0, 0 rather than as missing.
     */
    private double received_lot;
    private double received_lat;

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public double getReceived_lot() {
        return received_lot;
    }

    public void setReceived_lot(double received_lot) {
        this.received_lot = received_lot;
    }

    public double getReceived_lat() {
        return received_lat;
    }

    public void setReceived_lat(double received_lat) {
        this.received_lat = received_lat;
    }

    public int getId() {
        return ID;
    }

    public void setId(int id) {
        this.ID = id;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


}
