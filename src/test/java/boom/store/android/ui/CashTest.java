/*
 * Drives the cash screens against the test server. The cash screen shows the server's balance and
 * opens the top-up and log screens. The top-up form enables its button only for an amount of at
 * least 100 with one channel, and it builds a charge whose result screen reports failure. The
 * balance log pages by 20, retries a failed page and stops paging on an empty one. The rows helper
 * counts only data rows, without the pull-to-refresh header or footer.
 */
package boom.store.android.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import boom.store.android.Harness;
import boom.store.android.R;
import boom.store.android.api.ApiClient;
import boom.store.android.api.Urls;
import boom.store.android.application.AppConfig;
import boom.store.android.model.Order;
import boom.store.android.model.Store;
import boom.store.android.model.StoreBalanceLog;
import boom.store.android.ui.activity.CashActivity;
import boom.store.android.ui.activity.CashDepositActivity;
import boom.store.android.ui.activity.CashDetailsActivity;
import boom.store.android.ui.activity.CashLogDetailsActivity;
import boom.store.android.ui.activity.PayResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CashTest extends Harness {

    @Test
    public void cashShowsTheServersBalanceAndOpensItsScreens() throws Exception {
        loginAs(SHOP, PASSWORD);
        // The balance is read straight from the API, so the screen is compared with the server's
        // value and not with anything stored on the device.
        double balance = ApiClient.getApi().getStoreByMobile(SHOP).execute().body().getBody().getAccount_balance();
        CashActivity cash = launch(CashActivity.class);
        // The amount is the double's String.valueOf form, so a balance of 150 shows as "150.0".
        assertEquals(String.valueOf(balance), text(cash, R.id.tv_amount));
        cash.findViewById(R.id.rl_cash_extract).performClick();
        assertEquals(CashDepositActivity.class.getName(), waitForNextScreen());
        cash.findViewById(R.id.rl_cash_details).performClick();
        assertEquals(CashDetailsActivity.class.getName(), waitForNextScreen());
    }

    @Test
    public void topUpMakesAnUnpaidChargeAndShowsFailure() throws Exception {
        loginAs(SHOP, PASSWORD);
        CashDepositActivity deposit = launch(CashDepositActivity.class);
        ((EditText) deposit.findViewById(R.id.et_amount)).setText("150.5");
        deposit.findViewById(R.id.ll_alipay).performClick();
        deposit.findViewById(R.id.btn_deposit).performClick();
        ShadowActivity shadow = shadowOf(deposit);
        final ShadowActivity.IntentForResult[] pay = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (pay[0] = shadow.getNextStartedActivityForResult()) != null);
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, pay[0].requestCode);
        JsonObject charge = AppConfig.getGson().fromJson(pay[0].intent.getStringExtra("charge"), JsonObject.class);
        // 150.5 yuan reaches the charge as 15050, so the amount is carried in fen. It is compared
        // as a double with no tolerance.
        assertEquals(15050, charge.get("amount").getAsDouble(), 0);
        assertEquals("alipay", charge.get("channel").getAsString());
        // The charge is unpaid, which is why the result screen later reports "充值失败".
        assertFalse(charge.get("paid").getAsBoolean());

        // Android runs the payment screen and hands its result back to the form.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay[0].intent).setup().get();
        // The payment activity's result code and intent are handed back to the deposit screen as
        // if the activity had returned. The deposit screen then opens PayResultActivity and
        // finishes.
        shadow.receiveResult(pay[0].intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        PayResultActivity result = next(PayResultActivity.class);
        assertTrue(deposit.isFinishing());
        TextView tv = result.findViewById(R.id.tv);
        // The layout's own text shows until the store comes back.
        waitFor(() -> !tv.getText().toString().equals("正在查询充值结果"));
        assertEquals("充值失败", tv.getText().toString());
    }

    @Test
    public void depositNeedsAnAmountOfAtLeast100AndOneChannel() throws Exception {
        loginAs(SHOP, PASSWORD);
        CashDepositActivity deposit = launch(CashDepositActivity.class);
        EditText amount = deposit.findViewById(R.id.et_amount);
        Button button = deposit.findViewById(R.id.btn_deposit);
        CheckBox alipay = deposit.findViewById(R.id.cb_alipay), wechat = deposit.findViewById(R.id.cb_wechat);
        amount.setText("100");
        // The amount is valid but no channel is chosen, so the button must stay off.
        assertFalse("no channel", button.isEnabled());
        deposit.findViewById(R.id.ll_wechat).performClick();
        assertTrue(button.isEnabled());
        // Empty, zero, just under 100, non-numeric and a lone dot each turn the button off, even
        // with WeChat chosen.
        for (String bad : new String[]{"", "0", "99.99", "abc", "."}) {
            amount.setText(bad);
            assertFalse(bad, button.isEnabled());
        }
        amount.setText("100");
        alipay.setChecked(true);
        // Checking Alipay unchecks WeChat, so at most one channel is chosen at a time.
        assertFalse("one channel at a time", wechat.isChecked());
        assertTrue(button.isEnabled());
        alipay.setChecked(false);
        // Clearing the only chosen channel turns the button off again.
        assertFalse(button.isEnabled());
    }

    @Test
    public void balanceLogListsTheEntriesAndOpensOne() throws Exception {
        Store store = loginAs(SHOP, PASSWORD);
        // Page 1 with 20 entries is the reference the screen's first page must match.
        List<StoreBalanceLog> logs = ApiClient.getApi().getStoreBalanceLogList(store.getId(), 1, 20).execute().body().getBody();
        CashDetailsActivity details = launch(CashDetailsActivity.class);
        ListView list = ((PullToRefreshListView) details.findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> rows(list) > 0);
        assertEquals(logs.size(), rows(list));
        StoreBalanceLog first = logs.get(0);
        // The position skips the header views, so this is the view of the first data row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(first.getChanged_memo(), text(row, R.id.tv_memo));
        row.performClick();
        Activity entry = next(CashLogDetailsActivity.class);
        assertEquals(String.valueOf(first.getChanged_balance()), text(entry, R.id.tv_amount));
        // A positive change is shown as "充值". Zero or a negative change is shown as "支出".
        assertEquals(first.getChanged_balance() > 0 ? "充值" : "支出", text(entry, R.id.tv_type));
        assertEquals(String.valueOf(first.getNew_balance()), text(entry, R.id.tv_balance));
        assertEquals(first.getCreated_at(), text(entry, R.id.tv_time));
    }

    @Test
    public void balanceLogLoadsPageAfterPageUntilOneIsEmpty() throws Exception {
        // A fresh shop with 21 entries: zero-fee orders are charged and logged one by one.
        Store store = loginAs(registerShop("13971000005"), PASSWORD);
        // Twenty-one entries are one more than the page size of 20, so a second page holds exactly
        // one entry.
        for (int i = 0; i < 21; i++) {
            Order order = new Order();
            order.setFk_store_id(store.getId());
            order.setPlatform("美团");
            order.setPlatform_num(String.valueOf(i));
            order.setReceved_mobile("13971000005");
            // Each save must succeed, or the expected row counts below would not hold.
            assertTrue(ApiClient.getApi().saveOrder(AppConfig.getGson().toJson(order)).execute().body().isSuccess());
        }
        CashDetailsActivity details = launch(CashDetailsActivity.class);
        PullToRefreshListView view = details.findViewById(R.id.listview);
        ListView list = view.getRefreshableView();
        waitFor(() -> rows(list) > 0);
        // The first page is full, and mode BOTH still allows pulling up for more.
        assertEquals(20, rows(list));
        assertEquals(PullToRefreshBase.Mode.BOTH, view.getMode());
        // A page the server broke off is asked for again on the next pull.
        link.breakOff(Urls.GET_STORE_BALANCE_LOG);
        // While the log URL is broken off, the pull shows "错误码：500" and the 20 rows stay. After
        // heal, the same pull asks for page 2 again.
        details.onPullUpToRefresh(view);
        waitFor(() -> shownText(details).contains("错误码：500"));
        link.heal();
        details.onPullUpToRefresh(view);
        waitFor(() -> rows(list) == 21);
        // Page 2 holds one entry, and paging is still open.
        assertEquals("a short page may not be the last", PullToRefreshBase.Mode.BOTH, view.getMode());
        details.onPullUpToRefresh(view);
        // Page 3 comes back empty, which switches the list to PULL_FROM_START and leaves the 21
        // rows in place.
        waitFor(() -> view.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
        assertEquals(21, rows(list));
        details.onPullDownToRefresh(view);
        // Pulling down reloads page 1 and replaces the rows, leaving 20.
        waitFor(() -> rows(list) == 20);
        assertEquals("a full first page keeps loading on", PullToRefreshBase.Mode.BOTH, view.getMode());
        details.onPullUpToRefresh(view);
        // Paging resumes from page 2 after the reload.
        waitFor(() -> rows(list) == 21);
    }

    /**
     * The count is 0 while no adapter is set, so waitFor can poll before the first load. Otherwise
     * the header and footer views are subtracted from the adapter's count.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
