/*
 * Loads the international brand list into the fragment's recyclerView, marking as checked the item
 * whose id equals the fragment's selectedArea. Each non-empty successful response builds a new
 * AreaSelectAdapter around the parsed items and the fragment's handler.
 */
package com.fennetor.driver.fragment;

import com.fennetor.driver.adapter.AreaSelectAdapter;
import com.fennetor.driver.bean.CarTypeInfo;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class InternationalBrandCallback implements JsonCallback {
    final InternationalBrandFragment fragment;

    InternationalBrandCallback(InternationalBrandFragment internationalBrandFragment) {
        this.fragment = internationalBrandFragment;
    }

    @Override // com.fennetor.utils.JsonCallback
    public void JsonData(String json) {
        JSONObject parseObject = JSON.parseObject(json);
        if (parseObject.getInteger("status").intValue() == 200) {
            List parseArray = JSON.parseArray(parseObject.getJSONObject("data").getJSONArray("items").toString(), CarTypeInfo.class);
            if (parseArray.size() > 0) {
                for (int i = 0; i < parseArray.size(); i++) {
                    // Ids are compared as strings. With no match nothing is checked, and if ids
                    // repeat, every matching item is checked.
                    if (this.fragment.selectedArea.equals(((CarTypeInfo) parseArray.get(i)).getId())) {
                        ((CarTypeInfo) parseArray.get(i)).setCheck(true);
                    } else {
                        ((CarTypeInfo) parseArray.get(i)).setCheck(false);
                    }
                }
                // An empty items array, any non-200 status or a failed request keeps the adapter
                // that was there before.
                this.fragment.adapter = new AreaSelectAdapter(this.fragment.context, parseArray, this.fragment.handler, 1);
                this.fragment.recyclerView.setAdapter(this.fragment.adapter);
            }
        }
    }

    @Override // com.fennetor.utils.JsonCallback
    public void ErrorData(Exception e) {
    }
}
