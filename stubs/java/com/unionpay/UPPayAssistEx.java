// Stand-in for the UnionPay payment plugin: pays nothing; its screen answers "cancel" unless a test set an answer.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    static String nextPayResult;
    static String nextResultData;

    /** For tests only: the pay_result ("success", "fail") and result_data (may be null) of the next payment. */
    public static void setNextAnswer(String payResult, String resultData) {
        nextPayResult = payResult;
        nextResultData = resultData;
    }

    /** Starts UPPayActivity for result (request code 10); its result reaches activity.onActivityResult. */
    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, UPPayActivity.class), 10);
    }
}
