/*
 * Base for the app's fragments. It registers on the default EventBus in onCreate and unregisters
 * in onDestroy, and reports page start and end to analytics on resume and pause. The view is
 * inflated once and reused across view re-creations. initViews and initListeners run in
 * onCreateView, and initData runs in onViewCreated, so all three run again each time the view is
 * re-created.
 */
package com.fennetor.driver.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Kept for the fragment's lifetime, so later onCreateView calls return the same view and its
     * state.
     */
    protected View rootView; // 缓存Fragment View
    private TextView titleView; // 中间的标题
    protected abstract int getLayoutId();
    protected abstract void initViews(View rootView);
    protected abstract void initData();
    protected abstract void initListeners();
    public Context context;

    @Override
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this.getContext());
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this.getContext());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates with the application context and no parent. Later calls detach
        // the cached view from its old parent, because a view already attached cannot be added to
        // a new one.
        if (rootView == null) {
            rootView = LayoutInflater.from(BaseApplication.getInstance()).inflate(getLayoutId(), null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initViews(rootView);
        // Runs after initViews, so on the first view creation initViews sees context and titleView
        // still null.
        bindCommonViews(rootView);
        initListeners();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void bindCommonViews(View rootView) {
        // The host activity, refreshed on every view creation.
        context = this.getActivity();
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // getActivity is used directly, so this must only be called while the fragment is
        // attached.
        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

}
