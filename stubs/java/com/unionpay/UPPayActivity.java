// Stand-in for the UnionPay payment plugin's screen: pays nothing and returns at once.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayActivity extends Activity {
    /** Returns pay_result "cancel", or the answer a test set, and finishes. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent().putExtra("pay_result",
                UPPayAssistEx.nextPayResult == null ? "cancel" : UPPayAssistEx.nextPayResult);
        if (UPPayAssistEx.nextResultData != null) {
            data.putExtra("result_data", UPPayAssistEx.nextResultData);
        }
        UPPayAssistEx.nextPayResult = null;
        UPPayAssistEx.nextResultData = null;
        setResult(RESULT_OK, data);
        finish();
    }
}
