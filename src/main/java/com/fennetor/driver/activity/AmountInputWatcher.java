/*
 * Formats an amount while it is typed. The symbol view is shown only while the field has text.
 * Digits past the second decimal place are cut off, a lone "." gets a 0 in front, and a leading 0
 * may only be followed by a point. Each correction writes the fixed text back into etvMoney with
 * setText and moves the cursor to the end of the kept part.
 */
package com.fennetor.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps an amount field (withdrawal or recharge) to at most two decimal places, without a leading
 * zero before a digit.
 */
class AmountInputWatcher implements TextWatcher {
    private final EditText etvMoney;
    private final TextView etvSymbol;

    AmountInputWatcher(EditText etvMoney, TextView etvSymbol) {
        this.etvMoney = etvMoney;
        this.etvSymbol = etvSymbol;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            etvSymbol.setVisibility(View.VISIBLE);
        } else {
            etvSymbol.setVisibility(View.GONE);
        }
        // 判断小数点后一位的数字的长度
        if (s.toString().contains(".")) {
            // Counts the characters after the point. For "12.345" that is 6-1-2 = 3, which is
            // above 2, so the text is cut to the first indexOf+3 = 5 characters, giving "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                etvMoney.setText(s);
                etvMoney.setSelection(s.length());
            }
        }
        // 以小数点开头时在前面补0
        if (s.toString().trim().substring(0).equals(".")) {
            // This only runs when the whole trimmed text is a single ".". It becomes "0." and the
            // cursor goes after the point, at index 2.
            s = "0" + s;
            etvMoney.setText(s);
            etvMoney.setSelection(2);
        }

        // 如果第一个数字为0，第二个不为点，就不允许输入
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // After a leading 0 the next character must be a point, so "05" is cut back to "0"
            // while "0.5" stays.
            if (!s.toString().substring(1, 2).equals(".")) {
                etvMoney.setText(s.subSequence(0, 1));
                etvMoney.setSelection(1);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
