/*
 * Click handler that passes its bound list item bean to the hosting MessageActivity's Http_OP,
 * with operation code 2.
 */
package com.fennetor.utils.common.adapter;

import android.view.View;

import com.fennetor.utils.common.activity.MessageActivity;
import com.fennetor.utils.common.entity.MSG_List_Info;

class MessageOpenListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final MSG_List_Info.DataBean.ListBean bean;

    MessageOpenListener(MessageListAdapter adapter, MSG_List_Info.DataBean.ListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    /**
     * The adapter's context is cast to MessageActivity on every click, so any other context throws
     * ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((MessageActivity) adapter.context).Http_OP(bean, 2);
    }
}
