/*
 * Holds a courier account as a plain record. It covers login fields, identity photos and card
 * number, a double balance, a rank, two string coordinates, an avatar and an audit state. The int
 * constants give that state its values, and isNormal, isAuditing and isUnaudit each test it
 * against one of them. toString prints every field.
 */
package boom.store.android.model;

public class Deliver {

  /**
   * 未审核
   */
  public static final int STATE_UNAUDIT = 0;

  /**
   * 审核完成
   */
  public static final int STATE_AUDIT_COMPLETE = 1;

  /**
   * 审核错误
   */
  public static final int STATE_ERROR = 2;

  /**
   * 审核中
   */
  public static final int STATE_AUDITING = 3;

  /**
   * Reached through getId and setId despite the upper-case field name.
   */
  private int ID;

  private String mobile;

  private String password;

  private int salt;

  /**
   * 0:未审核；1:已审核完成；3:待审核；2:审核失败
   */
  private int state;

  private String real_name;

  private String id_hand_photo;

  private String id_front_photo;

  private String profession;

  private String id_card;

  private double balance_amount;

  private int rank;

  /**
   * lat and lot are kept as strings, so any numeric use needs parsing by the caller.
   */
  private String lat;

  private String lot;

  private String avatar;

  public String getAvatar() {
    return avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public int getId() {
    return ID;
  }

  public void setId(int id) {
    this.ID = id;
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public int getSalt() {
    return salt;
  }

  public void setSalt(int salt) {
    this.salt = salt;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }

  public String getReal_name() {
    return real_name;
  }

  public void setReal_name(String real_name) {
    this.real_name = real_name;
  }

  public String getId_hand_photo() {
    return id_hand_photo;
  }

  public void setId_hand_photo(String id_hand_photo) {
    this.id_hand_photo = id_hand_photo;
  }

  public String getId_front_photo() {
    return id_front_photo;
  }

  public void setId_front_photo(String id_front_photo) {
    this.id_front_photo = id_front_photo;
  }

  public String getProfession() {
    return profession;
  }

  public void setProfession(String profession) {
    this.profession = profession;
  }

  public String getId_card() {
    return id_card;
  }

  public void setId_card(String id_card) {
    this.id_card = id_card;
  }

  public double getBalance_amount() {
    return balance_amount;
  }

  public void setBalance_amount(double balance_amount) {
    this.balance_amount = balance_amount;
  }

  public int getRank() {
    return rank;
  }

  public void setRank(int rank) {
    this.rank = rank;
  }

  public String getLat() {
    return lat;
  }

  public void setLat(String lat) {
    this.lat = lat;
  }

  public String getLot() {
    return lot;
  }

  public void setLot(String lot) {
    this.lot = lot;
  }

  /**
   * True only for STATE_AUDIT_COMPLETE (1). State 2, STATE_ERROR, has no predicate of its own and
   * makes isNormal, isAuditing and isUnaudit all false, so detecting it needs getState() compared
   * with STATE_ERROR.
   */
  public boolean isNormal() {
    return state == STATE_AUDIT_COMPLETE;
  }

  public boolean isAuditing() {
    return state == STATE_AUDITING;
  }

  /**
   * A newly constructed Deliver has state 0, so it reports true here until another state is set.
   */
  public boolean isUnaudit() {
    return state == STATE_UNAUDIT;
  }

  /**
   * Lists all fifteen fields in declaration order, with string values quoted.
   */
  @Override public String toString() {
    return "Deliver{" +
        "id=" + ID +
        ", mobile='" + mobile + '\'' +
        ", password='" + password + '\'' +
        ", salt=" + salt +
        ", state=" + state +
        ", real_name='" + real_name + '\'' +
        ", id_hand_photo='" + id_hand_photo + '\'' +
        ", id_front_photo='" + id_front_photo + '\'' +
        ", profession='" + profession + '\'' +
        ", id_card='" + id_card + '\'' +
        ", balance_amount=" + balance_amount +
        ", rank=" + rank +
        ", lat='" + lat + '\'' +
        ", lot='" + lot + '\'' +
        ", avatar='" + avatar + '\'' +
        '}';
  }
}
