/*
 * Carries an order's data together with a reject type and description, as built by
 * Order.getOrderReject. The long constructor takes the order's fields in a fixed order and stores
 * the order's ID in Fk_order_id, which leaves this object's own ID at 0 until setID is called.
 * Every field has a plain getter and setter. Unlike Order, no string field has a default, so after
 * the no-argument constructor every string is null and every number is 0.
 */
package boom.store.android.model;

import java.io.Serializable;

public class OrderReject implements Serializable {
    /**
     * Id of the order this reject refers to; the long constructor fills it from its ID parameter.
     */
    public int getFk_order_id() {
        return Fk_order_id;
    }

    public void setFk_order_id(int fk_order_id) {
        Fk_order_id = fk_order_id;
    }

    /**
     * The reject's own id, separate from Fk_order_id. The long constructor never assigns it, so it
     * stays 0 unless setID is called.
     */
    private int ID; //订单编号
    private String receved_mobile;//收货手机号
    private String receved_address;//配送地址
    private String created_at;//创建时间
    private String updated_at;//最后更新时间
    private double delivery_fee;//配送费
    private String memo;//订单备注
    private double order_amount;//订单金额
    private int Fk_store_id;//配送门店ID
    private String order_number;//订单号码
    /**
     * The order's state code as it stood when the copy was made, using Order's STATE_ constants;
     * later changes to the Order do not reach it.
     */
    private int state ;//配送状态
    private String expected_at;//预计配送时间
    private String pick_up_at;//取货时间
    private String delivered_at;//配送完成时间
    private int Fk_deliver_id;//配送员ID
    private String arrived_store_at;//配送员到门店时间
    private double received_lot;//收货地址经度
    private double received_lat;//收货地址纬度
    private String deliver_mobile;//配送员手机号
    private String store_address;//门店地址
    private double store_lot;//门店地址经度
    private double store_lat;//门店地址纬度
    private String store_name;//门店名称
    private String deliver_name;//配送员姓名
    private String order_photo;//订单图片
    private double tip;// 小费
    private int is_comment;// 订单是否有评论(0:表示无评论,1:有评论)
    private double delivery_distance;// 配送距离(单位米)
    /**
     * Filled from the order's ID by the long constructor; it links this reject back to its order.
     */
    private int Fk_order_id;
    /**
     * The only data not taken from the order: Order.getOrderReject passes both values through
     * unchanged from its own caller, and nothing here checks them, so null is kept as null.
     */
    private String  reject_type;
    private String reject_description;


    public String getReject_type() {
        return reject_type;
    }

    public void setReject_type(String reject_type) {
        this.reject_type = reject_type;
    }

    public String getReject_description() {
        return reject_description;
    }

    public void setReject_description(String reject_description) {
        this.reject_description = reject_description;
    }


    /**
     * Leaves every field at its Java default: strings null and numbers 0, including both ID and
     * Fk_order_id.
     */
    public OrderReject() {
    }

    /**
     * The parameter order matches the argument list in Order.getOrderReject. Many neighbouring
     * parameters share a type, such as the runs of Strings and doubles, so reordering them here
     * without changing that call still compiles but stores values in the wrong fields.
     */
    public OrderReject(

            int ID
            , String receved_mobile
            , String receved_address
            , String created_at
            , String updated_at
            , double delivery_fee
            , double order_amount
            , String memo
            , int fk_store_id
            , String order_number
            , int state
            , String expected_at
            , String pick_up_at
            , String delivered_at
            , int fk_deliver_id
            , String arrived_store_at
            , double received_lot
            , double received_lat
            ,String deliver_mobile
            ,String store_address
            , double store_lot
            , double store_lat
            ,String store_name
            ,String deliver_name
            ,String order_photo
            , double tip
            , int is_comment
            ,double delivery_distance
            ,String reject_type
            ,String reject_description
    ) {
        // The ID parameter is the order's id, so it goes into Fk_order_id; this.ID is not touched
        // and stays 0.
        this.Fk_order_id = ID;
        this.receved_mobile = receved_mobile;
        this.receved_address = receved_address;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.delivery_fee = delivery_fee;
        this.order_amount = order_amount;
        this.memo = memo;
        this.Fk_store_id = fk_store_id;
        this.order_number = order_number;
        this.state = state;
        this.expected_at = expected_at;
        this.pick_up_at = pick_up_at;
        this.delivered_at = delivered_at;
        this.Fk_deliver_id = fk_deliver_id;
        this.arrived_store_at = arrived_store_at;
        this.received_lot = received_lot;
        this.received_lat = received_lat;
        this.deliver_mobile = deliver_mobile;
        this.store_address = store_address;
        this.store_lot = store_lot;
        this.store_lat = store_lat;
        this.store_name = store_name;
        this.deliver_name = deliver_name;
        this.order_photo = order_photo;
        this.tip = tip;
        this.is_comment = is_comment;
        this.delivery_distance = delivery_distance;
        this.reject_type = reject_type;
        this.reject_description = reject_description;
    }

    /**
     * Returns the reject's own id, which stays 0 after the long constructor; the order's id comes
     * from getFk_order_id.
     */
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getReceved_mobile() {
        return receved_mobile;
    }

    public void setReceved_mobile(String receved_mobile) {
        this.receved_mobile = receved_mobile;
    }

    public String getReceved_address() {
        return receved_address;
    }

    public void setReceved_address(String receved_address) {
        this.receved_address = receved_address;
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

    public double getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(double delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public double getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(double order_amount) {
        this.order_amount = order_amount;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getFk_store_id() {
        return Fk_store_id;
    }

    public void setFk_store_id(int fk_store_id) {
        Fk_store_id = fk_store_id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getExpected_at() {
        return expected_at;
    }

    public void setExpected_at(String expected_at) {
        this.expected_at = expected_at;
    }

    public String getPick_up_at() {
        return pick_up_at;
    }

    public void setPick_up_at(String pick_up_at) {
        this.pick_up_at = pick_up_at;
    }

    public String getDelivered_at() {
        return delivered_at;
    }

    public void setDelivered_at(String delivered_at) {
        this.delivered_at = delivered_at;
    }

    public int getFk_deliver_id() {
        return Fk_deliver_id;
    }

    public void setFk_deliver_id(int fk_deliver_id) {
        Fk_deliver_id = fk_deliver_id;
    }

    public String getArrived_store_at() {
        return arrived_store_at;
    }

    public void setArrived_store_at(String arrived_store_at) {
        this.arrived_store_at = arrived_store_at;
    }

    public double getReceived_lot() {
        return received_lot;
    }

    public void setReceived_lot(double received_lot) {
        this.received_lot = received_lot;
    }

    public double getReceived_lat() {
        return received_lat;
    }

    public void setReceived_lat(double received_lat) {
        this.received_lat = received_lat;
    }

    public String getDeliver_mobile() {
        return deliver_mobile;
    }

    public void setDeliver_mobile(String deliver_mobile) {
        this.deliver_mobile = deliver_mobile;
    }

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public double getStore_lot() {
        return store_lot;
    }

    public void setStore_lot(double store_lot) {
        this.store_lot = store_lot;
    }

    public double getStore_lat() {
        return store_lat;
    }

    public void setStore_lat(double store_lat) {
        this.store_lat = store_lat;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getDeliver_name() {
        return deliver_name;
    }

    public void setDeliver_name(String deliver_name) {
        this.deliver_name = deliver_name;
    }

    public String getOrder_photo() {
        return order_photo;
    }

    public void setOrder_photo(String order_photo) {
        this.order_photo = order_photo;
    }

    public double getTip() {
        return tip;
    }

    public void setTip(double tip) {
        this.tip = tip;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public double getDelivery_distance() {
        return delivery_distance;
    }

    public void setDelivery_distance(double delivery_distance) {
        this.delivery_distance = delivery_distance;
    }
}
