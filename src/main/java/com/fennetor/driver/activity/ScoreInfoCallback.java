/*
 * Loads the credit summary for the personal center. The credit_score title and value go into their
 * TextViews, and every entry of the items object is converted to a ScoreInfo and collected into a
 * new activity.scoreInfos list. Status 500 goes to DriverUtils.ErrorCodeDeal.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.common.entity.ScoreInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ScoreInfoCallback implements JsonCallback {

    final PersonalCenterActivity activity;

    ScoreInfoCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void JsonData(String result) {
        JSONObject jsonObject = JSON.parseObject(result);
        if (jsonObject.getInteger("status") == 200) {
            JSONObject data = jsonObject.getJSONObject("data");
            JSONObject title = data.getJSONObject("credit_score");
            activity.creditTitleText.setText(title.getString("title"));
            activity.scoreText.setText(title.getString("value"));
            JSONObject items = data.getJSONObject("items");

            // Keys are gathered first and then looked up again, so the resulting list follows the
            // key iteration order of the parsed JSONObject.
            List<String> scores = new ArrayList<>();
            //list中存放字段的名字 key
            for (Map.Entry entry : items.entrySet()) {
                scores.add(entry.getKey().toString());
            }
            //取出每个字段对应的值，转换为ScoreInfo存放
            activity.scoreInfos = new ArrayList<>();
            for (int m = 0; m < scores.size(); m++) {
                JSONObject object = items.getJSONObject(scores.get(m));
                ScoreInfo scoreInfo = object.toJavaObject(ScoreInfo.class);
                activity.scoreInfos.add(scoreInfo);
            }
        } else if (jsonObject.getInteger("status") == 500) {
            DriverUtils.ErrorCodeDeal(activity, jsonObject);
        }
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
