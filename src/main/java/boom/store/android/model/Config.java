/*
 * Holds numeric settings, five of them keyed by distance and two expected times, plus a daily
 * window given by two time strings. isTimeOut checks the current moment against that window on
 * today's date. For that check to work, both limit strings must parse after a date prefix.
 */
package boom.store.android.model;

import boom.store.android.utils.DateUtils;

import java.util.Date;

public class Config {

  private int two_km;

  private int three_km;

  private int four_km;

  private int five_km;

  private int six_km;

  private int expect_pick_time;

  private int expect_delivered_time;

  /**
   * Expected as HH:mm text, because isTimeOut appends it straight after a yyyy-MM-dd date and
   * parses the result with yyyy-MM-ddHH:mm.
   */
  private String publish_order_limit_start;

  private String publish_order_limit_end;

  public int getTwo_km() {
    return two_km;
  }

  public void setTwo_km(int two_km) {
    this.two_km = two_km;
  }

  public int getThree_km() {
    return three_km;
  }

  public void setThree_km(int three_km) {
    this.three_km = three_km;
  }

  public int getFour_km() {
    return four_km;
  }

  public void setFour_km(int four_km) {
    this.four_km = four_km;
  }

  public int getFive_km() {
    return five_km;
  }

  public void setFive_km(int five_km) {
    this.five_km = five_km;
  }

  public int getSix_km() {
    return six_km;
  }

  public void setSix_km(int six_km) {
    this.six_km = six_km;
  }

  public int getExpect_pick_time() {
    return expect_pick_time;
  }

  public void setExpect_pick_time(int expect_pick_time) {
    this.expect_pick_time = expect_pick_time;
  }

  public int getExpect_delivered_time() {
    return expect_delivered_time;
  }

  public void setExpect_delivered_time(int expect_delivered_time) {
    this.expect_delivered_time = expect_delivered_time;
  }

  public String getPublish_order_limit_start() {
    return publish_order_limit_start;
  }

  public void setPublish_order_limit_start(String publish_order_limit_start) {
    this.publish_order_limit_start = publish_order_limit_start;
  }

  public String getPublish_order_limit_end() {
    return publish_order_limit_end;
  }

  public void setPublish_order_limit_end(String publish_order_limit_end) {
    this.publish_order_limit_end = publish_order_limit_end;
  }

  /**
   * Returns true while now lies inside today's window, both ends inclusive, and false outside it.
   * Example: start "09:00" and end "21:00" give true at 14:30 and false at 22:00. When end is
   * earlier than start, as with "22:00" to "06:00", no moment passes both tests and the result is
   * always false.
   */
  public boolean isTimeOut() {
    Date startTime = DateUtils.parse("yyyy-MM-ddHH:mm",
        DateUtils.format("yyyy-MM-dd", System.currentTimeMillis()) + publish_order_limit_start);
    Date endTime = DateUtils.parse("yyyy-MM-ddHH:mm",
        DateUtils.format("yyyy-MM-dd", System.currentTimeMillis()) + publish_order_limit_end);
    Date currentTime = new Date();

    return startTime.getTime() <= currentTime.getTime()
        && endTime.getTime() >= currentTime.getTime();
  }
}
