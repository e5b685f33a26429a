/*
 * Opens WebViewActivity from the builder's context with the extra "attr" set to "1".
 * RulesClickListener does the same with "2", so that extra is what tells the two pages apart.
 */
package com.fennetor.driver.dialog;

import android.content.Intent;
import android.view.View;

import com.fennetor.driver.activity.WebViewActivity;

class AgreementClickListener implements View.OnClickListener {
    final NormalDialog.NormalDialogBuilder builder;

    AgreementClickListener(NormalDialog.NormalDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(builder.context, WebViewActivity.class);
        intent.putExtra("attr", "1");
        builder.context.startActivity(intent);
    }
}
