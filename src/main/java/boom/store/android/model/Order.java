/*
 * Holds one delivery order as a serializable bean whose fields mirror the order record, with
 * getters and setters for most of them. The current step of the delivery flow is derived from the
 * numeric state and arrived_store_at by getAction and then cached, so later changes to those
 * fields do not alter it unless setAction is called. Helpers turn created_at into an
 * elapsed-minutes label, parse dates in DATE_PATTERN, turn a distance in metres into a billable
 * kilometre count, and copy the order into an OrderReject with a reject type and description. A
 * second constructor and getRandomList build sample orders filled with fixed placeholder values.
 */
package boom.store.android.model;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import boom.store.android.utils.DateUtils;
import boom.store.android.utils.MathUtils;
import boom.store.android.utils.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class Order implements Serializable {
    /**
     * State codes held in state; getAction maps each of them except STATE_RETURN to an Action.
     */
    public static final int STATE_WAIT = 0;            //待分配
    public static final int STATE_DELIVERING = 1;      //在配送
    public static final int STATE_COMPLETE = 2;        //已完成
    public static final int STATE_ERROR = 3;           //异常单
    public static final int STATE_RETURN = 4;          //退货订单
    public static final int STATE_REJECT = 5;         //拒绝单
    /**
     * Format that getDateByString parses, e.g. 2012-11-02 11:25:35; getDifferenceTime reads
     * created_at through it, and the sample constructor formats the current time with it to derive
     * an ID.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final String ASP_DATE_PATTERN = "dd/MM/yy HH:mm:ss aa";

    public static final double MAX_RECEVED_DISTANCE = 500;

    /**
     * Steps of the delivery flow. getAction derives one from state, and it yields ARRIVED_STORE
     * only when state is STATE_WAIT and arrived_store_at is not blank.
     */
    public static enum Action {
        WAIT,             //待分配
        REJECT,
        ARRIVED_STORE,    //已到达商家
        PICK_UP,          //已取货
        DELIVERED,        //已送达
        COMPELETE,         //最终送达
        ERROR            //异常单
    }

    private int ID; //订单编号
    private String delivery_number = "";//配送单号
    private String receved_mobile;//收货手机号
    private String receved_address;//配送地址
    private String created_at;//创建时间
    private String updated_at;//最后更新时间
    private double delivery_fee;//配送费
    private String memo = "";//订单备注
    private double order_amount;//订单金额
    private int Fk_store_id;//配送门店ID
    private String order_number = "";//订单号码
    /**
     * Starts at STATE_WAIT (0), so an order built with the no-argument constructor derives WAIT or
     * ARRIVED_STORE.
     */
    private int state = 0;//配送状态
    private String expected_at = "";//预计配送时间
    private String pick_up_at = "";//取货时间
    private String delivered_at = "";//配送完成时间
    private int Fk_deliver_id;//配送员ID
    /**
     * Defaults to an empty string, so getAction reads an unset value as not yet arrived at the
     * store.
     */
    private String arrived_store_at = "";//配送员到门店时间
    private double received_lot;//收货地址经度
    private double received_lat;//收货地址纬度
    private String deliver_mobile = "";//配送员手机号
    private String store_address = "";//门店地址
    private double store_lot;//门店地址经度
    private double store_lat;//门店地址纬度
    private String store_photo = "";//门店图片
    private String store_name = "";//门店名称
    private String deliver_name = "";//配送员姓名
    private String order_photo = "";//订单图片
    private String store_mobile = "";//门店手机
    private String building;//楼号
    private String detail_address;//详细地址
    private String platform;//平台
    private String platform_num;//平台订单号码
    private String return_description = "";//退货描述
    private String return_type = "";//退货类型

    private double tip;// 小费
    private int is_comment;// 订单是否有评论(0:表示无评论,1:有评论)
    private double delivery_distance;// 配送距离(单位米)
    private double delivery_fee_amount;
    /**
     * Fixed at "android" with no accessor; because it is not transient it is still part of the
     * serialized form.
     */
    private String source = "android";

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform_num() {
        return platform_num;
    }

    public void setPlatform_num(String platform_num) {
        this.platform_num = platform_num;
    }

    public String getReturn_description() {
        return return_description;
    }

    public void setReturn_description(String return_description) {
        this.return_description = return_description;
    }

    public String getReturn_type() {
        return return_type;
    }

    public void setReturn_type(String return_type) {
        this.return_type = return_type;
    }

    public String getStore_mobile() {
        return store_mobile;
    }

    public void setStore_mobile(String store_mobile) {
        this.store_mobile = store_mobile;
    }

    public String getStore_photo() {
        return store_photo;
    }

    public void setStore_photo(String store_photo) {
        this.store_photo = store_photo;
    }

    public String getDelivery_number() {
        return delivery_number;
    }

    public void setDelivery_number(String delivery_number) {
        this.delivery_number = delivery_number;
    }

    /**
     * Cached result of getAction, null until first derived or set. setState and
     * setArrived_store_at do not clear it, so the old Action keeps being returned after such a
     * change; setAction(null) makes getAction derive it again.
     */
    private Action action;


    /**
     * Derives the action from state only while the cache is empty, then returns the cached value
     * on every later call.
     */
    public Action getAction() {
        if (action == null) {
            // STATE_RETURN and any unknown code match no case, so action stays null, null is
            // returned, and the switch runs again on the next call.
            switch (getState()) {
                case STATE_COMPLETE:
                    action = Action.COMPELETE;
                    break;
                case STATE_DELIVERING:
                    action = Action.PICK_UP;
                    break;
                case STATE_ERROR:
                    action = Action.ERROR;
                    break;
                // A waiting order splits on arrived_store_at: a non-blank value after trim, such
                // as a timestamp, gives ARRIVED_STORE, while an empty or whitespace-only value
                // gives WAIT.
                case STATE_WAIT:
                    if (!TextUtils.isEmpty(getArrived_store_at().trim())) {
                        action = Action.ARRIVED_STORE;
                    } else {
                        action = Action.WAIT;
                    }
                    break;
                case STATE_REJECT:
                    action = Action.REJECT;
                    break;
            }
        }
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public double getDelivery_fee_amount() {
        return delivery_fee_amount;
    }

    public void setDelivery_fee_amount(double delivery_fee_amount) {
        this.delivery_fee_amount = delivery_fee_amount;
    }

    public String getOrder_photo() {
        return order_photo;
    }

    public void setOrder_photo(String order_photo) {
        this.order_photo = order_photo;
    }

    public double getDelivery_distance() {
        return delivery_distance;
    }

    public void setDelivery_distance(double delivery_distance) {
        this.delivery_distance = delivery_distance;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getId() {
        return ID;
    }

    public void setId(int id) {
        this.ID = id;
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

    public double getTip() {
        return tip;
    }

    public void setTip(double tip) {
        this.tip = tip;
    }

    //返回随机的订单
    public static List<Order> getRandomList() {
        List<Order> list = new LinkedList<Order>();
        Random random = new Random();

        // Builds 19 sample orders, each given WAIT or ARRIVED_STORE with even odds. Their state
        // stays STATE_WAIT, and orders built within the same second share an ID.
        for (int i = 0; i < 19; i++) {

            list.add(new Order(random.nextInt(2) == 1 ? Action.WAIT : Action.ARRIVED_STORE));
        }

        return list;

    }

    /**
     * Leaves every field at its declared default, so the action is derived from state on the first
     * getAction call.
     */
    public Order() {
    }

    /**
     * Fills the displayed fields with fixed sample values. The given action is stored directly, so
     * getAction returns it whatever state holds.
     */
    public Order(Action action) {
        // The hash of the current time formatted to the second; two orders built within the same
        // second get the same ID.
        ID = DateUtils.format(DATE_PATTERN, new Date()).hashCode();
        receved_mobile = "13800000000";
        receved_address = "示例市示例区示例路1号";
        created_at = "2012-11-02 11:25:35";
        delivery_fee = 15;
        // Milliseconds since the epoch as text, so sample orders built at different moments get
        // different delivery numbers.
        delivery_number = String.valueOf(System.currentTimeMillis());
        order_amount = 70;
        memo = "带包烟（随便）";
        state = STATE_WAIT;
        store_address = "示例市示例区示例路2号示例大楼";
        store_name = "示例商店";
        tip = 5;
        delivery_fee_amount = 20;
        this.action = action;
        received_lot = 113.836477;
        received_lat = 22.578382;
        store_lot = 113.836477;
        store_lat = 22.578382;

    }

    /**
     * Minutes elapsed since created_at, as display text, or null when created_at is missing or does
     * not parse with DATE_PATTERN.
     */
    public CharSequence getDifferenceTime() {
        CharSequence differenceTime = null;
        Date formatDate = getDateByString(getCreated_at());
        if (formatDate == null) {
            return differenceTime;
        }
        // Positive when created_at lies in the past. Integer division truncates toward zero, so
        // both 59999 ms and -59999 ms give 0 minutes.
        long difference = System.currentTimeMillis() - formatDate.getTime();
        long differenceMinutes = difference / 1000 / 60;

        SpannableStringBuilder builder = null;


        // The checks run in this order: exactly 0, then 60 or more, then negative, then everything
        // else. For example, 25 minutes gives plain 25分钟, 75 gives green 大于1小时, and a created_at 5
        // minutes in the future gives -5, shown in red as 已超-5分钟.
        if (differenceMinutes == 0) {
            differenceTime = "小于1分钟";
        } else if (differenceMinutes >= 60) {
            builder = new SpannableStringBuilder("大于1小时");
            // The span covers the whole text, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text added later
            // at either edge uncoloured; the plain String branches carry no colour.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#00CD00")), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            differenceTime = builder;
        } else if (differenceMinutes < 0) {
            builder = new SpannableStringBuilder("已超");
            builder.append(differenceMinutes + "分钟");
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#A91e06")), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            differenceTime = builder;
        } else {
            differenceTime = differenceMinutes + "分钟";
        }
        return differenceTime;
    }

    @Override
    public String toString() {
        // Prints the cached action field directly, so it shows null until getAction or setAction
        // has run. It leaves out store_mobile, building, detail_address, platform, platform_num,
        // return_description, return_type and source.
        return "Order{" +
                "ID=" + ID +
                ", receved_mobile='" + receved_mobile + '\'' +
                ", receved_address='" + receved_address + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", delivery_fee=" + delivery_fee +
                ", delivery_number='" + delivery_number + '\'' +
                ", order_amount=" + order_amount +
                ", memo='" + memo + '\'' +
                ", Fk_store_id=" + Fk_store_id +
                ", order_number='" + order_number + '\'' +
                ", state=" + state +
                ", expected_at='" + expected_at + '\'' +
                ", pick_up_at='" + pick_up_at + '\'' +
                ", delivered_at='" + delivered_at + '\'' +
                ", Fk_deliver_id=" + Fk_deliver_id +
                ", arrived_store_at='" + arrived_store_at + '\'' +
                ", received_lot=" + received_lot +
                ", received_lat=" + received_lat +
                ", deliver_mobile='" + deliver_mobile + '\'' +
                ", store_address='" + store_address + '\'' +
                ", store_lot=" + store_lot +
                ", store_lat=" + store_lat +
                ", store_photo='" + store_photo + '\'' +
                ", store_name='" + store_name + '\'' +
                ", deliver_name='" + deliver_name + '\'' +
                ", order_photo='" + order_photo + '\'' +
                ", tip=" + tip +
                ", is_comment=" + is_comment +
                ", delivery_distance=" + delivery_distance +
                ", delivery_fee_amount=" + delivery_fee_amount +
                ", action=" + action +
                '}';
    }

    /**
     * Builds a new SimpleDateFormat on every call, using the default locale and time zone. Any
     * Throwable from parsing, including one from a null or malformed value, is swallowed and
     * yields null, which getDifferenceTime treats as having no creation time.
     */
    public static Date getDateByString(String dateValue) {
        Date date = null;
        try {
            date = new SimpleDateFormat(DATE_PATTERN).parse(dateValue);
        } catch (Throwable e) {

        }
        return date;
    }

    /**
     * Arguments are positional and must follow the OrderReject constructor order exactly, because
     * neighbouring String and double parameters would still compile if swapped. This order's ID
     * ends up in the reject's Fk_order_id. Fields such as delivery_number, store_photo,
     * store_mobile, platform, delivery_fee_amount and the return fields are not copied.
     */
    public OrderReject getOrderReject(String reject_type, String reject_description){
        return new OrderReject(
                ID
                , receved_mobile
                , receved_address
                , created_at
                , updated_at
                , delivery_fee
                , order_amount
                , memo
                , Fk_store_id
                , order_number
                , state
                , expected_at
                , pick_up_at
                , delivered_at
                , Fk_deliver_id
                , arrived_store_at
                , received_lot
                , received_lat
                ,deliver_mobile
                ,store_address
                , store_lot
                , store_lat
                ,store_name
                ,deliver_name
                ,order_photo
                , tip
                , is_comment
                ,delivery_distance
                ,reject_type
                ,reject_description
        );

    }


    /**
     * 根据距离获取计价的常数
     *
     * @param distance 距离(单位米)
     * @return 向上取整的公里数, 最小为2
     */
    public static int getDistance(double distance) {
        // 距离
        BigDecimal distanceBd = new BigDecimal(MathUtils.divideForDouble(distance, 1000.0));
        // ROUND_UP rounds away from zero at scale 0: a quotient of 2.3 becomes 3 and one of 0.4
        // becomes 1. Because the BigDecimal is built from the exact binary value of the double,
        // any fraction above a whole number, however small, rounds up.
        int integralNumber = (int) distanceBd.setScale(0, BigDecimal.ROUND_UP).doubleValue();
        // Every result of 2 or less, including 0 and negative values, becomes 2; for example, -0.5
        // rounds to -1 and is then raised to 2.
        if (integralNumber <= 2) {
            integralNumber = 2;
        }
        return integralNumber;
    }

}
