package com.fennetor.utils.common.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fennetor.utils.R;

/**
 * Clickable span for RegisterActivity text that opens WebViewActivity with the extra param set to
 * "privacy".
 */
class PrivacyAgreementSpan extends ClickableSpan {
    final RegisterActivity activity;

    PrivacyAgreementSpan(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("param", "privacy");
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // This override replaces the default link styling, so the text is drawn as a link here:
        // R.color.blue, underlined and anti-aliased.
        ds.setColor(activity.getResources().getColor(
                R.color.blue));
        ds.setUnderlineText(true);
        ds.setAntiAlias(true);
    }
}
