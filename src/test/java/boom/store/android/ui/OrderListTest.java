/*
 * Tests for the order list pages in MainActivity and OrderActivity. fragment() finds each page by
 * class, rows() binds every adapter position into a view, and row() finds a row by its platform
 * number. The tests read row texts, click rows and buttons, and check the intent started next: a
 * phone call or a details screen carrying the order. One test refuses phone permissions and
 * expects a toast instead of a call. The paging test creates a fresh shop with one more order than
 * a page holds. It drives the list's refresh listener through reflection to check load-more,
 * errors, the reset on pull-down, and reloads triggered by an OrderRefreshEvent for the page's own
 * state.
 */
package boom.store.android.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import boom.store.android.Harness;
import boom.store.android.R;
import boom.store.android.api.ApiClient;
import boom.store.android.api.Urls;
import boom.store.android.application.AppConfig;
import boom.store.android.base.BaseActivity;
import boom.store.android.event.OrderRefreshEvent;
import boom.store.android.model.Order;
import boom.store.android.model.Store;
import boom.store.android.ui.activity.MainActivity;
import boom.store.android.ui.activity.OrderActivity;
import boom.store.android.ui.activity.OrderCompleteDetailsActivity;
import boom.store.android.ui.activity.OrderDeliveringDetailsActivity;
import boom.store.android.ui.activity.OrderReturnDetailsActivity;
import boom.store.android.ui.activity.OrderWaitDetailsActivity;
import boom.store.android.ui.fragment.OrderBaseFragment;
import boom.store.android.ui.fragment.OrderCompleteFragment;
import boom.store.android.ui.fragment.OrderDeliveringFragment;
import boom.store.android.ui.fragment.OrderReturnFragment;
import boom.store.android.ui.fragment.OrderWaitFragment;
import boom.store.android.utils.RealmUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderListTest extends Harness {

    /**
     * Granted up front in the first test so call buttons start ACTION_CALL; refused in the
     * permission test.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};

    @Test
    public void mainTabsListOrdersByStateCallAndOpenDetails() throws Exception {
        // Permissions are granted before the screen launches, so it starts no permission request
        // that the call checks would then pick up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        loginAs(SHOP, PASSWORD);
        MainActivity main = launch(MainActivity.class);
        OrderBaseFragment wait = fragment(main, OrderWaitFragment.class);
        OrderBaseFragment delivering = fragment(main, OrderDeliveringFragment.class);
        OrderBaseFragment complete = fragment(main, OrderCompleteFragment.class);
        // Other tests may publish more waiting orders for the shop: the seeded ones are found by their numbers.
        waitFor(() -> row(wait, "百度B250514003") != null && rows(delivering).size() == 2 && rows(complete).size() == 3);
        String waiting = rows(wait).stream().map(r -> shownText(r)).collect(Collectors.joining("\n"));
        // (?s) lets .* cross the newlines between rows; the pattern passes only when 美团M250514004|
        // appears before 百度B250514003| in the joined text.
        assertTrue(waiting.matches("(?s).*美团M250514004\\|.*百度B250514003\\|.*"));
        View row = row(wait, "百度B250514003");
        row.findViewById(R.id.btn_call_deliver).performClick();
        // The call intent's data is the tel: URI of the courier's number; the next check uses the
        // receiver's number.
        assertCall("tel:13800000011");
        row.findViewById(R.id.btn_call_user).performClick();
        assertCall("tel:13800001006");
        // A row click must open the wait details with order 107 in its extras.
        assertOpens(row, OrderWaitDetailsActivity.class, OrderWaitDetailsActivity.DATA_KEY, 107);
        assertOpens(rows(delivering).get(0), OrderDeliveringDetailsActivity.class,
                OrderDeliveringDetailsActivity.DATA_KEY, 106);
        // The third complete row is order 102.
        assertOpens(rows(complete).get(2), OrderCompleteDetailsActivity.class,
                OrderCompleteDetailsActivity.DATA_KEY, 102);
    }

    @Test
    public void orderScreenListsCompleteAndReturnedOrders() throws Exception {
        loginAs(SHOP, PASSWORD);
        OrderActivity orders = launch(OrderActivity.class);
        OrderBaseFragment complete = fragment(orders, OrderCompleteFragment.class);
        OrderBaseFragment returned = fragment(orders, OrderReturnFragment.class);
        waitFor(() -> rows(complete).size() == 3 && rows(returned).size() == 1);
        // The second complete row carries this platform number.
        assertTrue(shownText(rows(complete).get(1)).contains("饿了么E250512001"));
        assertOpens(rows(returned).get(0), OrderReturnDetailsActivity.class, OrderReturnDetailsActivity.DATA_KEY, 101);
    }

    @Test
    public void callButtonsOnlyTipWhenThePhoneIsRefused() throws Exception {
        loginAs(SHOP, PASSWORD);
        MainActivity main = launch(MainActivity.class);
        // With no permissions granted, the launched screen first starts the system permission
        // request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        // The system answers the permission request the screen made: refused.
        main.onRequestPermissionsResult(BaseActivity.REQUEST_PERMISSIONS_CODE, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        OrderBaseFragment delivering = fragment(main, OrderDeliveringFragment.class);
        waitFor(() -> rows(delivering).size() == 2);
        rows(delivering).get(0).findViewById(R.id.btn_call_deliver).performClick();
        // No call intent is started; the only feedback is the toast.
        assertNull(nextStarted());
        assertEquals("您没有对系统开放拨打电话权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesLoadMoreResetOnRefreshAndReloadOnTheirEvent() throws Exception {
        // A fresh shop, so the wait page holds only the orders this test saves.
        String mobile = "13906060001";
        registerShop(mobile);
        Store store = loginAs(mobile, PASSWORD);
        // Saving LIMIT + 1 orders makes a second page of exactly one; if LIMIT were 10, 11 orders
        // load as 10 then 1.
        int pageSize = OrderBaseFragment.LIMIT;
        for (int i = 1; i <= pageSize + 1; i++) {
            saveOrder(store, i);
        }
        // The server has no audit route; the shop as the app keeps it once audited.
        store.setState(Store.STATE_AUDIT_COMPLETE);
        RealmUtils.save(store, true);
        MainActivity main = launch(MainActivity.class);
        OrderBaseFragment wait = fragment(main, OrderWaitFragment.class);
        PullToRefreshListView list = wait.getView().findViewById(R.id.listView);
        waitFor(() -> rows(wait).size() == pageSize);
        // BOTH means pull-up for more is allowed while the last page came back full.
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());

        // A page the server broke off is asked for again on the next pull.
        link.breakOff("/" + Urls.GET_ORDER_LIST);
        pull(list, true);
        // The failure shows its error code on the screen, and the rows already loaded stay.
        waitFor(() -> shownText(main).contains("错误码：500"));
        assertEquals(pageSize, rows(wait).size());
        link.heal();
        // After healing, the same pull-up asks for the second page again.
        pull(list, true);
        waitFor(() -> rows(wait).size() == pageSize + 1);
        // Rows come newest first, so the oldest order, P1, lands at index pageSize.
        assertTrue(shownText(rows(wait).get(pageSize)).contains("P1|"));
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
        // This pull-up brings no rows; the list drops to PULL_FROM_START, turning load-more off,
        // and keeps its rows.
        pull(list, true);
        waitFor(() -> list.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
        assertEquals(pageSize + 1, rows(wait).size());

        // Pull-down reloads from the first page: the rows shrink back to one page and load-more
        // returns.
        pull(list, false);
        waitFor(() -> rows(wait).size() == pageSize);
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
        pull(list, true);
        waitFor(() -> rows(wait).size() == pageSize + 1);

        // The new order appears only when the wait page reloads.
        saveOrder(store, pageSize + 2);
        OrderRefreshEvent event = new OrderRefreshEvent();
        event.setState(Order.STATE_DELIVERING);
        EventBus.getDefault().post(event);
        // An event for another state leaves the wait page as it was.
        settle();
        assertEquals(pageSize + 1, rows(wait).size());
        // The same event object is reused with the wait state, which makes the page reload from
        // the first page.
        event.setState(Order.STATE_WAIT);
        EventBus.getDefault().post(event);
        waitFor(() -> rows(wait).size() == pageSize);
        // The newest order, number pageSize + 2, now leads the list.
        assertTrue(shownText(rows(wait).get(0)).contains("P" + (pageSize + 2) + "|"));

        // A page whose view is gone, as one off screen in a pager, takes its answer and its event without it.
        pull(list, false);
        // The pull-down is started before the detach, so its answer arrives after the view is
        // gone; the test only needs that answer and the event to raise nothing.
        main.getSupportFragmentManager().beginTransaction().detach(wait).commitNow();
        EventBus.getDefault().post(event);
        settle();
    }

    /** An order as OrderAddActivity2 sends it, with no fee so a new shop's empty balance pays it. */
    private static void saveOrder(Store store, int number) throws Exception {
        // Only these fields are set; platform and number make the row text "P<number>|" that the
        // asserts look for.
        Order order = new Order();
        order.setFk_store_id(store.getId());
        order.setStore_mobile(store.getMobile());
        order.setPlatform("P");
        order.setPlatform_num(String.valueOf(number));
        order.setReceved_mobile("13906069999");
        order.setReceved_address("西湖区文三路1号");
        order.setBuilding("文三路");
        order.setDetail_address("1号");
        // The order goes out as JSON from the app's own Gson, and the server must report success.
        assertTrue(ApiClient.getApi().saveOrder(AppConfig.getGson().toJson(order)).execute().body().isSuccess());
    }

    /** Pulls the list down or up as a finger would, through the listener the fragment set on it. */
    @SuppressWarnings("unchecked")
    private static void pull(PullToRefreshListView list, boolean up) throws Exception {
        // The listener is held in PullToRefreshBase's private field mOnRefreshListener2, so
        // reflection reads the one the fragment set.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(list);
        // up true calls the pull-up (load more) callback; false calls the pull-down (refresh)
        // callback.
        if (up) {
            listener.onPullUpToRefresh(list);
        } else {
            listener.onPullDownToRefresh(list);
        }
    }

    private static OrderBaseFragment fragment(FragmentActivity activity, Class<? extends OrderBaseFragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment of the type or a subclass is returned.
            if (type.isInstance(f)) {
                return (OrderBaseFragment) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The rows the list shows, each bound by the fragment's adapter. */
    private static List<View> rows(OrderBaseFragment fragment) {
        ListView listView = ((PullToRefreshListView) fragment.getView().findViewById(R.id.listView)).getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        // When the ListView wraps its adapter for header or footer views, the wrapped one is used
        // so only order rows are counted.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<View> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each position is bound with no view to reuse, so rows off screen are included.
            rows.add(adapter.getView(i, null, listView));
        }
        return rows;
    }

    private static View row(OrderBaseFragment fragment, String number) {
        // The number is matched with its "|" so that P1 does not also match P11.
        return rows(fragment).stream().filter(r -> shownText(r).contains(number + "|")).findFirst().orElse(null);
    }

    private static void assertCall(String number) {
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // getDataString gives the whole URI, scheme included.
        assertEquals(number, call.getDataString());
    }

    private static void assertOpens(View row, Class<?> screen, String key, int orderId) {
        row.performClick();
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The order travels serialized under the screen's key; only its id is compared.
        assertEquals(orderId, ((Order) next.getSerializableExtra(key)).getId());
    }
}
