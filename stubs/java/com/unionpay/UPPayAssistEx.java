// Stand-in for the UnionPay payment plugin: pays nothing; its screen answers "cancel".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    /** Starts UPPayActivity for result (request code 10); its result reaches activity.onActivityResult. */
    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        // spId, sysProvider, tn and mode are ignored; the UnionPay plugin pays the order that tn
        // names.
        activity.startActivityForResult(new Intent(activity, UPPayActivity.class), 10);
    }
}
