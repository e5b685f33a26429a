/*
 * Applies results of the unsettled-task list request to NotSettledActivity. Message 1 carries a
 * TaskListInfo page: both refresh spinners stop, the page is merged into activity.items, the
 * adapter is attached again and the empty view is updated. Message 0 carries an ErrorInfo: the
 * spinners stop and the page counter is rolled back. The handler reads and writes the activity's
 * fields directly, so those fields are state shared between the two.
 */
package com.fennetor.driver.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fennetor.driver.adapter.NotSettledTaskAdapter;
import com.fennetor.driver.bean.ErrorInfo;
import com.fennetor.driver.bean.TaskListInfo;

class NotSettledHandler extends Handler {

    final NotSettledActivity activity;

    NotSettledHandler(NotSettledActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.refreshLayout.endLoadingMore();
                activity.refreshLayout.endRefreshing();

                activity.taskListInfo = (TaskListInfo) msg.obj;
                // The adapter is created on the first page and reused afterwards.
                if (activity.adapter == null) {
                    activity.adapter = new NotSettledTaskAdapter(activity);
                }
                if (activity.taskListInfo != null) {
                    // When isLoadingMore is set, the received page replaces the list; otherwise it
                    // is appended, so 10 held items plus a 10-item page give 20.
                    if (activity.isLoadingMore) {
                        activity.items.clear();
                        activity.items.addAll(activity.taskListInfo.getItems());
                    } else {
                        activity.items.addAll(activity.taskListInfo.getItems());
                    }
                    System.out.println("===========taskList--size:" + activity.items.size());
                    activity.adapter.setmList(activity.items);
                    activity.listView.setAdapter(activity.adapter);
                    activity.adapter.notifyDataSetChanged();
                }
                // The empty view follows the size of the page just received, not the accumulated
                // item count. A reply without a page shows it too.
                if (activity.taskListInfo != null && activity.taskListInfo.getItems().size() > 0) {
                    activity.noDataLayout.setVisibility(View.GONE);
                } else {
                    activity.noDataLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 0: {
                activity.refreshLayout.endLoadingMore();
                activity.refreshLayout.endRefreshing();
                // A failed load-more gives its page back, so the next one asks for it again.
                if (activity.currentPage > 1) {
                    activity.currentPage--;
                }

                ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                if (errorInfo.getCode() == 9005) {
                    System.out.println("=====");
                }
                break;
            }
            default:
                break;
        }
    }
}
