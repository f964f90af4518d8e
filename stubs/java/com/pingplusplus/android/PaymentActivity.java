// Stand-in for Ping++'s payment screen (com.pingplusplus.android.PaymentActivity): with no payment
// channel it returns at once with pay_result "fail", so the charge stays unpaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent()
                .putExtra("pay_result", "fail")
                .putExtra("error_msg", "payment_service_unavailable")
                .putExtra("extra_msg", "Ping++ is a stand-in here: no payment channel, the charge was not paid"));
        finish();
    }
}
