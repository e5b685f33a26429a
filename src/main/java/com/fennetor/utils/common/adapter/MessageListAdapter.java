/*
 * Shows message beans in a list. Each row has an unread marker, a title chosen by type, a time and
 * body text, and top and delete buttons. Data arrives through setmList, which replaces the list
 * and triggers a redraw; until then the adapter reports no rows. Each bind attaches new
 * MessageOpenListener, MessageDeleteListener and MessageTopListener instances that receive this
 * adapter and the row's bean, so those handlers act on the bean and not on a position.
 */
package com.fennetor.utils.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennetor.utils.R;
import com.fennetor.utils.common.entity.MSG_List_Info;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    /**
     * Package-visible because MessageTopListener casts it to MessageActivity; the top button works
     * only when this context is that activity.
     */
    Context context;
    private List<MSG_List_Info.DataBean.ListBean> messages;
    private ViewHolder viewHolder;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list by reference; a null list yields zero rows through getCount.
     */
    public void setmList(List<MSG_List_Info.DataBean.ListBean> mList) {
        this.messages = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null-safe, so the list view can be attached before any data has been set.
        return  messages == null ? 0 : messages.size();
    }

    @Override
    public MSG_List_Info.DataBean.ListBean getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_message, null);

            viewHolder.icon = (View) convertView.findViewById(R.id.msgItem_icon);
            viewHolder.topButton = (View) convertView.findViewById(R.id.item_right_txt_top);
            viewHolder.deleteButton = convertView.findViewById(R.id.item_right_txt_del);
            viewHolder.contentView = convertView.findViewById(R.id.msgItem_content);
            viewHolder.icon = (View) convertView.findViewById(R.id.msgItem_icon);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.msgItem_txt_title);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.msgItem_txt_time);
            viewHolder.bodyText = (TextView) convertView.findViewById(R.id.msgItem_txt_content);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MSG_List_Info.DataBean.ListBean messageBean = messages.get(position);

        // Only the unread status shows the icon; INVISIBLE rather than GONE keeps the icon's space
        // in the layout.
        if (messageBean.getStatus() == MSG_List_Info.MSG_STATUS_UNREAD) {
            viewHolder.icon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        }

        // Maps msg_type values 0 to 3 to fixed title strings.
        switch (messageBean.getMsg_type()) {
            case 0:
                viewHolder.titleText.setText("系统消息");
                break;
            case 1:
                viewHolder.titleText.setText("支付消息");
                break;
            case 2:
                viewHolder.titleText.setText("订单消息");
                break;
            case 3:
                viewHolder.titleText.setText("审核消息");
                break;
        }

        viewHolder.bodyText.setText(messageBean.getContent());
        viewHolder.timeText.setText(messageBean.getSmart_time());

        // Listeners are rebuilt on every bind, so a recycled row acts on the bean it currently
        // shows.
        viewHolder.contentView.setOnClickListener(new MessageOpenListener(this , messageBean));
        viewHolder.deleteButton.setOnClickListener(new MessageDeleteListener(this , messageBean));
        viewHolder.topButton.setOnClickListener(new MessageTopListener(this , messageBean));

        return convertView;
    }

    class ViewHolder {
        private View icon;
        private View contentView;
        private View topButton;
        private View deleteButton;
        private TextView titleText;
        private TextView timeText;
        private TextView bodyText;
    }
}
