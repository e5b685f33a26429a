/*
 * When the city popup closes without a pick, sends message 10005 with the popup's select type to
 * its target handler; after a pick it sends nothing.
 */
package com.fennetor.driver.view;

import android.os.Message;
import android.widget.PopupWindow;

/**
 * {@link android.widget.PopupWindow.OnDismissListener} fired, when the popupWindow is dismissed
 */
class CityPopupDismissListener implements PopupWindow.OnDismissListener {
     final CityPopupWindow popup;
    CityPopupDismissListener(CityPopupWindow cityPopupWindow) {
        popup = cityPopupWindow;
    }

    @Override
    public void onDismiss() {
        // selected is set to true by CityResultHandler before it dismisses the popup.
        if (!popup.selected) {
            Message message = new Message();
            message.what = 10005;
            message.arg1 = popup.selectType;
            popup.targetHandler.sendMessage(message);
        }
    }
}
