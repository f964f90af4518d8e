/*
 * Holds one rating of a courier for an order: three per-aspect scores, a total, a memo, and the
 * courier and order ids. Each _str getter turns one aspect score into one of two Chinese labels,
 * and toString lists every field.
 */
package boom.store.android.model;

public class DeliverComment {

  private int ID;

  private int Fk_deliver_id;

  private String deliver_name;

  private int service_attitude;

  private int delivery_speed;

  private int delivery_box;

  /**
   * Stored as given; no method here derives it from the three aspect scores.
   */
  private int total_point;

  private String memo;

  private int Fk_order_id;

  /**
   * Fk_order_id and Fk_deliver_id keep their capitalised names, and their setters assign without
   * this because the parameter names differ in case.
   */
  public int getFk_order_id() {
    return Fk_order_id;
  }

  public void setFk_order_id(int fk_order_id) {
    Fk_order_id = fk_order_id;
  }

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

  public int getService_attitude() {
    return service_attitude;
  }

  public void setService_attitude(int service_attitude) {
    this.service_attitude = service_attitude;
  }

  public int getDelivery_speed() {
    return delivery_speed;
  }

  public void setDelivery_speed(int delivery_speed) {
    this.delivery_speed = delivery_speed;
  }

  public int getDelivery_box() {
    return delivery_box;
  }

  public void setDelivery_box(int delivery_box) {
    this.delivery_box = delivery_box;
  }

  public int getTotal_point() {
    return total_point;
  }

  public void setTotal_point(int total_point) {
    this.total_point = total_point;
  }

  public String getMemo() {
    return memo;
  }

  public void setMemo(String memo) {
    this.memo = memo;
  }

  /**
   * Only the value 1 yields 好评; every other value, including the default 0 or a 2, yields 差评.
   */
  public String getService_attitude_str() {
    return service_attitude == 1 ? "好评" : "差评";
  }

  /**
   * Same two-way mapping as getService_attitude_str, and the next method applies it to
   * delivery_box.
   */
  public String getDelivery_speed_str() {
    return delivery_speed == 1 ? "好评" : "差评";
  }

  public String getDelivery_box_str() {
    return delivery_box == 1 ? "好评" : "差评";
  }

  @Override public String toString() {
    return "DeliverComment{" +
        "ID=" + ID +
        ", Fk_deliver_id=" + Fk_deliver_id +
        ", deliver_name='" + deliver_name + '\'' +
        ", service_attitude=" + service_attitude +
        ", delivery_speed=" + delivery_speed +
        ", delivery_box=" + delivery_box +
        ", total_point=" + total_point +
        ", memo='" + memo + '\'' +
        ", Fk_order_id=" + Fk_order_id +
        '}';
  }
}
