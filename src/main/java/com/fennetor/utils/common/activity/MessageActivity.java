/*
 * Shows the signed-in user's message list in a pull-to-refresh list and sends message actions to
 * the server. onCreate reads the base URL and common query string from SharedPrefsHelper, then
 * binds views, installs the refresh delegate and adapter, and fetches page 1. Pull-down restarts
 * at page 1, and pull-up asks for the next page while the last response reports more pages. Each
 * request builds its URL from url, commonParams and the stored access_token when it is sent, and
 * hands the result to a callback object built with this activity. Http_OP sends a top, delete or
 * view request for one list entry.
 */
package com.fennetor.utils.common.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.fennetor.utils.AppUtils;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.R;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;
import com.fennetor.utils.common.adapter.MessageListAdapter;
import com.fennetor.utils.common.entity.MSG_List_Info;
import com.fennetor.utils.view.SwipeListView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class MessageActivity extends Activity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    BGARefreshLayout refreshLayout;
    SwipeListView listView;
    MessageListAdapter adapter;
    /**
     * Entries gathered across pages; emptied on pull-down refresh before page 1 is requested
     * again.
     */
    List<MSG_List_Info.DataBean.ListBean> messages =new ArrayList<>();
    MSG_List_Info listInfo;
    /**
     * Current 1-based page; reset to 1 on refresh and raised by one just before each load-more
     * request.
     */
    int page=1;
    /**
     * Sent as pageSize, so each request asks the server for 5 entries.
     */
    private int pageSize=5;
    TextView clearButton;
    private LinearLayout messageLayout;

    private String url;
    private String commonParams;

    /**
     * Values passed as the type argument of Http_OP.
     */
    private final int typeTop=1;
    private final int typeRead=2;
    private final int typeDelete=3;
    private final int typeView=4;
    private final int typeClear=5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        // On 5.0 and later, content is laid out behind the status bar and the bar is painted
        // transparent; on 4.4 the translucent flag gives a similar look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0及以上版本修改状态栏
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4到5.0的修改
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Read before initData, because loadMessages there builds its URL from url and
        // commonParams; a missing key yields an empty string.
        commonParams=(String) SharedPrefsHelper.get(getBaseContext(), "COMMON_PARAMS","");
        url=(String) SharedPrefsHelper.get(getBaseContext(), "URL","");

        initView();
        initData();
        initListener();

        AppUtils.ADS_Check(this,"kMessageList_Ads");
    }

    protected void initView() {
        refreshLayout = (BGARefreshLayout) findViewById(R.id.messageActivity_refresh);
        listView = (SwipeListView) findViewById(R.id.messageActivity_ListView);
        clearButton = (TextView) findViewById(R.id.clear);
        messageLayout = (LinearLayout) findViewById(R.id.ll_message);
    }

    protected void initData() {
        // Makes this activity receive the pull-down and pull-up events handled by the two
        // onBGARefreshLayout methods below.
        refreshLayout.setDelegate(this);

        //自定义刷新控件
        BGANormalRefreshViewHolder customHeaderView = new BGANormalRefreshViewHolder(this ,true);
        refreshLayout.setRefreshViewHolder(customHeaderView);
        //能够上拉加载更多
        refreshLayout.setIsShowLoadingMoreView(true);


        // The adapter is set on the list before loadMessages starts the first request.
        adapter=new MessageListAdapter(this);
        listView.setAdapter(adapter);
        loadMessages();
    }

    protected void initListener() {
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearMessages();
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down restarts paging: page returns to 1 and old entries are dropped before the
        // first page is fetched again.
        page=1;
        messages.clear();
        loadMessages();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Before the first page has come in, or after a failed one, there is no page count to go by.
        if (listInfo == null || listInfo.getData() == null) {
            return false;
        }
        // The return value tells BGARefreshLayout whether more is loading. Example: with
        // getAllPage() 3 and page 2, page becomes 3 and true is returned; at page 3 the toast
        // shows and false ends loading.
        if (page<listInfo.getData().getAllPage()){
            page++;
            loadMessages();
            return true;
        }else {
            ToastUtil.showMsgLong(this,"已经全部加载完成！");
            return false;
        }
    }

    /**
     * The token is read from preferences on every call and goes into the query string, while page
     * and pageSize travel in the map. No progress view is shown; MessageListCallback receives the
     * result.
     */
    final void loadMessages(){
        String access_token=(String) SharedPrefsHelper.get(this, "access_token","");
        String listUrl=url+"/users/messages?"+commonParams+"&access_token="+access_token;

        Map<String,String> map = new Hashtable<>();
        map.put("page",page+"");
        map.put("pageSize",pageSize+"");
        new BasicRequest(this,MessageActivity.this).GetRequestNoProgress("获取消息列表",listUrl, map, new MessageListCallback(this));

    }

    /**
     * No parameter map is sent; progress shows over messageLayout and ClearAllCallback handles the
     * result.
     */
    final void clearMessages(){
        String access_token=(String) SharedPrefsHelper.get(this, "access_token","");
        String listUrl=url+"/users/empty_message?"+commonParams+"&access_token="+access_token;
        new BasicRequest(this,MessageActivity.this).GetRequest(messageLayout, "清空消息列表", listUrl, null,new ClearAllCallback(this));
    }

    /**
     * Switches on the values 1 and 3. Any other type goes to the view branch and sends a
     * GET with "id".
     */
    public void Http_OP(final MSG_List_Info.DataBean.ListBean listBean, final int type){
        String messageInfo;
        Map<String,String> map = new Hashtable<>();

        String access_token=(String) SharedPrefsHelper.get(this, "access_token","");
        final String opUrl;

        // Top and delete are POSTs through PostRequest_AESDecrypt with progress over
        // messageLayout. The delete request sends the id under the key ids, not id.
        switch (type){
            case typeTop:
                messageInfo="置顶消息";
                opUrl=url+"/users/top_message?"+commonParams+"&access_token="+access_token;
                map.put("id", listBean.getId());

                new BasicRequest(this,MessageActivity.this).PostRequest_AESDecrypt(messageLayout,messageInfo,opUrl, map,new TopMessageCallback(this));
                break;
            case typeDelete:
                messageInfo="删除消息";
                opUrl=url+"/users/del_message?"+commonParams+"&access_token="+access_token;
                map.put("ids", listBean.getId());
                new BasicRequest(this,MessageActivity.this).PostRequest_AESDecrypt(messageLayout, messageInfo,opUrl, map,new DeleteMessageCallback(this));
                break;
            default:
                messageInfo="查看消息";
                map.put("id", listBean.getId());

                opUrl=url+"/users/view_message?"+commonParams+"&access_token="+access_token;
                // OpenMessageCallback also gets listBean, the entry being opened.
                new BasicRequest(this,MessageActivity.this).GetRequestNoProgress(messageInfo,opUrl, map, new OpenMessageCallback(this,listBean));
                break;
        }

    }

    /**
     * A field initializer, so the handler exists from construction, before onCreate runs any
     * request.
     */
    Handler handler = new MessageHandler(this);
}
