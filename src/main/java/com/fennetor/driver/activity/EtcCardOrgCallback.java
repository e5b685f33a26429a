/*
 * Parses a JSON reply with fastjson and, on status 200, turns each string in
 * data.card_org.oil_card into a label in the activity's optionNames and an unchecked NetWorkInfo
 * in a freshly built netWorkList. When selectedAddress is given, every entry whose address equals
 * it is then checked. The title bar is rebuilt last. Status 500 hands the whole object to
 * DriverUtils.ErrorCodeDeal; other statuses and ErrorData do nothing. optionNames is appended to,
 * while netWorkList is replaced on each successful reply.
 */
package com.fennetor.driver.activity;

import android.text.TextUtils;

import com.fennetor.driver.bean.NetWorkInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;

import java.util.ArrayList;

class EtcCardOrgCallback implements JsonCallback {
    final ETCAboutsSelectActivity activity;
    final String selectedAddress;

    EtcCardOrgCallback(ETCAboutsSelectActivity activity, String selectedAddress) {
        this.activity = activity;
        this.selectedAddress = selectedAddress;
    }

    @Override
    public void JsonData(String json) {
        com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSON.parseObject(json);
        if (obj.getInteger("status") == 200) {
            com.alibaba.fastjson.JSONObject dataObj = obj.getJSONObject("data");
            if (!dataObj.isEmpty()) {
                com.alibaba.fastjson.JSONObject cardOrgObj = dataObj.getJSONObject("card_org");
                if (!cardOrgObj.isEmpty()) {
                    com.alibaba.fastjson.JSONArray arrayCardOrg = cardOrgObj.getJSONArray("oil_card");
                    if (!arrayCardOrg.isEmpty()) {
                        // With no preselected address every entry stays unchecked. Otherwise the
                        // same list is built and a second pass marks the match.
                        if (TextUtils.isEmpty(selectedAddress)) {
                            activity.netWorkList = new ArrayList<NetWorkInfo>();
                            for (int i = 0; i < arrayCardOrg.size(); i++) {
                                activity.optionNames.add(arrayCardOrg.getString(i));

                                NetWorkInfo networkInfo = new NetWorkInfo();
                                networkInfo.setAddress(arrayCardOrg.getString(i));
                                networkInfo.setCheck(false);
                                activity.netWorkList.add(networkInfo);
                            }
                        } else {
                            activity.netWorkList = new ArrayList<NetWorkInfo>();
                            for (int i = 0; i < arrayCardOrg.size(); i++) {
                                activity.optionNames.add(arrayCardOrg.getString(i));

                                NetWorkInfo networkInfo = new NetWorkInfo();
                                networkInfo.setAddress(arrayCardOrg.getString(i));
                                networkInfo.setCheck(false);
                                activity.netWorkList.add(networkInfo);
                            }
                            // The match is an exact string comparison. Example: selectedAddress
                            // "A" with entries ["A","B"] leaves A checked and B unchecked. If
                            // several entries equal it, all are checked; if none does, none is.
                            for (int g = 0; g < activity.netWorkList.size(); g++) {
                                if (selectedAddress.equals(activity.netWorkList.get(g).getAddress())) {
                                    activity.netWorkList.get(g).setCheck(true);
                                } else {
                                    activity.netWorkList.get(g).setCheck(false);
                                }
                            }
                        }
                        // This is reached only when oil_card has entries, so an empty array leaves
                        // the title bar as it was.
                        activity.initTitleBar();
                    }
                }
            }
        } else if (obj.getInteger("status") == 500) {
            DriverUtils.ErrorCodeDeal(activity, obj);
        }
    }

    /**
     * Request failures are dropped here, and the activity's lists keep whatever they held before.
     */
    @Override
    public void ErrorData(Exception ex) {
    }
}
