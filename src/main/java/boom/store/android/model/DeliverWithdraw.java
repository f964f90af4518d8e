/*
 * Holds one withdrawal request from a courier: its id, the courier's id and name, the amount as a
 * double and an int state, each with a getter and setter.
 */
package boom.store.android.model;

public class DeliverWithdraw {

  private int ID;

  private int Fk_deliver_id;

  private String deliver_name;

  private double withdraw_amount;

  /**
   * A bare int; this class defines no constants or checks for its values.
   */
  private int state;

  public int getId() {
    return ID;
  }

  public void setId(int id) {
    this.ID = id;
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

  public double getWithdraw_amount() {
    return withdraw_amount;
  }

  public void setWithdraw_amount(double withdraw_amount) {
    this.withdraw_amount = withdraw_amount;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }
}
