/*
 * Links a contact mobile number to a store by the numeric Fk_store_id, holding plain values with
 * no validation and no reference to a Store object.
 */
package boom.store.android.model;

public class StoreContact {
    private int ID;
    private int Fk_store_id;
    private String mobile;

    public int getId() {
        return ID;
    }

    public void setId(int id) {
        this.ID = id;
    }

    public int getFk_store_id() {
        return Fk_store_id;
    }

    public void setFk_store_id(int fk_store_id) {
        this.Fk_store_id = fk_store_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
