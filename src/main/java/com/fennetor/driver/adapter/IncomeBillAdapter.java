/*
 * ListView adapter for incoming payment records, sharing the expense row layout. It holds a
 * PaymentsInfo list that can be replaced, cleared, reloaded or extended page by page, fills
 * recycled rows through a tagged view holder with the type name, a plus-prefixed amount and the
 * time, and hands each row an IncomeClickListener that reads the same list on tap.
 */
package com.fennetor.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.bean.PaymentsInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入流水
 *
 */
public class IncomeBillAdapter extends BaseAdapter {
    Context context;
    /**
     * Empty ArrayList at first, then whatever list setmList receives, held by reference.
     */
    List<PaymentsInfo> payments;

    public IncomeBillAdapter(Context context){
        this.context = context;
        payments = new ArrayList<>();
    }

    public void setmList(List<PaymentsInfo> list){
        this.payments = list;
        notifyDataSetChanged();
    }

    public void CleanList(){
        if(null != payments){
            payments.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == payments ? 0 : payments.size();
    }

    @Override
    public Object getItem(int position) {
        return payments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        IncomeViewHolder viewHolder;
        // First use inflates the row, caches its views in the tag and scales it with AutoUtils;
        // later binds of a recycled row only update text.
        if(view == null){
            viewHolder = new IncomeViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.lv_expend,parent,false);
            viewHolder.priceText = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.statusText = (TextView) view.findViewById(R.id.city_or_status);
            viewHolder.timeText = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.billLayout = (LinearLayout) view.findViewById(R.id.lay_bill);
            view.setTag(viewHolder);

            AutoUtils.autoSize(view);
        }else{
            viewHolder = (IncomeViewHolder) view.getTag();
        }
        viewHolder.statusText.setText(payments.get(position).getPay_type_name());
        // The amount is prefixed with a plus, e.g. "30" shows as "+30".
        viewHolder.priceText.setText("+" + payments.get(position).getMoney());
        viewHolder.timeText.setText(payments.get(position).getCreate_datetime());

        viewHolder.billLayout.setOnClickListener(new IncomeClickListener(this,position));

        return view;
    }

    class IncomeViewHolder {
        private TextView statusText;
        private TextView priceText;
        private TextView timeText;
        private LinearLayout billLayout;
    }

    /**
     * Swaps in a first page; null leaves the current rows untouched.
     */
    public void addNewData(List<PaymentsInfo> data) {
        if (data != null) {
            payments.clear();
            payments.addAll(0, data);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a further page at the end of the list; null is ignored.
     */
    public void addMoreData(List<PaymentsInfo> data) {
        if (data != null) {
            payments.addAll(payments.size(), data);
            notifyDataSetChanged();
        }
    }



}
