// Stand-in for TalkingData's analytics agent (com.tendcloud.tenddata.TCAgent): nothing is reported
// here, so every call does nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    public static boolean LOG_ON;

    public static void init(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }
}
