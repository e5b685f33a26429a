// Small working replacement of okhttputils over OkHttp 3: the base of the request callbacks.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lacks okhttputils' hook that decides whether a reply counts as success.
 */
public abstract class Callback<T> {
    /** Runs on the caller's thread before the request is sent. */
    public void onBefore(Request request, int id) {
    }

    /** Runs on the main looper after onResponse or onError. */
    public void onAfter(int id) {
    }

    /** Runs on the main looper while a download is read; progress goes from 0 to 1. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Reads a successful reply; runs on OkHttp's thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
