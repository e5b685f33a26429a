/*
 * Forces single-line input and the search IME action after the superclass has read XML attributes,
 * so layout settings for these two are overridden.
 */
package com.fennetor.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * One-line search box: the keyboard's action key is "search", reported to the
 * OnEditorActionListener as IME_ACTION_SEARCH.
 */
public class SearchEditText extends EditText {

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
