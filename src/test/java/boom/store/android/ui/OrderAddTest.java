/*
 * Drives the order form OrderAddActivity2 against the test server and map services, and checks the
 * pure helpers it relies on. openForm launches the form and dismisses its low-balance warning.
 * pick posts an AreaEvent 1 km north of the store, as the map screen does, and the form then works
 * out distance, fee and tip options. The tests check the saved order's fields, the 5 km refusal,
 * the enabling of submit, the balance check and the tip minimum. They also check distance
 * rounding, journey text and decimal arithmetic. dialog and click find dialogs and buttons by
 * their shown text.
 */
package boom.store.android.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import boom.store.android.Harness;
import boom.store.android.R;
import boom.store.android.api.ApiClient;
import boom.store.android.event.AreaEvent;
import boom.store.android.model.Order;
import boom.store.android.model.Store;
import boom.store.android.model.Tip;
import boom.store.android.model.UserAddress;
import boom.store.android.ui.activity.AreaActivity;
import boom.store.android.ui.activity.AreaSearchActivity;
import boom.store.android.ui.activity.OrderAddActivity2;
import boom.store.android.utils.MapUtils;
import boom.store.android.utils.MathUtils;
import stub.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrderAddTest extends Harness {

    /**
     * A receiver mobile number with addresses saved on the server. The tests list them and pick
     * the one at index 1, so at least two are needed.
     */
    private static final String SAVED = "13800001001";

    @Test
    public void publishesAnOrderToANearbyPlace() throws Exception {
        Store store = loginAs(SHOP, PASSWORD);
        // A location fix is taken before the form opens, so the map screen starts on it.
        MapUtils.onceLocation(RuntimeEnvironment.getApplication());
        waitFor(() -> MapUtils.current_lat != 0);
        OrderAddActivity2 add = openForm(store);

        // The receiver's saved addresses are offered; a new receiver has none.
        type(add, R.id.et_give_phone, SAVED);
        // The dialog lists the detail addresses in the server's order. The negative button closes
        // it without a pick.
        AlertDialog offered = (AlertDialog) dialog("选择地址");
        List<String> details = new ArrayList<>();
        for (UserAddress a : ApiClient.getApi().getUserAddressList(SAVED).execute().body().getBody()) {
            details.add(a.getDetail_address());
        }
        assertEquals(details, items(offered.getListView().getAdapter()));
        offered.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        String phone = "13900009101";
        type(add, R.id.et_give_phone, phone);
        // A number with no saved addresses makes the form ask for the address to be typed.
        waitFor(() -> shownText(add).contains("未获取到收货地址,请手动输入收货地址"));
        type(add, R.id.et_give_address, "5幢302");

        // The map opens on the fix and lists the places nearby; the nearest is picked.
        add.findViewById(R.id.rl_area).performClick();
        AreaActivity area = next(AreaActivity.class);
        ListView list = area.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The first POI in the list is taken, and its row must show its title.
        PoiItem poi = (PoiItem) list.getAdapter().getItem(0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(poi.getTitle(), text(row, R.id.tv_poi));
        row.performClick();
        // Tapping the row finishes the map screen and puts the POI title into the area field.
        assertTrue(area.isFinishing());
        assertEquals(poi.getTitle(), text(add, R.id.tv_area));
        // The fee appears only after the distance for the picked place has been worked out.
        waitFor(() -> !text(add, R.id.et_deliver_fee).isEmpty());

        Spinner tips = add.findViewById(R.id.sp_tip);
        tips.setSelection(1);
        add.findViewById(R.id.tv_meituan).performClick();
        // The nanoTime suffix makes the platform number unique, so the saved order can be found
        // among earlier ones.
        String number = "MT" + System.nanoTime();
        type(add, R.id.et_take_out, number);
        // Two memo boxes join into "尽快送达,提前电话联系", and the order keeps that memo.
        add.findViewById(R.id.cb_memo1).performClick();
        add.findViewById(R.id.cb_memo3).performClick();
        type(add, R.id.et_store_amount, "36.5");
        assertEquals("尽快送达,提前电话联系", text(add, R.id.et_memo));
        String fee = text(add, R.id.et_deliver_fee);
        // The tip is read from the chosen label by stripping "元", so "1元" becomes 1.0.
        double tip = Double.parseDouble(((String) tips.getSelectedItem()).replace("元", ""));
        add.findViewById(R.id.btn_submit).performClick();
        Dialog done = dialog("订单发布成功");

        Order order = null;
        // The order is looked up by its platform number on the first page of 20. If it is absent,
        // order stays null and the next assertion cannot pass.
        for (Order o : ApiClient.getApi().getOrderList(store.getId(), 0, 1, 20).execute().body().getBody()) {
            if (number.equals(o.getPlatform_num())) order = o;
        }
        assertEquals(0, order.getState());
        assertEquals(store.getId(), order.getFk_store_id());
        assertEquals(phone, order.getReceved_mobile());
        assertEquals(poi.getTitle(), order.getBuilding());
        assertEquals("5幢302", order.getDetail_address());
        // The full address joins the POI snippet, the POI title and the typed detail address, with
        // no separator.
        assertEquals(poi.getSnippet() + poi.getTitle() + "5幢302", order.getReceved_address());
        assertEquals(poi.getLatLonPoint().getLatitude(), order.getReceived_lat(), 0);
        assertEquals(poi.getLatLonPoint().getLongitude(), order.getReceived_lot(), 0);
        assertEquals("美团外卖", order.getPlatform());
        assertEquals("尽快送达,提前电话联系", order.getMemo());
        assertEquals(36.5, order.getOrder_amount(), 0);
        // The riding distance is no shorter than the straight line; the fee is the table's for its km.
        double line = AMapUtils.calculateLineDistance(new LatLng(store.getStore_lat(), store.getStore_lot()),
                new LatLng(order.getReceived_lat(), order.getReceived_lot()));
        // The riding distance is at least the straight-line distance and at most 5000 m, the limit
        // above which places are refused.
        assertTrue(order.getDelivery_distance() >= line && order.getDelivery_distance() <= 5000);
        // The metres become billable kilometres, and the server's fee table gives the expected
        // fee. For example, 2001 m gives 3 km.
        double tableFee = fee(Order.getDistance(order.getDelivery_distance())).getFee();
        assertEquals(tableFee, Double.parseDouble(fee), 0);
        assertEquals(tableFee, order.getDelivery_fee(), 0);
        assertEquals(tip, order.getTip(), 0);
        // The total is the fee plus the tip, compared within 1e-9 to allow for double arithmetic.
        assertEquals(tableFee + tip, order.getDelivery_fee_amount(), 1e-9);
        click(done.getWindow().getDecorView(), "确定");
        waitFor(add::isFinishing);
    }

    @Test
    public void aPlaceOverFiveKilometresAwayIsRefused() throws Exception {
        Store store = loginAs(SHOP, PASSWORD);
        OrderAddActivity2 add = openForm(store);
        View submit = add.findViewById(R.id.btn_submit);
        // Every other field filled and a place within 5 km picked first, so a fee is shown.
        type(add, R.id.et_give_phone, "13900009102");
        waitFor(() -> shownText(add).contains("未获取到收货地址,请手动输入收货地址"));
        type(add, R.id.et_store_amount, "20");
        add.findViewById(R.id.tv_eleme).performClick();
        type(add, R.id.et_take_out, "EL" + System.nanoTime());
        // This first pick is 1 km away, so a fee appears and submit turns on.
        pick(add, "1号");
        waitFor(submit::isEnabled);
        // The far place is picked with the detail address unchanged: its own distance is worked out.
        add.findViewById(R.id.rl_area).performClick();
        AreaActivity area = next(AreaActivity.class);
        area.findViewById(R.id.et_search).performClick();
        AreaSearchActivity search = next(AreaSearchActivity.class);
        // Typing the search term lists the results, and the first must be 西溪湿地.
        type(search, R.id.et_search, "西溪湿地");
        ListView list = search.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("西溪湿地", text(row, R.id.tv_poi));
        row.performClick();
        // A pick from the search finishes both the search screen and the map screen.
        assertTrue(search.isFinishing() && area.isFinishing());

        Dialog refused = dialog("距离过远");
        assertTrue(shownText(refused.getWindow().getDecorView()).contains("您所选的位置配送距离超过5公里,请重新选择"));
        // The refused place is cleared, the area hint "点击选择" returns, the detail address is
        // emptied and submit turns off.
        assertEquals("", text(add, R.id.tv_area));
        assertEquals("点击选择", ((TextView) add.findViewById(R.id.tv_area)).getHint().toString());
        assertEquals("", text(add, R.id.et_give_address));
        assertFalse(submit.isEnabled());
        // The detail address typed again leaves submit off until a place within 5 km is picked.
        type(add, R.id.et_give_address, "2单元");
        assertFalse(submit.isEnabled());
        // A new pick within 5 km restores the fee, and the order can then be published.
        pick(add, "2单元");
        waitFor(submit::isEnabled);
        submit.performClick();
        dialog("订单发布成功");
    }

    @Test
    public void formChecksAndABalanceTooLowSaveNothing() throws Exception {
        Store store = loginAs(SHOP, PASSWORD);
        OrderAddActivity2 add = openForm(store);
        View submit = add.findViewById(R.id.btn_submit);
        assertFalse(submit.isEnabled());
        // A saved address picked from the list fills the place and brings its fee.
        type(add, R.id.et_give_phone, SAVED);
        AlertDialog offered = (AlertDialog) dialog("选择地址");
        List<String> details = items(offered.getListView().getAdapter());
        UserAddress picked = ApiClient.getApi().getUserAddressList(SAVED).execute().body().getBody().get(1);
        // Position 1 picks the second saved address, whose building fills the area field.
        offered.getListView().performItemClick(null, 1, 1);
        assertEquals(picked.getDetail_address(), details.get(1));
        assertEquals(picked.getBuilding(), text(add, R.id.tv_area));
        waitFor(() -> !text(add, R.id.et_deliver_fee).isEmpty());

        // A lone dot still lets submit turn on, but submitting shows "金额输入有误".
        type(add, R.id.et_store_amount, ".");
        type(add, R.id.et_give_address, "1号");
        assertFalse(submit.isEnabled());
        add.findViewById(R.id.tv_eleme).performClick();
        // Choosing Eleme shows the number field and hides the other platform choices, such as
        // Baidu.
        assertEquals(View.VISIBLE, add.findViewById(R.id.et_take_out).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.tv_baidu).getVisibility());
        assertFalse(submit.isEnabled());
        String number = "EL" + System.nanoTime();
        type(add, R.id.et_take_out, number);
        assertTrue(submit.isEnabled());
        // Choosing again shows the four platforms; the number alone no longer enables submit.
        add.findViewById(R.id.tv_take_out).performClick();
        // Tapping the take-out field reopens the platform choice and hides the number field.
        assertEquals(View.VISIBLE, add.findViewById(R.id.tv_baidu).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.et_take_out).getVisibility());
        type(add, R.id.et_take_out, number);
        assertFalse(submit.isEnabled());
        add.findViewById(R.id.tv_eleme).performClick();
        type(add, R.id.et_take_out, number);
        assertTrue(submit.isEnabled());

        long clicked = System.currentTimeMillis();
        submit.performClick();
        waitFor(() -> shownText(add).contains("金额输入有误"));
        // The button takes one click a second.
        waitFor(() -> System.currentTimeMillis() - clicked > 1000);
        // Fee and tip above the balance: the top-up offer, no order.
        type(add, R.id.et_store_amount, "20");
        Spinner tips = add.findViewById(R.id.sp_tip);
        // The last option holds the largest tip, so that fee plus tip can exceed the balance.
        tips.setSelection(tips.getCount() - 1);
        double fee = Double.parseDouble(text(add, R.id.et_deliver_fee));
        double tip = Double.parseDouble(((String) tips.getSelectedItem()).replace("元", ""));
        // This precondition must hold, or no top-up offer would appear.
        assertTrue(fee + tip > store.getAccount_balance());
        submit.performClick();
        Dialog low = dialog("余额不足");
        // The balance and the sum are joined as Java double strings, for example 10.0 and 13.5, so
        // the message must use the same form.
        assertTrue(shownText(low.getWindow().getDecorView()).contains("您的账户余额为" + store.getAccount_balance()
                + "元，不足支付运费（含小费）" + (fee + tip) + "元，现在充值？"));
        // After settling, no order on the first page may carry this test's platform number.
        settle();
        for (Order o : ApiClient.getApi().getOrderList(store.getId(), 0, 1, 20).execute().body().getBody()) {
            assertFalse(number.equals(o.getPlatform_num()));
        }
    }

    @Test
    public void tipOptionsStartAtTheServersMinimum() throws Exception {
        Store store = loginAs(SHOP, PASSWORD);
        OrderAddActivity2 add = openForm(store);
        Spinner tips = add.findViewById(R.id.sp_tip);
        // Before a place is picked, the options run from "0元" to "100元", which is 101 entries.
        assertEquals(range(0), items(tips.getAdapter()));
        // The server's seed object is changed in place through reflection, which changes the
        // config it serves next. The original values are restored in finally, so other tests see
        // the seed unchanged.
        Field field = ShopServer.class.getDeclaredField("seed");
        field.setAccessible(true);
        JsonObject seed = (JsonObject) field.get(server);
        JsonObject config = seed.getAsJsonObject("config");
        String start = config.get("publish_order_limit_start").getAsString();
        String end = config.get("publish_order_limit_end").getAsString();
        double limitTip = seed.get("limit_tip").getAsDouble();
        try {
            // All day a minimum tip (3.5, whole yuan kept) is asked for; the options start there.
            config.addProperty("publish_order_limit_start", "00:00");
            config.addProperty("publish_order_limit_end", "23:59");
            seed.addProperty("limit_tip", 3.5);
            // Picking a place makes the form fetch the config and rebuild its tip options. A count
            // other than 101 shows the options have been rebuilt.
            pick(add, "A");
            waitFor(() -> tips.getAdapter().getCount() != 101);
            // A minimum of 3.5 gives options from "3元" to "100元". The first option is selected,
            // and the form shows "当前时段需加小费".
            assertEquals(range(3), items(tips.getAdapter()));
            assertEquals(0, tips.getSelectedItemPosition());
            assertTrue(shownText(add).contains("当前时段需加小费"));
            // Never: no minimum, the options run from 0 again.
            config.addProperty("publish_order_limit_start", "24:00");
            // A start of "24:00" is never reached, so no minimum applies and all 101 options
            // return.
            pick(add, "B");
            waitFor(() -> tips.getAdapter().getCount() == 101);
            assertEquals(range(0), items(tips.getAdapter()));
            assertFalse(shownText(add).contains("当前时段需加小费"));
        } finally {
            config.addProperty("publish_order_limit_start", start);
            config.addProperty("publish_order_limit_end", end);
            seed.addProperty("limit_tip", limitTip);
        }
    }

    @Test
    public void distanceKilometresRoundUpWithAFloorOfTwo() {
        // 0 m is raised to the 2 km floor. 2000 m stays 2, 2001 m rounds up to 3 and 4000 m is
        // exactly 4.
        assertEquals(2, Order.getDistance(0));
        assertEquals(2, Order.getDistance(2000));
        assertEquals(3, Order.getDistance(2001));
        assertEquals(4, Order.getDistance(4000));
        // The metres are first divided to three decimals, half up.
        assertEquals(4, Order.getDistance(4000.4));
        assertEquals(5, Order.getDistance(4000.5));
    }

    @Test
    public void journeyTextInMetresThenKilometres() {
        // Under 1000 m, whole metres are rounded half up. From 1000 m the text shows kilometres
        // with one decimal: 1534 m gives 1.5, 1550 m gives 1.6 and 12345 m gives 12.3.
        assertEquals("123米", MapUtils.getJourneyStr(123.4));
        assertEquals("124米", MapUtils.getJourneyStr(123.5));
        assertEquals("1.0公里", MapUtils.getJourneyStr(1000));
        assertEquals("1.5公里", MapUtils.getJourneyStr(1534));
        assertEquals("1.6公里", MapUtils.getJourneyStr(1550));
        assertEquals("12.3公里", MapUtils.getJourneyStr(12345));
    }

    @Test
    public void mathKeepsDecimalPrecision() {
        // The results are exact decimals. In plain doubles, 0.1 + 0.2 would not equal 0.3.
        assertEquals(0.3, MathUtils.addForDouble(0.1, 0.2), 0);
        assertEquals(0.9, MathUtils.subtractForDouble(1.1, 0.2), 0);
        assertEquals(3.3, MathUtils.multiplyForDouble(1.1, 3), 0);
        // Division keeps three decimals, half up: 2/3 gives 0.667 and 1/16 = 0.0625 gives 0.063.
        assertEquals(0.667, MathUtils.divideForDouble(2, 3), 0);
        assertEquals(0.063, MathUtils.divideForDouble(1, 16), 0);
        // Integer division drops the remainder toward zero: 7/2 gives 3 and -7/2 gives -3.
        assertEquals(3, MathUtils.divideForInt(7, 2));
        assertEquals(-3, MathUtils.divideForInt(-7, 2));
        assertEquals(7, MathUtils.addForInt(3, 4));
        assertEquals(-2, MathUtils.subtractForInt(3, 5));
        assertEquals(42, MathUtils.multiplyForInt(6, 7));
        // Yuan convert to fen and back, and kilograms to grams and back, by factors of 100 and
        // 1000. 19.99 yuan gives 1999 fen.
        assertEquals(1999, MathUtils.dollar2penny(19.99));
        assertEquals(19.99, MathUtils.penny2dollar(1999), 0);
        assertEquals(1.5, MathUtils.penny2dollar(150.0), 0);
        assertEquals(1500, MathUtils.kg2g(1.5));
        assertEquals(1.5, MathUtils.g2kg(1500), 0);
    }

    /** Opens the form once the config has loaded: the seeded balance is under the warning threshold. */
    private static OrderAddActivity2 openForm(Store store) {
        OrderAddActivity2 add = launch(OrderAddActivity2.class);
        // The balance is shown with "元" after the double's string form.
        assertEquals(store.getAccount_balance() + "元", text(add, R.id.tv_store_balance));
        assertTrue(store.getAccount_balance() < OrderAddActivity2.TIP_BALANCE);
        // The low-balance warning must be dismissed with "继续发布" before the form can be used.
        Dialog warning = dialog("余额过低");
        assertTrue(click(warning.getWindow().getDecorView(), "继续发布"));
        waitFor(() -> !warning.isShowing());
        return add;
    }

    /** A place 1 km north of the store, chosen with the detail address given, as AreaActivity posts it. */
    private static void pick(OrderAddActivity2 add, String detail) {
        type(add, R.id.et_give_address, detail);
        Store store = Store.getCurrentStore();
        AreaEvent event = new AreaEvent();
        event.setTitle("北");
        event.setAddress("");
        // 0.009 degrees of latitude is about 1 km, since one degree is roughly 111 km. The title
        // is "北" and the snippet is empty.
        event.setPoint(new LatLonPoint(store.getStore_lat() + 0.009, store.getStore_lot()));
        EventBus.getDefault().post(event);
    }

    private static Tip fee(int km) throws Exception {
        return ApiClient.getApi().getFee(km).execute().body().getBody();
    }

    /**
     * range(0) gives 101 labels and range(3) gives 98, each from min to 100 yuan with "元" added.
     */
    private static List<String> range(int min) {
        List<String> list = new ArrayList<>();
        for (int i = min; i <= 100; i++) list.add(i + "元");
        return list;
    }

    private static List<String> items(Adapter adapter) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) list.add(adapter.getItem(i).toString());
        return list;
    }

    /**
     * Polls until the latest dialog is showing and its text contains the given text, then returns
     * that dialog.
     */
    private static Dialog dialog(String text) {
        Dialog[] shown = new Dialog[1];
        waitFor(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing()
                && shownText(shown[0].getWindow().getDecorView()).contains(text));
        return shown[0];
    }

    /**
     * Searches the view tree depth first for a shown TextView whose text matches exactly, and
     * clicks the first one found. It returns false when none matches, which openForm asserts
     * against.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
