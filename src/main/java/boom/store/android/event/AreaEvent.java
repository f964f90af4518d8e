/*
 * Carries a picked place from one screen to another as a plain bean: the sender fills the title,
 * address and point through the setters, and the receiver reads them back. Nothing is checked or
 * computed.
 */
package boom.store.android.event;

import com.amap.api.services.core.LatLonPoint;

/**
 * 选中的收货地点：title为地点名，address为详细地址，point为坐标
 */
public class AreaEvent {
    private String title;
    private String address;
    private LatLonPoint point;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setPoint(LatLonPoint point) {
        this.point = point;
    }
}
