/*
 * Item click handler for ETCAboutsSelectActivity's list. It packs the chosen row into a result
 * Intent, sets RESULT_OK and finishes the activity, so the caller reads the choice in its result
 * callback. Which extras go in depends on the activity's etcType.
 */
package com.fennetor.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fennetor.driver.bean.NetWorkInfo;

class SelectItemListener implements AdapterView.OnItemClickListener {
    final ETCAboutsSelectActivity activity;

    SelectItemListener(ETCAboutsSelectActivity outer) {
        activity = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Type 1 reads optionNames, type 2 reads both netWorkList and optionValues at the same
        // position, and types 3 and 4 read netWorkList names, so those lists must line up with the
        // shown rows. Any other type returns an empty Intent, still with RESULT_OK.
        switch (activity.etcType) {
            case 1:
                intent.putExtra("oid_type", activity.optionNames.get(position));
                break;
            case 2:
                intent.putExtra("address", activity.netWorkList.get(position).getAddress());
                intent.putExtra("distances", activity.netWorkList.get(position).getDistances() + "");
                intent.putExtra("phone", activity.netWorkList.get(position).getPhone());
                intent.putExtra("network_id", "" + activity.optionValues.get(position));
                break;
            case 3:
                intent.putExtra("oid_receive_type", activity.netWorkList.get(position).getName());
                break;
            case 4:
                intent.putExtra("etc_whether_receive", activity.netWorkList.get(position).getName());
                break;
            default:
                break;
        }
        activity.setResult(Activity.RESULT_OK, intent);
        //关闭
        activity.finish();
    }
}
