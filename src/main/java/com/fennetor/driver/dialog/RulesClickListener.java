/*
 * Opens WebViewActivity from the builder's context with "attr" set to "2". That value separates
 * this page from the one AgreementClickListener opens with "1".
 */
package com.fennetor.driver.dialog;

import android.content.Intent;
import android.view.View;

import com.fennetor.driver.activity.WebViewActivity;

class RulesClickListener implements View.OnClickListener {
    final NormalDialog.NormalDialogBuilder builder;

    RulesClickListener(NormalDialog.NormalDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(builder.context, WebViewActivity.class);
        intent.putExtra("attr", "2");
        builder.context.startActivity(intent);
    }
}
