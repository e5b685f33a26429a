/*
 * Routes a tap on an incoming record by its pay type: "1" opens the recharge detail screen with
 * the record id and pay type, "2" opens the points screen, and any other type does nothing.
 */
package com.fennetor.driver.adapter;

import android.content.Intent;
import android.view.View;

import com.fennetor.driver.activity.MyIntegralActivity;
import com.fennetor.driver.activity.RechargeDetailsActivity;

class IncomeClickListener implements View.OnClickListener {
    final IncomeBillAdapter adapter;
    final int position;

    IncomeClickListener(IncomeBillAdapter adapter,int position){
        this.adapter =adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Looks the record up at tap time, so the position must still be valid for the adapter's
        // current list.
        switch (adapter.payments.get(position).getPay_type()){
            // 充值
            case "1":
                Intent aIntent = new Intent(adapter.context, RechargeDetailsActivity.class);
                aIntent.putExtra("bill_id",adapter.payments.get(position).getId());
                aIntent.putExtra("pay_type",adapter.payments.get(position).getPay_type());
                adapter.context.startActivity(aIntent);
                break;
            // 积分
            case "2":
                Intent bIntent = new Intent(adapter.context, MyIntegralActivity.class);
                bIntent.putExtra("bill_id",adapter.payments.get(position).getId());
                // The points screen receives the same record id under both bill_id and orderId.
                bIntent.putExtra("orderId",adapter.payments.get(position).getId());
                adapter.context.startActivity(bIntent);
                break;
        }
    }
}
