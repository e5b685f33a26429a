/*
 * Shows a paged list of freight sources in a pull-to-refresh layout and a panel for the driver's
 * current task. It also lets the driver filter the list by start city, destination, car length and
 * car type through popups. Filter buttons fetch their option lists from the server on first use
 * and then open a CityPopupWindow that is given the shared handler and the filter code. Paging
 * state (page, totalPages, requestParams) is shared between the refresh delegate methods and
 * loadFreightList, and each network callback receives this fragment. A Baidu LocationClient feeds
 * coordinates; the first fix with a city requests the start-city list, while a fix without a city
 * loads the freight list at once. The orders button locks itself with a static flag and a delayed
 * handler message before it checks authorization status.
 */
package com.fennetor.driver.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fennetor.driver.R;
import com.fennetor.driver.activity.CurrentTaskActivity;
import com.fennetor.driver.adapter.FreightInquiryAdapter;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BaseApplication;
import com.fennetor.driver.base.BaseFragment;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.CarLengthInfo;
import com.fennetor.driver.bean.CarTypeInfo;
import com.fennetor.driver.bean.FreightInquiryInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.driver.view.CityPopupWindow;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.LogUtil;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.view.ProgressPopupWindow;
import com.fennetor.utils.view.PromptDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    TextView taskCountView;
    RelativeLayout taskCountLayout;
    RadioButton carTypeRadio;
    RadioButton carLengthRadio;
    RadioButton destinationRadio;
    RadioButton sendRadio;
    boolean loaded;
    BGARefreshLayout refreshLayout;
    private ListView listView;
    private Button ordersButton;
    private FreightInquiryAdapter adapter;
    List<FreightInquiryInfo> freightList = new ArrayList<>();
    /**
     * Cached start-city options. While this list, carLengths or carTypeList is empty, the matching
     * button sends a request instead of opening its popup; endCities is never consulted.
     */
    List<CarTypeInfo> startCities = new ArrayList<>();
    List<CarTypeInfo> endCities = new ArrayList<>();
    List<CarLengthInfo> carLengths = new ArrayList<>();
    List<CarTypeInfo> carTypeList = new ArrayList<>();
    /**
     * Page numbers start at 1. A refresh resets this to 1, and load-more increments it before
     * comparing it with totalPages.
     */
    int page = 1;
    /**
     * Starts at 1, so load-more stops on its first attempt unless this value has been raised.
     */
    int totalPages = 1;
    private int pageSize = 10;
    LinearLayout selectLayout;
    RelativeLayout currentTaskLayout;
    RelativeLayout noDataLayout;
    TextView startCityView;
    TextView endCityView;
    TextView requiredTimeView;
    String orderId;
    /**
     * When this is 0, a tap on the current-task panel goes through the ETC/oil card check first.
     * Any other value opens CurrentTaskActivity directly.
     */
    int taskState;
    /**
     * Sent as start_city_id when destination options are requested; with the default, the
     * parameter is sent with no value.
     */
    String startCityId = "";
    /**
     * "" and "0" both mean no end city is chosen, and no entry in the start-city popup gets
     * marked.
     */
    String selectedEndCityId = "";
    /**
     * Set from the button tapped (1 start city, 2 destination, 3 car length, 4 car type) and
     * passed to CityPopupWindow.
     */
    int filterType;
    /**
     * Reused for every freight request. loadFreightList overwrites page and pageSize each time,
     * and any other key put here carries over to later requests.
     */
    Map<String, String> requestParams = new HashMap<>();

    public LocationClient locationClient = null;
    public BDLocationListener locationListener;

    /**
     * Stays 0.0 until the first location fix, so report() sends 0.0 for both coordinates if it
     * runs before any fix.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    /**
     * Empty until the first fix that has a city. After that it holds the city minus its last
     * character, and further fixes no longer request start cities.
     */
    String currentCity = "";

    private LinearLayout checkListLayout;

    ProgressPopupWindow loadingPopup;

    /**
     * Set true only when openGps finds GPS off, and reset to false in initListeners. Because it is
     * static, every instance shares it.
     */
    public static boolean gpsDisabled = false;

    /**
     * Static, so one pending orders request blocks the orders button in every instance of this
     * fragment.
     */
    static boolean ordersRequesting = false;

    Boolean pending = false;

    /**
     * Receives messages from the popups that are built with it, and the delayed 10008 message from
     * requestOrders.
     */
    Handler handler = new CheckListHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_list;
    }

    @Override
    protected void initViews(View view) {
        // initData and the other methods dereference these fields, so this lookup has to have run
        // before them.
        listView = (ListView) view.findViewById(R.id.lv_freight);
        ordersButton = (Button) view.findViewById(R.id.iv_Orders);

        selectLayout = (LinearLayout) view.findViewById(R.id.layout_select);

        sendRadio = (RadioButton) view.findViewById(R.id.rbtn_freight_send);
        destinationRadio = (RadioButton) view.findViewById(R.id.rbtn_freight_destination);
        carLengthRadio = (RadioButton) view.findViewById(R.id.rbtn_freight_carLength);
        carTypeRadio = (RadioButton) view.findViewById(R.id.rbtn_freight_carType);
        currentTaskLayout = (RelativeLayout) view.findViewById(R.id.lay_current_task);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.lay_no_data);
        requiredTimeView = (TextView) view.findViewById(R.id.tv_required_time);
        startCityView = (TextView) view.findViewById(R.id.tv_start_city);
        endCityView = (TextView) view.findViewById(R.id.tv_end_city);
        checkListLayout = (LinearLayout) view.findViewById(R.id.lay_check_list);
        taskCountLayout = (RelativeLayout) view.findViewById(R.id.lay_task_count);
        taskCountView = (TextView) view.findViewById(R.id.tv_task_count);
        bindCommonViews(view);
    }

    @Override
    protected void initListeners() {
        // onDestroy calls stop on this location client, so it relies on this method having created
        // it.
        loadingPopup = new ProgressPopupWindow(context, getActivity());

        locationListener = new LocationReceiver();
        //声明LocationClient类
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationListener);
        DriverUtils.initLocation(locationClient);
        gpsDisabled = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onHiddenChanged repeats this check, so the task panel refreshes both on resume and when
        // the fragment becomes visible again.
        if (DriverUtils.whether_Logined(context)) {
            getCurrentTask();
        }
    }

    @Override
    protected void initData() {
        ordersButton.setOnClickListener(this);
        sendRadio.setOnClickListener(this);
        destinationRadio.setOnClickListener(this);
        carLengthRadio.setOnClickListener(this);
        carTypeRadio.setOnClickListener(this);
        currentTaskLayout.setOnClickListener(this);
        adapter = new FreightInquiryAdapter(context);
        listView.setAdapter(adapter);
    }

    private void bindCommonViews(View view) {
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.refreshL_freight);
        // With this fragment as the delegate, pull-down and scroll-to-bottom gestures reach
        // onBGARefreshLayoutBeginRefreshing and onBGARefreshLayoutBeginLoadingMore.
        refreshLayout.setDelegate(this);
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder viewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(viewHolder);
        // The load-more footer is enabled so paging can be triggered; it is closed again by
        // endLoadingMore.
        refreshLayout.setIsShowLoadingMoreView(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_current_task:
                switch (taskState) {
                    case 0:
                        // Both card flags are read as ints with default 0. Both set to 1 asks for
                        // the check with no card_type, ETC only adds card_type=etc_card, and oil
                        // only adds card_type=oil_card. Any other combination skips the check and
                        // opens the task screen.
                        if ((int) SharedPrefsHelper.get(context, "etc_card_flag", 0) == 1  &&
                                (int) SharedPrefsHelper.get(context, "oil_card_flag", 0) == 1) {
                            // The access token is appended directly after BaseParameter(), with no
                            // separator added here.
                            String requestAddress = ApiUrls.checkEtcOilCardUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context, "access_token", "");
                            DriverUtils.GetCardETCData(getActivity(), checkListLayout, context, requestAddress, orderId, taskState);
                        } else if ((int) SharedPrefsHelper.get(context, "etc_card_flag", 0) == 1  &&
                                (int) SharedPrefsHelper.get(context, "oil_card_flag", 0) == 0) {
                            String requestAddress = ApiUrls.checkEtcOilCardUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context, "access_token", "") + "&card_type=etc_card";
                            DriverUtils.GetCardETCData(getActivity(), checkListLayout, context, requestAddress, orderId, taskState);
                        } else if ((int) SharedPrefsHelper.get(context, "etc_card_flag", 0) == 0  &&
                                (int) SharedPrefsHelper.get(context, "oil_card_flag", 0) == 1) {
                            String requestAddress = ApiUrls.checkEtcOilCardUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context, "access_token", "") + "&card_type=oil_card";
                            DriverUtils.GetCardETCData(getActivity(), checkListLayout, context, requestAddress, orderId, taskState);
                        } else {
                            Intent intent = new Intent(context, CurrentTaskActivity.class);
                            intent.putExtra("orderId", orderId);
                            context.startActivity(intent);
                            break;
                        }
                        break;
                    default:
                        Intent intent = new Intent(context, CurrentTaskActivity.class);
                        intent.putExtra("orderId", orderId);
                        context.startActivity(intent);
                        break;
                }
                break;
            case R.id.rbtn_freight_send:
                // Each filter button checks the network first. When it is down, the button shows a
                // toast and unchecks and deselects itself, so no filter stays highlighted.
                if (!DriverUtils.isNetWorkActive(context)) {
                    Toast.makeText(context, "网络请求出错,请检查您的网络配置", Toast.LENGTH_SHORT).show();
                    sendRadio.setSelected(false);
                    sendRadio.setChecked(false);
                } else {
                    filterType = 1;
                    if (!sendRadio.isSelected()) {
                        sendRadio.setSelected(false);
                    }
                    // On this first tap the list is only requested; this branch does not open the
                    // popup.
                    if (startCities.size() <= 0) {
                        String requestAddress = ApiUrls.freightCityUrl + ParamsBuilder.getInstance().CommonParameter() + "&type=start";
                        loadSendCities(requestAddress);
                    } else {
                        // At most one entry is marked: the one whose id equals
                        // selectedEndCityId. Every other entry is cleared, so stale marks from
                        // an earlier choice are dropped.
                        if ("".equals(selectedEndCityId) || "0".equals(selectedEndCityId)) {
                            for (int index = 0; index < startCities.size(); index++) {
                                startCities.get(index).setHasSelected(false);
                            }
                        } else {
                            for (int index = 0; index < startCities.size(); index++) {
                                if (selectedEndCityId.equals(startCities.get(index).getId())) {
                                    startCities.get(index).setHasSelected(true);
                                } else {
                                    startCities.get(index).setHasSelected(false);
                                }
                            }
                        }
                        CityPopupWindow popupWindow = new CityPopupWindow(context, handler, filterType, startCities);
                        popupWindow.showPopupWindow(selectLayout);
                    }
                }
                break;
            case R.id.rbtn_freight_destination:
                if (!DriverUtils.isNetWorkActive(context)) {
                    Toast.makeText(context, "网络请求出错,请检查您的网络配置", Toast.LENGTH_SHORT).show();
                    destinationRadio.setSelected(false);
                    destinationRadio.setChecked(false);
                } else {
                    filterType = 2;
                    destinationRadio.setChecked(true);
                    if (!destinationRadio.isSelected()) {
                        destinationRadio.setSelected(false);
                    }
                    // Destination options are fetched on every tap, never cached, and they depend
                    // on the start city chosen so far.
                    String requestAddress = ApiUrls.freightCityOptionsUrl + ParamsBuilder.getInstance().CommonParameter() + "&type=end&start_city_id=" + startCityId;
                    loadDestCities(requestAddress);
                }
                break;
            case R.id.rbtn_freight_carLength:
                if (!DriverUtils.isNetWorkActive(context)) {
                    Toast.makeText(context, "网络请求出错,请检查您的网络配置", Toast.LENGTH_SHORT).show();
                    carLengthRadio.setSelected(false);
                    carLengthRadio.setChecked(false);
                } else {
                    filterType = 3;
                    carLengthRadio.setChecked(true);
                    if (!carLengthRadio.isSelected()) {
                        carLengthRadio.setSelected(false);
                    }
                    if (carLengths.size() <= 0) {
                        String requestAddress = ApiUrls.carLengthUrl + ParamsBuilder.getInstance().CommonParameter();
                        loadCarLengths(requestAddress);
                    } else {
                        // Car lengths go through the CityPopupWindow overload that takes an extra
                        // string argument, passed here as empty.
                        CityPopupWindow popupWindow = new CityPopupWindow(context, handler, filterType, carLengths, "");
                        popupWindow.showPopupWindow(selectLayout);
                    }
                }
                break;
            case R.id.rbtn_freight_carType:
                if (!DriverUtils.isNetWorkActive(context)) {
                    Toast.makeText(context, "网络请求出错,请检查您的网络配置", Toast.LENGTH_SHORT).show();
                    carTypeRadio.setSelected(false);
                    carTypeRadio.setChecked(false);
                } else {
                    filterType = 4;
                    carTypeRadio.setChecked(true);
                    if (!carTypeRadio.isSelected()) {
                        carTypeRadio.setSelected(false);
                    }
                    if (carTypeList.size() <= 0) {
                        String requestAddress = ApiUrls.carTypeUrl + ParamsBuilder.getInstance().CommonParameter();
                        loadCarTypes(requestAddress);
                    } else {
                        CityPopupWindow popupWindow = new CityPopupWindow(context, handler, filterType, carTypeList);
                        popupWindow.showPopupWindow(selectLayout);
                    }
                }
                break;
            case R.id.iv_Orders:
                // The login check is given the activity as well as the context, and requestOrders
                // runs only when it passes.
                if (DriverUtils.whether_logged_in(context, getActivity())) {
                    requestOrders();
                }
                break;
            default:
                break;
        }
    }

    // 开始定时器
    private void requestOrders() {
        // The flag is set and message 10008 is queued for 3 seconds later before the network is
        // checked. An offline tap therefore still takes the lock and queues the message. This
        // method never clears the flag, so taps are ignored while it stays true.
        if (!ordersRequesting) {
                ordersRequesting = true;
                handler.sendEmptyMessageDelayed(10008, 3000L);
                if (!DriverUtils.isNetWorkActive(context)) {
                    Toast.makeText(context, "网络请求出错,请检查您的网络配置", Toast.LENGTH_SHORT).show();
                } else {
                    // The loading popup stays visible until dispatchByStatus dismisses it on its
                    // non-"2" branch.
                    loadingPopup.showPopupWindow(checkListLayout);
                    String requestAddress = ApiUrls.authStatusUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context, "access_token", "");
                    loadAuthStatus(requestAddress);
                }
            }
        }

    // 加载货源列表
    void loadFreightList(String requestAddress) {
        // Values are stored as strings in the shared map. For example, page 3 gives "page"="3" and
        // "pageSize"="10".
        requestParams.put("page", "" + page);
        requestParams.put("pageSize", "" + pageSize);
        new BasicRequest(context, getActivity()).GetRequestNoProgress("运价查询", requestAddress, requestParams, new FreightInquiryCallback(this));
    }

    /**
     * Page 1 replaces the adapter contents and ends the refresh. Later pages append and end
     * load-more. An empty page 1 hides the list and shows the no-data layout; an empty later page
     * keeps the rows shown.
     */
    void showFreightList(List<FreightInquiryInfo> freightCityInfos) {
        if (freightCityInfos.size() <= 0) {
            // Both animations are ended because an empty result can answer either a refresh or a
            // load-more.
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
            if (page == 1) {
                refreshLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            if (page == 1) {
                refreshLayout.endRefreshing();
                // addNewData is used for page 1 and addMoreData for later pages. This is why a
                // refresh must reset page before the request is sent.
                adapter.addNewData(freightCityInfos);
            } else {
                refreshLayout.endLoadingMore();
                adapter.addMoreData(freightCityInfos);
            }
        }
    }

    private void loadSendCities(String requestAddress) {
        // Option lists are requested with null parameters; the whole query is already in the
        // address.
        new BasicRequest(context, getActivity()).GetRequestNoProgress("获取发货地信息", requestAddress, null, new SendCityCallback(this));
    }

    private void loadDestCities(String requestAddress) {
        new BasicRequest(context, getActivity()).GetRequestNoProgress("获取卸货地信息", requestAddress, null, new DestCityCallback(this));
    }

    private void loadCarLengths(String requestAddress) {
        new BasicRequest(context, getActivity()).GetRequestNoProgress("获取车长信息", requestAddress, null, new CheckListCarLengthCallback(this));
    }

    private void loadCarTypes(String requestAddress) {
        new BasicRequest(context, getActivity()).GetRequestNoProgress("获取车型信息", requestAddress, null, new CheckListSecondTypeCallback(this));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Resetting to 1 makes showFreightList replace the rows instead of appending to them.
        page = 1;
        String requestAddress = ApiUrls.freightUrl + ParamsBuilder.getInstance().CommonParameter();
        loadFreightList(requestAddress);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // The increment comes before the bounds check. With totalPages 3 and page 3, page becomes
        // 4 and the method returns false. page stays past the end, and each further attempt fails
        // the same way until a refresh resets it.
        page++;
        if (page > totalPages) {
            refreshLayout.endLoadingMore();
            return false;
        } else {
            String requestAddress = ApiUrls.freightUrl + ParamsBuilder.getInstance().CommonParameter();
            loadFreightList(requestAddress);
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //关闭定位
        locationClient.stop();
    }

    final void dispatchByStatus() {
        // all_status defaults to "-3" when unset. Only "2" goes on to report the location, and on
        // that branch the loading popup is left showing.
        if ("2".equals(SharedPrefsHelper.get(context, "all_status", "-3"))) {
            report();
        } else {
            if (loadingPopup != null) {
                loadingPopup.dismiss();
            }
            DriverUtils.JudgeAndOperateAccordingly(context);
        }
    }

    public void currentTask(String url, Map<String, String> param) {
        // The address is requested without a progress popup, and the result is handed to
        // CheckListTaskCallback with this fragment.
        new BasicRequest(context, getActivity()).GetRequestNoProgress("查看当前任务", url, null, new CheckListTaskCallback(this));
    }

    public void getCurrentTask() {
        // The current-task address carries the stored access token, so getCurrentTask is only
        // called after a login check passes.
        String requestAddress = ApiUrls.currentTaskUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context, "access_token", "");
        currentTask(requestAddress, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (DriverUtils.whether_Logined(context)) {
                getCurrentTask();
            }
        }
    }

    // 上报经纬度
    public void report() {
        Map<String, String> map = new HashMap<>();
        // The Doubles are turned into text by concatenation; for example, 30.5 is sent as "30.5".
        map.put("lng", longitude + "");
        map.put("lat", latitude + "");
        String url = ApiUrls.catchOrderUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context, "access_token", "");
        // A POST made through PostRequest_AESDecryptNoProgress; its result goes to
        // CatchOrderCallback.
        new BasicRequest(context, getActivity()).PostRequest_AESDecryptNoProgress("上报经纬度", url, map, new CatchOrderCallback(this));
    }

    private void loadAuthStatus(String requestAddress) {
        new BasicRequest(context, getActivity()).GetRequestNoProgress("司机个人和车辆的认证状态", requestAddress, null, new CheckListCertificationCallback(this));
    }

    public void openGps(Context context) {
        // The context parameter hides the fragment's context field, so the caller chooses which
        // context is used.
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // GPS未开启时提示用户去设置
            gpsDisabled = true;
            // The dialog is shown only when the GPS provider is off, and it cannot be closed by a
            // touch outside it.
            PromptDialog promptDialog = new LocationSettingsDialog(CheckListFragment.this, context,
                    "定位功能未打开,会影响到app的功能使用。请到【设置】 > 【定位】中打开GPS", "去设置", 2, context);
            promptDialog.setCanceledOnTouchOutside(false);
            promptDialog.show();
        }
    }

    class LocationReceiver implements BDLocationListener {
        /**
         * Holds the enclosing fragment. CheckListCityCallback receives the receiver itself, not
         * the fragment.
         */
        final CheckListFragment fragment = CheckListFragment.this;

        //接收异步返回的定位结果，参数是BDLocation类型参数
        @Override
        public void onReceiveLocation(BDLocation location) {

            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Each fix also updates the application-wide coordinates and city, so other screens
            // see the latest values.
            BaseApplication.latitude = location.getLatitude();
            BaseApplication.longitude = location.getLongitude();
            BaseApplication.city = location.getCity();
            String city = location.getCity();
            LogUtil.e("当前的定位结果为：latitude=" + latitude + ",lontitude=" + longitude + ",city=" + city);
            if (!TextUtils.isEmpty(city)) {
                if ("".equals(currentCity)) {
                    // The last character of the city name is removed; for example, a 3-character
                    // name keeps its first 2 characters.
                    currentCity = city.substring(0, city.length() - 1);
                    BaseApplication.cityName = currentCity;
                    String requestAddress = ApiUrls.freightCityUrl + ParamsBuilder.getInstance().CommonParameter() + "&type=start";
                    // This request runs once per fragment instance, because currentCity is no
                    // longer empty afterwards.
                    new BasicRequest(context, getActivity()).GetRequestNoProgress("获取发货地信息", requestAddress, null, new CheckListCityCallback(this));
                }
            } else {
                // A fix without a city loads the freight list right away, and does so again on
                // every such fix.
                loadFreightList(ApiUrls.freightUrl + ParamsBuilder.getInstance().CommonParameter());
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
}
