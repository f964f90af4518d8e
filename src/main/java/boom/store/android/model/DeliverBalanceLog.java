/*
 * Serializable record of one balance change for a courier. It holds the balance before and after,
 * the changed amount and a memo, creation and update time strings, and the courier's id and name.
 * It holds data only, with a getter and setter per field.
 */
package boom.store.android.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM computes one from the class shape, and changing the
 * fields changes it.
 */
public class DeliverBalanceLog implements Serializable {

  private int ID;

  private double old_balance;

  private double new_balance;

  private String created_at;

  private String updated_at;

  /**
   * The three amounts are independent doubles, and nothing here checks that new_balance equals
   * old_balance plus changed_balance.
   */
  private double changed_balance;

  private String changed_memo;

  private int Fk_deliver_id;

  private String deliver_name;

  /**
   * Maps the upper-case ID field to getId and setId.
   */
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

  public String getUpdated_at() {
    return updated_at;
  }

  public void setUpdated_at(String updated_at) {
    this.updated_at = updated_at;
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

  public int getFk_deliver_id() {
    return Fk_deliver_id;
  }

  public void setFk_deliver_id(int fk_deliver_id) {
    Fk_deliver_id = fk_deliver_id;
  }

  public String getDeliver_name() {
    return deliver_name;
  }

  public void setDeliver_name(String deliver_name) {
    this.deliver_name = deliver_name;
  }
}
