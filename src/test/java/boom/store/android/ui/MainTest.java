/*
 * Drives the main screen. For an audited shop it checks the drawer header and data panel, the ad
 * banner and the screens opened from the drawer. For a new, unaudited shop it checks the submit
 * panel, the refusal of cash, the refresh after an audit state change on the server and logout. It
 * also checks that the second back press exits. launchMain first uses up the intents started at
 * launch, so nextStarted and waitForNextScreen see only what each test triggers.
 */
package boom.store.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import boom.store.android.Harness;
import boom.store.android.R;
import boom.store.android.api.ApiClient;
import boom.store.android.application.AppConfig;
import boom.store.android.model.Advertisement;
import boom.store.android.model.Store;
import boom.store.android.ui.activity.AboutActivity;
import boom.store.android.ui.activity.AlertPasswordActivity;
import boom.store.android.ui.activity.BrowserActivity;
import boom.store.android.ui.activity.CashActivity;
import boom.store.android.ui.activity.LoginActivity;
import boom.store.android.ui.activity.MainActivity;
import boom.store.android.ui.activity.OrderActivity;
import boom.store.android.utils.TextUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainTest extends Harness {

    @Test
    public void headerBannerAndDrawerItemsOfAnAuditedShop() throws Exception {
        Store shop = loginAs(SHOP, PASSWORD);
        // An audited shop shows its name and mobile number in the drawer header, shows the data
        // panel and hides the empty layout.
        MainActivity main = launchMain();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals(shop.getStore_name(), text(nav.getHeaderView(0), R.id.tv_name));
        assertEquals(SHOP, text(nav.getHeaderView(0), R.id.tv_account));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_data_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_empty).getVisibility());

        // The banner shows the server's ads; only the ad with a jump target opens the browser.
        List<Advertisement> ads = ApiClient.getApi().getAdList().execute().body().getBody();
        View banner = main.findViewById(R.id.banner);
        // The banner's first child is its ViewPager. The wait ends once there is one page per ad.
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        waitFor(() -> banner.getVisibility() == View.VISIBLE && pager.getChildCount() == ads.size());
        // The ads are also stored in config under adJson, and the first image source must appear
        // there.
        assertTrue(AppConfig.getString("adJson", "").contains(ads.get(0).getImg_src()));
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            // After each click every started intent is used up. Each must open BrowserActivity,
            // and an ad without a jump target starts nothing.
            for (Intent next; (next = nextStarted()) != null; ) {
                assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
                opened.add(next.getStringExtra(BrowserActivity.DATA_KEY));
            }
        }
        List<String> expected = new ArrayList<>();
        for (Advertisement ad : ads) {
            // The expected URLs are the non-empty jump_to values in the server's order.
            if (!TextUtils.isEmpty(ad.getJump_to())) expected.add(ad.getJump_to());
        }
        assertEquals(expected, opened);

        int[] items = {R.id.nav_cash, R.id.nav_order, R.id.nav_about, R.id.nav_changePassword};
        Class<?>[] screens = {CashActivity.class, OrderActivity.class, AboutActivity.class, AlertPasswordActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the drawer's handler as if the menu item had been
            // tapped. Each item must open its matching screen, in the same order as the two
            // arrays.
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), waitForNextScreen());
        }
    }

    @Test
    public void unauditedShopPanelRefreshAndLogout() throws Exception {
        // A newly registered shop has no name and is not audited, so the header shows "未设置名称" and
        // the data panel is hidden.
        String mobile = "13950050001";
        registerShop(mobile);
        Store shop = loginAs(mobile, PASSWORD);
        MainActivity main = launchMain();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("未设置名称", text(nav.getHeaderView(0), R.id.tv_name));
        assertEquals(View.GONE, main.findViewById(R.id.rl_data_layout).getVisibility());
        assertEquals("请提交店铺信息", text(main.getWindow().getDecorView(), R.id.tv_info_title));
        assertEquals("提交店铺信息", text(main.getWindow().getDecorView(), R.id.btn_submit));

        // Cash is refused to a shop not yet audited.
        nav.getMenu().performIdentifierAction(R.id.nav_cash, 0);
        settle();
        // Cash is refused with a "资料未审核" dialog and no screen started.
        assertNull(nextStarted());
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("资料未审核"));
        ShadowDialog.getLatestDialog().dismiss();

        // The shop is submitted for audit on the server; refreshing shows the auditing panel.
        ApiClient.getApi().updateStore("{\"ID\":" + shop.getId() + ",\"state\":3}").execute();
        // The server now holds state 3, and the refresh button reloads the store. The check below
        // ties that state to STATE_AUDITING in the stored current store.
        main.findViewById(R.id.btn_refresh_deliver).performClick();
        waitFor(() -> "已经提交了店铺信息".equals(text(main.getWindow().getDecorView(), R.id.tv_info_title)));
        assertEquals("重新提交", text(main.getWindow().getDecorView(), R.id.btn_submit));
        assertEquals(Store.STATE_AUDITING, Store.getCurrentStore().getState());

        // The settings item asks "确定注销？", and confirming opens login and finishes the main screen.
        nav.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shownText(confirm.getWindow().getDecorView()).contains("确定注销？"));
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(LoginActivity.class.getName(), waitForNextScreen());
        // After logout the stored user_account value reads as the literal "user_account".
        assertEquals("user_account", AppConfig.getString("user_account", ""));
        assertTrue(main.isFinishing());
    }

    @Test
    public void secondBackPressExits() throws Exception {
        loginAs(SHOP, PASSWORD);
        MainActivity main = launchMain();
        // The first press only shows the "再点一次退出" toast, and the second press finishes the screen.
        main.onBackPressed();
        assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Main, past the permission request it starts. */
    private static MainActivity launchMain() {
        MainActivity main = launch(MainActivity.class);
        // Uses up every intent started during launch, including the permission request, so later
        // checks see only new ones.
        while (nextStarted() != null) {
        }
        return main;
    }
}
