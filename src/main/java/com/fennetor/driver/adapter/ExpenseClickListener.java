package com.fennetor.driver.adapter;

import android.content.Intent;
import android.view.View;

import com.fennetor.driver.activity.WithdrawDetailsActivity;

/**
 * Opens the withdrawal detail screen for a tapped outgoing record of pay type "3", passing its id
 * as bill_id along with its pay type; taps on any other type do nothing.
 */
class ExpenseClickListener implements View.OnClickListener {
    final ExpenseBillAdapter adapter;
    final int position;

    ExpenseClickListener(ExpenseBillAdapter adapter,int position){
        this.adapter =adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The record is looked up at click time from the adapter's current list using the bound
        // position.
        switch (adapter.payments.get(position).getPay_type()){
            //提现
            case "3":
                Intent bIntent = new Intent(adapter.context, WithdrawDetailsActivity.class);
                bIntent.putExtra("bill_id",adapter.payments.get(position).getId());
                bIntent.putExtra("pay_type",adapter.payments.get(position).getPay_type());
                adapter.context.startActivity(bIntent);
                break;
        }
    }
}
