/*
 * Adds no behaviour to PromptDialog; the constructor forwards context, content, button text and
 * type unchanged.
 */
package com.fennetor.driver.utils;

import android.content.Context;

import com.fennetor.utils.view.PromptDialog;

/**
 * A plain notice; every button closes it.
 */
final class MessageDialog extends PromptDialog {

    MessageDialog(Context context, String content, String button, int type) {
        super(context, content, button, type);
    }
}
