/*
 * Requests the task list. allTasks issues a GET through a fresh BasicRequest built from the stored
 * context and activity. The reply goes to a TaskListCallback bound to this instance, which posts
 * the result to the caller's Handler.
 */
package com.fennetor.driver.order;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.fennetor.utils.BasicRequest;

import java.util.Map;

public class TaskListApi {

    Context context;
    private Activity activity;

    public TaskListApi(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * 获取任务列表
     * @param params	    接口参数
     * @param calHandler    回调
     */
    public void allTasks(View view, String url, Map<String, String> params, Handler calHandler){
        new BasicRequest(context, activity).GetRequest(view, "任务列表", url, params, new TaskListCallback(this, calHandler));
    }
}
