/*
 * A top-up order that is built only through setters. It has no getters, so its values leave the
 * object only when it is turned into JSON, and renaming a field may change what gets sent.
 */
package boom.store.android.model;

/**
 * 充值单，转成json提交给支付接口
 */
public class StoreDeposit {
    private double deposit_amount;
    private int fk_store_id;
    private int state;
    /** 付款渠道 alipay：支付宝，wx：微信 */
    private String chanel;
    private String store_name;

    public void setDeposit_amount(double deposit_amount) {
        this.deposit_amount = deposit_amount;
    }

    public void setFk_store_id(int fk_store_id) {
        this.fk_store_id = fk_store_id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setChanel(String chanel) {
        this.chanel = chanel;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }
}
