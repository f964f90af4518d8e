/*
 * Carries one balance-change record for a store: the balances before and after, the amount
 * changed, a memo, the creation time, and the store's id and name. It implements Serializable, and
 * every field is a primitive or a String, so no other type needs to be serializable for it to be
 * written as an object stream.
 */
package boom.store.android.model;

import java.io.Serializable;

public class StoreBalanceLog implements Serializable {

    private int ID;
    /**
     * old_balance, new_balance and changed_balance are stored independently; nothing here computes
     * one from the others or checks that they agree.
     */
    private double old_balance;
    private double new_balance;
    private String created_at;
    private double changed_balance;
    private String changed_memo;
    private int Fk_store_id;
    private String store_name;

    public int getId() {
        return ID;
    }

    public void setId(int id) {
        this.ID = id;
    }

    public double getOld_balance() {
        return old_balance;
    }

    public void setOld_balance(double old_balance) {
        this.old_balance = old_balance;
    }

    public double getNew_balance() {
        return new_balance;
    }

    public void setNew_balance(double new_balance) {
        this.new_balance = new_balance;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public double getChanged_balance() {
        return changed_balance;
    }

    public void setChanged_balance(double changed_balance) {
        this.changed_balance = changed_balance;
    }

    public String getChanged_memo() {
        return changed_memo;
    }

    public void setChanged_memo(String changed_memo) {
        this.changed_memo = changed_memo;
    }


    public int getFk_store_id() {
        return Fk_store_id;
    }

    public void setFk_store_id(int fk_store_id) {
        // Assigned without this, because the parameter's lowercase name already differs from the
        // field's.
        Fk_store_id = fk_store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }
}
