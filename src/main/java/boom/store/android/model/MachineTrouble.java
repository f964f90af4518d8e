/*
 * Holds one fault report from a courier: its id, the courier's id and name, and free-text trouble
 * type and reason, each with a getter and setter.
 */
package boom.store.android.model;

public class MachineTrouble {

  /**
   * The upper-case ID field is reached through getId and setId.
   */
  private int ID;

  private int Fk_deliver_id;

  private String deliver_name;

  private String trouble_type;

  private String trouble_reason;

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

  public String getTrouble_type() {
    return trouble_type;
  }

  public void setTrouble_type(String trouble_type) {
    this.trouble_type = trouble_type;
  }

  public String getTrouble_reason() {
    return trouble_reason;
  }

  public void setTrouble_reason(String trouble_reason) {
    this.trouble_reason = trouble_reason;
  }
}
