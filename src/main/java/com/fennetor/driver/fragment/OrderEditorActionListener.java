/*
 * Handles the search key on the order search box: it hides the soft keyboard, resets paging to
 * page 1, stores the trimmed keyword on the fragment and runs the search. Any other editor action
 * returns false, so the default handling still applies.
 */
package com.fennetor.driver.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class OrderEditorActionListener implements TextView.OnEditorActionListener{

    final OrderTrackingFragment fragment;

    OrderEditorActionListener(OrderTrackingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            ((InputMethodManager) fragment.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            fragment.loaded = true;
            fragment.page = 1;
            // Trimming means a keyword made only of spaces is searched as an empty string.
            fragment.keyword = fragment.searchEdit.getText().toString().trim();
            fragment.search(1, fragment.keyword);
            return true;
        }
        return false;
    }

}
