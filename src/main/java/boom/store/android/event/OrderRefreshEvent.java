/*
 * Event carrying one int state value with a getter and setter.
 */
package boom.store.android.event;

public class OrderRefreshEvent {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
