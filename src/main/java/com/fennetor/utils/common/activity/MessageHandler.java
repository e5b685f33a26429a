/*
 * Turns MessageActivity's result codes into UI changes. The list callback appends a page to
 * activity.messages and sends 1, which pushes the list to the adapter and switches between the
 * list and the empty view. Delete, top and clear replies all trigger a full reload. An opened
 * message is marked read and shown in MessageDetailActivity.
 */
package com.fennetor.utils.common.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fennetor.utils.R;
import com.fennetor.utils.common.entity.MSG_List_Info;

class MessageHandler extends Handler {
	final MessageActivity activity;

	MessageHandler(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes from the callbacks: 1 list loaded, 2 deleted, 3 put on top, 5 cleared, 4 message
		// opened.
		switch (msg.what) {
		case 1:
			// Both indicators are stopped because either a pull to refresh or a load-more can lead
			// here.
			activity.refreshLayout.endLoadingMore();
			activity.refreshLayout.endRefreshing();
			activity.adapter.setmList(activity.messages);
			activity.adapter.notifyDataSetChanged();
			// An empty list hides the list and the clear button and shows R.id.no_data. Any item
			// restores them.
			if (activity.messages.size() == 0) {
				activity.findViewById(R.id.no_data).setVisibility(
						View.VISIBLE);
				activity.clearButton.setVisibility(View.GONE);
				activity.listView.setVisibility(View.GONE);
			} else {
				activity.findViewById(R.id.no_data).setVisibility(
						View.GONE);
				activity.clearButton.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
		case 3:
		case 5:
			activity.listView.close();
			// 刷新消息列表: from page 1 again, as a pull to refresh does
			activity.onBGARefreshLayoutBeginRefreshing(activity.refreshLayout);
			break;
		case 4:
			MSG_List_Info.DataBean.ListBean listBean =
					(MSG_List_Info.DataBean.ListBean) msg.obj;
			Intent intent = new Intent(activity,
					MessageDetailActivity.class);
			String title = "消息详情";
			// msg_type values 0 to 3 each pick a title. Any other value keeps the default 消息详情
			// (message details).
			switch (listBean.getMsg_type()) {
			case 0:
				title = "系统消息";
				break;
			case 1:
				title = "支付消息";
				break;
			case 2:
				title = "订单消息";
				break;
			case 3:
				title = "审核消息";
				break;
			default:
				break;
			}
			intent.putExtra("title", title);
			intent.putExtra("time", listBean.getSmart_time());
			intent.putExtra("content", listBean.getContent());
			// The bean is changed in place and the adapter is notified, so the row shows as read
			// when the user comes back from the detail screen.
			listBean.setStatus(MSG_List_Info.MSG_STATUS_READED);
			activity.adapter.notifyDataSetChanged();
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
