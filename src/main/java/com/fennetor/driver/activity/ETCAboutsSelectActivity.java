/*
 * Option picker for ETC card details, whose behaviour is chosen by the "etc_type" extra (1 when
 * absent). Types 1 and 2 send a GET for oil-card types or pick-up outlets and pass the caller's
 * current selection to EtcCardOrgCallback or NetWorkListCallback. Types 3 and 4 build a fixed
 * two-item NetWorkInfo list locally and bind it through initTitleBar. Item taps go to
 * SelectItemListener, and onClick does nothing.
 */
package com.fennetor.driver.activity;

import android.view.View;
import android.widget.ListView;

import com.fennetor.driver.R;
import com.fennetor.driver.adapter.SelectableAddressAdapter;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.base.BaseApplication;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.NetWorkInfo;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ETC相关信息选择页
 * <p>
 * 选择油卡类型、取卡网点、
 */
public class ETCAboutsSelectActivity extends BaseActivity {

    private ListView listView;
    /**
     * Built here only for types 3 and 4; it is package-visible, like optionNames and optionValues.
     */
    List<NetWorkInfo> netWorkList;
    private SelectableAddressAdapter adapter;
    List<String> optionNames = new ArrayList<>();
    List<String> optionValues = new ArrayList<>();

    /**
     * Read from the intent in initData and passed to SelectableAddressAdapter, so one screen
     * serves all four option kinds.
     */
    int etcType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_etcabouts_select;
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.lv_etc);
    }

    @Override
    protected void initData() {

        // When the extra is missing, the screen behaves as the oil-card-type picker.
        etcType = getIntent().getIntExtra("etc_type",1);

        switch (etcType) {
            case 1:

                setTitle("选择油卡类型");
                String oid_card_type = getIntent().getStringExtra("oid_card_type");
                // The caller's current card type is not sent to the server; it goes to
                // EtcCardOrgCallback along with this activity.
                requestOilCardTypes(ApiUrls.checkEtcOilCardUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(this, "access_token", ""),oid_card_type);

                break;
            case 2:
                setTitle("选择取卡网点");
                // oid_type is sent as the card_org parameter, while oil_sub_store_id is only
                // handed to the callback.
                String oid_type = getIntent().getStringExtra("oid_type");
                String oil_sub_store_id = getIntent().getStringExtra("oil_sub_store_id");
                requestPickupStations(ApiUrls.pickGoodsOutletsUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(this, "access_token", ""),oid_type,oil_sub_store_id);
                break;
            case 3:

                netWorkList = new ArrayList<>();

                NetWorkInfo wang = new NetWorkInfo();
                wang.setName("网点取卡");
                wang.setCheck(false);
                netWorkList.add(wang);

                NetWorkInfo kou = new NetWorkInfo();
                kou.setName("邮寄");
                wang.setCheck(false);
                netWorkList.add(kou);

                String name ;
                String take_the_way = getIntent().getStringExtra("Take_the_way");
                // "oneself" maps to the outlet option and "express" to the mail option. Any other
                // value gives "", which matches neither name, so no item is checked.
                switch (take_the_way){
                    case "oneself":
                        name = "网点取卡";
                        break;
                    case "express":
                        name = "邮寄";
                        break;
                    default:
                        name = "";
                        break;
                }

                // This marks only the item whose name equals the chosen one. For example,
                // take_the_way "express" gives name 邮寄, so index 0 ends unchecked and index 1
                // checked.
                for (int i = 0; i < netWorkList.size(); i++) {
                    if (name.equals(netWorkList.get(i).getName())){
                        netWorkList.get(i).setCheck(true);
                    }else{
                        netWorkList.get(i).setCheck(false);
                    }
                }

                // Types 3 and 4 call no setTitle here and bind the local list straight away.
                initTitleBar();

                break;
            case 4:
                netWorkList = new ArrayList<>();

                // The yes/no options get no check state set here.
                NetWorkInfo sp = new NetWorkInfo();
                sp.setName("是");
                netWorkList.add(sp);

                NetWorkInfo mk = new NetWorkInfo();
                mk.setName("否");
                netWorkList.add(mk);

                initTitleBar();

                break;
        }
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(new SelectItemListener(this));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 加油卡类型
     */
    private void requestOilCardTypes(String url, String value) {
        new BasicRequest(this, this).GetRequestNoProgress("油卡类型", url, null, new EtcCardOrgCallback(this,value));
    }

    /**
     * 获取取卡网点列表
     */
    private void requestPickupStations(String url,String value,String fourth) {
        // The user's position is read from the static longitude and latitude on BaseApplication
        // and turned into strings by concatenation.
        Map<String,String> params = new HashMap<>();
        params.put("card_org", value);
        params.put("lng", ""+ BaseApplication.longitude);
        params.put("lat", ""+ BaseApplication.latitude);
        // The fourth argument is not sent as a parameter; NetWorkListCallback receives it together
        // with this activity.
        new BasicRequest(this, this).GetRequestNoProgress("取卡网点", url, params, new NetWorkListCallback(this,fourth));
    }

    /**
     * 初始化选项列表
     */
    final void initTitleBar() {
        // The adapter is built with etcType and attached before its list is set. This method is
        // package-private and final, so other code in this package can call it.
        adapter = new SelectableAddressAdapter(this, etcType);
        listView.setAdapter(adapter);
        adapter.setmList(netWorkList);
    }

}
