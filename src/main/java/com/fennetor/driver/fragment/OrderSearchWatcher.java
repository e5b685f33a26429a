/*
 * Watches the task search box: once its text is fully erased it resets the OrderTrackingFragment's
 * loaded, page and keyword fields, then asks it for page 1 with no keyword.
 */
package com.fennetor.driver.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Clearing the search box lists all tasks again from page 1, as a search with an empty keyword.
 */
class OrderSearchWatcher implements TextWatcher {
    final OrderTrackingFragment fragment;

    OrderSearchWatcher(OrderTrackingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty covers null and zero length; a box holding only spaces is not empty
        // and does nothing here.
        if (TextUtils.isEmpty(s)) {
            fragment.loaded = true;
            fragment.page = 1;
            fragment.keyword = "";
            fragment.search(1, "");
        }
    }
}
