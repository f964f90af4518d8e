/*
 * Serializable record of a courier's payout account, with an account name, an Alipay account
 * string and an int is_default flag. isDefault reads the flag, and the static getDefault uses it
 * to pick one account from a list.
 */
package boom.store.android.model;

import java.io.Serializable;
import java.util.List;

public class DeliverWithdrawAccount implements Serializable {
  private int ID;

  private int Fk_deliver_id;

  private String account_name;

  private String alipay_account;

  private String deliver_name;

  /**
   * Only the value 1 counts as default; 0 or any other value does not.
   */
  private int is_default;

  public int getIs_default() {
    return is_default;
  }

  public void setIs_default(int is_default) {
    this.is_default = is_default;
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

  public String getAccount_name() {
    return account_name;
  }

  public void setAccount_name(String account_name) {
    this.account_name = account_name;
  }

  public String getAlipay_account() {
    return alipay_account;
  }

  public void setAlipay_account(String alipay_account) {
    this.alipay_account = alipay_account;
  }

  public String getDeliver_name() {
    return deliver_name;
  }

  public void setDeliver_name(String deliver_name) {
    this.deliver_name = deliver_name;
  }

  public boolean isDefault() {
    return is_default == 1;
  }

  /**
   * Scans from index 0 and returns the first account whose is_default is 1, so when several are
   * flagged the earliest wins. With none flagged, it falls back to the first element. An empty
   * list makes get(0) throw IndexOutOfBoundsException, and a null list throws NullPointerException
   * at size().
   */
  public static DeliverWithdrawAccount getDefault(List<DeliverWithdrawAccount> accounts) {

    DeliverWithdrawAccount defaultAccount;

    for (int i = 0; i < accounts.size(); i++) {
      defaultAccount = accounts.get(i);
      if (defaultAccount.isDefault()) {
        return defaultAccount;
      }
    }

    return accounts.get(0);
  }

  @Override public String toString() {
    return "DeliverWithdrawAccount{" +
        "ID=" + ID +
        ", Fk_deliver_id=" + Fk_deliver_id +
        ", account_name='" + account_name + '\'' +
        ", alipay_account='" + alipay_account + '\'' +
        ", deliver_name='" + deliver_name + '\'' +
        ", is_default=" + is_default +
        '}';
  }
}
