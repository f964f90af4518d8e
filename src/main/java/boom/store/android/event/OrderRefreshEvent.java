package boom.store.android.event;

public class OrderRefreshEvent {
    /**
     * Defaults to 0 when never set.
     */
    private int sate;

    public int getSate() {
        return sate;
    }

    public void setSate(int sate) {
        this.sate = sate;
    }
}
