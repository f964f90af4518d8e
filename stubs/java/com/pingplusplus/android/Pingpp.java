// Stand-in for Ping++'s com.pingplusplus.android.Pingpp (billing): no payment channel can be reached
// here, so a payment opens the stand-in PaymentActivity, which answers unpaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 0x5050;

    public static void createPayment(Activity activity, String charge) {
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class).putExtra("charge", charge),
                REQUEST_CODE_PAYMENT);
    }
}
