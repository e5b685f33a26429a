/*
 * Applies results delivered to the order-tracking fragment, keyed by message.what. Code 0 only
 * stops the refresh and load-more indicators. Code 1 carries a TaskListInfo page, which is merged
 * into taskList and handed to the adapter. Code 7001 carries the ad list: it rebuilds the banner
 * header, then sets the list adapter and starts the task search for the current page and keyword.
 * The loaded and page fields decide whether an incoming page replaces or extends the tasks already
 * shown.
 */
package com.fennetor.driver.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.fennetor.driver.R;
import com.fennetor.driver.bean.AdInfo;
import com.fennetor.driver.bean.TaskListInfo;
import com.fennetor.driver.utils.ScreenUtils;
import com.fennetor.driver.view.BannerView;

import java.util.ArrayList;
import java.util.List;

class OrderTrackingHandler extends Handler {
    final OrderTrackingFragment fragment;

    OrderTrackingHandler(OrderTrackingFragment orderTrackingFragment) {
        this.fragment = orderTrackingFragment;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        if (what != 0) {
            if (what == 1) {
                this.fragment.refreshLayout.endLoadingMore();
                this.fragment.refreshLayout.endRefreshing();
                // A null TaskListInfo only stops the indicators.
                this.fragment.taskListInfo = (TaskListInfo) message.obj;
                if (this.fragment.taskListInfo != null) {
                    if (this.fragment.taskListInfo.getItems().size() > 0) {
                        // When loaded, page 1 replaces the list and later pages append to it.
                        // Otherwise the items are appended, and the content view is swapped in for
                        // the no-data layout.
                        if (this.fragment.loaded) {
                            if (this.fragment.page == 1) {
                                this.fragment.taskList.clear();
                            }
                            this.fragment.taskList.addAll(this.fragment.taskListInfo.getItems());
                        } else {
                            this.fragment.taskList.addAll(this.fragment.taskListInfo.getItems());
                            this.fragment.orderContent.setVisibility(View.VISIBLE);
                            this.fragment.noDataLayout.setVisibility(View.GONE);
                        }
                        this.fragment.adapter.setmList(this.fragment.taskList);
                    } else if (this.fragment.loaded) {
                        // An empty later page keeps the tasks already shown.
                        if (this.fragment.page == 1) {
                            this.fragment.adapter.setmList(this.fragment.taskListInfo.getItems());
                        }
                    } else if (this.fragment.page == 1) {
                        this.fragment.orderContent.setVisibility(View.GONE);
                        this.fragment.noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else if (what == 7001) {
                List ads = (List) message.obj;
                if (ads.size() > 0) {
                    try {
                        // The previous banner is removed first so repeated ad messages do not
                        // stack headers; a failure here is only logged.
                        if (this.fragment.banner != null) {
                            this.fragment.listView.removeHeaderView(this.fragment.banner);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.fragment.banner = (BannerView) LayoutInflater.from(this.fragment.context).inflate(R.layout.view_banner, null);
                    this.fragment.listView.addHeaderView(this.fragment.banner);
                    ArrayList imageUrls = new ArrayList();
                    for (int i = 0; i < ads.size(); i++) {
                        imageUrls.add(((AdInfo) ads.get(i)).getImg_src());
                    }
                    // The banner height is one sixth of the screen width; for example, a width of
                    // 1080 pixels gives 180.
                    int screenWidth = (int) (ScreenUtils.getScreenWidth(this.fragment.context) / 6.0d);
                    this.fragment.banner.setBanners(imageUrls, screenWidth);
                    // The width of -1 is MATCH_PARENT, so the banner spans the list at the
                    // computed height.
                    this.fragment.banner.setLayoutParams(new AbsListView.LayoutParams(-1, screenWidth));
                    this.fragment.showAdvert = true;
                    // The listener gets the same ads list the image URLs were built from, so a
                    // tap's position maps to its ad.
                    this.fragment.banner.setOnBannerClickListener(new BannerClickListener(this, ads));
                }
                // The adapter is set after the header is added. This step and the search run even
                // when the ad list is empty.
                this.fragment.listView.setAdapter(this.fragment.adapter);
                this.fragment.search(this.fragment.page, this.fragment.keyword);
            }
        } else {
            this.fragment.refreshLayout.endLoadingMore();
            this.fragment.refreshLayout.endRefreshing();
        }
    }
}
