/*
 * Read-only holder for a notice. The getters return the ID, the text and the end date as stored,
 * and nothing here checks or compares that date.
 */
package boom.store.android.model;

/**
 * 推送来的公告；ended_at为"yyyy-MM-dd"，到期后不再显示
 */
public class Notice {
    private int ID;
    private String notice_content;
    private String ended_at;

    public int getID() {
        return ID;
    }

    public String getNotice_content() {
        return notice_content;
    }

    public String getEnded_at() {
        return ended_at;
    }
}
