/*
 * Tests that order details screens and the rating flow show what the server holds. Each order is
 * fetched from the API's first page for its shop and state, then passed serialized in the extras
 * of the screen under test. The first test checks the texts on the wait, delivering, return and
 * complete details screens. The second test keeps the complete details screen open while a comment
 * is posted from a second route, through the complete-order list and CommentActivity. It then
 * checks the server copy, both screens, and a refused second rating.
 */
package boom.store.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import boom.store.android.Harness;
import boom.store.android.R;
import boom.store.android.api.ApiClient;
import boom.store.android.model.DeliverComment;
import boom.store.android.model.Order;
import boom.store.android.ui.activity.CommentActivity;
import boom.store.android.ui.activity.OrderActivity;
import boom.store.android.ui.activity.OrderCompleteDetailsActivity;
import boom.store.android.ui.activity.OrderDeliveringDetailsActivity;
import boom.store.android.ui.activity.OrderReturnDetailsActivity;
import boom.store.android.ui.activity.OrderWaitDetailsActivity;
import boom.store.android.ui.fragment.OrderCompleteFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class OrderDetailsTest extends Harness {

    @Test
    public void detailsScreensShowTheOrderTheyAreGiven() throws Exception {
        // The logged-in store's id is the shop id that every order lookup below queries with.
        int shop = loginAs(SHOP, PASSWORD).getId();
        // Order 108 must be on the first page of 20 waiting orders, or order() fails the test.
        Order waiting = order(shop, Order.STATE_WAIT, 108);
        Activity screen = open(OrderWaitDetailsActivity.class, OrderWaitDetailsActivity.DATA_KEY, waiting);
        assertEquals(waiting.getReceved_address(), text(screen, R.id.tv_giveAddress));
        assertEquals(waiting.getDelivery_number(), text(screen, R.id.store_id));
        // The freight line joins fee and tip; a fee of 5 and a tip of 2 would read "5元(含小费：2元)".
        assertEquals(waiting.getDelivery_fee_amount() + "元(含小费：" + waiting.getTip() + "元)", text(screen, R.id.tv_freight));

        Order delivering = order(shop, Order.STATE_DELIVERING, 106);
        screen = open(OrderDeliveringDetailsActivity.class, OrderDeliveringDetailsActivity.DATA_KEY, delivering);
        // The courier name is a literal here, not read from the order object.
        assertEquals("赵六", text(screen, R.id.deliver_name));
        assertEquals(delivering.getPick_up_at(), text(screen, R.id.tv_pick_up));

        Order returned = order(shop, Order.STATE_RETURN, 101);
        screen = open(OrderReturnDetailsActivity.class, OrderReturnDetailsActivity.DATA_KEY, returned);
        // On the return screen the freight shows the fee alone, with no tip part.
        assertEquals(returned.getDelivery_fee_amount() + "元", text(screen, R.id.tv_freight));
        assertEquals("收货人拒收", text(screen, R.id.tv_return));
        assertEquals(returned.getReturn_description(), text(screen, R.id.tv_return_memo));
        ImageView photo = screen.findViewById(R.id.iv_photo);
        // The photo loads asynchronously, so the test polls until the ImageView shows it.
        waitFor(() -> showsPhoto(photo));

        // A rated order: the courier's rating is fetched from the server.
        Order complete = order(shop, Order.STATE_COMPLETE, 103);
        // A new variable is needed because screen is reassigned and so cannot be captured by the
        // lambda below.
        Activity details = open(OrderCompleteDetailsActivity.class, OrderCompleteDetailsActivity.DATA_KEY, complete);
        assertEquals(complete.getDelivered_at(), text(details, R.id.tv_delivered_at));
        // A rated order offers no comment button.
        assertEquals(View.GONE, details.findViewById(R.id.btn_comment).getVisibility());
        // The comment block turns visible only once the rating fetch has answered.
        waitFor(() -> details.findViewById(R.id.layout_comment).getVisibility() == View.VISIBLE);
        assertEquals("晚到了几分钟，态度不错", text(details, R.id.tv_comment_memo));
        assertEquals("好评", text(details, R.id.tv_comment_attitude));
        assertEquals("差评", text(details, R.id.tv_comment_speed));
    }

    @Test
    public void ratingACompletedOrderKeepsTheCommentAndRefreshesTheList() throws Exception {
        int shop = loginAs(SHOP, PASSWORD).getId();
        // Rated from its details screen, which then shows the rating.
        Activity details = open(OrderCompleteDetailsActivity.class, OrderCompleteDetailsActivity.DATA_KEY,
                order(shop, Order.STATE_COMPLETE, 104));
        // The intent is only checked, not launched; the details screen stays open so its later
        // update can be observed.
        details.findViewById(R.id.btn_comment).performClick();
        assertEquals(CommentActivity.class.getName(), nextStarted().getComponent().getClassName());
        // get() throws if OrderActivity hosts no OrderCompleteFragment.
        OrderActivity orders = launch(OrderActivity.class);
        Fragment list = orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderCompleteFragment).findFirst().get();
        // The list fills asynchronously; rateButton returns null until order 104's row is bound.
        waitFor(() -> rateButton(list) != null);
        assertEquals("评价此单", rateButton(list).getText().toString());
        rateButton(list).performClick();
        Intent next = nextStarted();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());

        // The extras from the list's intent make this comment apply to order 104.
        CommentActivity comment = launch(CommentActivity.class, next.getExtras());
        ((RadioButton) comment.findViewById(R.id.rb_speed_false)).setChecked(true);
        ((EditText) comment.findViewById(R.id.et_comment)).setText("餐有点凉了");
        comment.findViewById(R.id.btn_submit).performClick();
        // The screen finishes once the comment has been posted.
        waitFor(comment::isFinishing);
        // The server's stored comment for order 104 is read back directly, bypassing the app.
        DeliverComment kept = ApiClient.getApi().getOrderComment(11, 104).execute().body().getBody();
        assertEquals("餐有点凉了", kept.getMemo());
        assertEquals(0, kept.getDelivery_speed());
        assertEquals(1, kept.getService_attitude());
        assertEquals(2, kept.getTotal_point());
        // The details screen, opened before the comment was posted, now shows the memo without
        // being reopened.
        assertEquals("餐有点凉了", text(details, R.id.tv_comment_memo));
        assertEquals(View.GONE, details.findViewById(R.id.btn_comment).getVisibility());
        // The complete list reloads on the posted comment and shows the order as rated.
        waitFor(() -> "已经评价".equals(rateButton(list).getText().toString()));
        assertFalse(rateButton(list).isEnabled());

        // Rating it again is refused by the server; the screen stays with the reason.
        CommentActivity again = launch(CommentActivity.class, next.getExtras());
        again.findViewById(R.id.btn_submit).performClick();
        // The server's refusal text appears in the latest dialog.
        waitFor(() -> shownText(dialog()).contains("该订单已评价"));
        assertFalse(again.isFinishing());
    }

    /** The rate button of order 104's row in the complete list, once the list shows it. */
    private static Button rateButton(Fragment fragment) {
        // The pull-to-refresh wrapper holds the real ListView, whose adapter binds the rows.
        ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.listView)).getRefreshableView();
        // Before the adapter is set the loop does not run and the method returns null.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Rows are bound by the adapter on demand, not taken from the list's on-screen
            // children.
            View row = list.getAdapter().getView(i, null, list);
            // Order 104 is recognized by its platform number in the row's text.
            if (row != null && shownText(row).contains("美团M250513001")) {
                return row.findViewById(R.id.btn_comment);
            }
        }
        return null;
    }

    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The decor view holds the whole dialog, so shownText covers its title and message.
        return dialog.getWindow().getDecorView();
    }

    private static Order order(int shop, int state, int id) throws Exception {
        // Only page 1 with 20 orders is searched.
        List<Order> list = ApiClient.getApi().getOrderList(shop, state, 1, 20).execute().body().getBody();
        for (Order order : list) {
            if (order.getId() == id) {
                return order;
            }
        }
        throw new AssertionError("no order " + id);
    }

    private static Activity open(Class<? extends Activity> screen, String key, Order order) {
        Bundle extras = new Bundle();
        // The screen reads the order back from this key, so key and screen class must match.
        extras.putSerializable(key, order);
        return launch(screen, extras);
    }
}
