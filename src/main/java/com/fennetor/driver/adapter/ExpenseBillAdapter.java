/*
 * ListView adapter for outgoing payment records. It keeps a PaymentsInfo list that callers
 * replace, clear, reload or extend page by page, and getView fills a recycled row through a tagged
 * view holder with the type name, a minus-prefixed amount in a fixed colour, the time and the cash
 * icon. Each bound row gets an ExpenseClickListener that reads the same list when tapped.
 */
package com.fennetor.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.bean.PaymentsInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 支出流水
 *
 */
public class ExpenseBillAdapter extends BaseAdapter {
    Context context;
    /**
     * Starts as an empty ArrayList; after setmList it is the caller's own list, so later clear and
     * add calls change that list.
     */
    List<PaymentsInfo> payments;

    public ExpenseBillAdapter(Context context){
        this.context = context;
        payments = new ArrayList<>();
    }

    public void setmList(List<PaymentsInfo> list){
        this.payments = list;
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place rather than dropping it, then refreshes the view.
     */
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
        ExpenseViewHolder viewHolder;
        // A new row is inflated, its child views cached in an ExpenseViewHolder stored as the tag,
        // and AutoUtils scales it once; recycled rows reuse the tag.
        if(view == null){
            viewHolder = new ExpenseViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.lv_expend,parent,false);
            viewHolder.priceText = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.statusText = (TextView) view.findViewById(R.id.city_or_status);
            viewHolder.timeText = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.billLayout = (LinearLayout) view.findViewById(R.id.lay_bill);
            viewHolder.cashIcon = (ImageView) view.findViewById(R.id.iv_bills_cash);
            view.setTag(viewHolder);

            AutoUtils.autoSize(view);
        }else{
            viewHolder = (ExpenseViewHolder) view.getTag();
        }
        viewHolder.statusText.setText(payments.get(position).getPay_type_name());
        // The amount is shown as a minus sign followed by the money string, e.g. "12.50" becomes
        // "-12.50".
        viewHolder.priceText.setText("-" + payments.get(position).getMoney());
        viewHolder.priceText.setTextColor(Color.parseColor("#ea5550"));
        viewHolder.timeText.setText(payments.get(position).getCreate_datetime());

        switch (payments.get(position).getPay_type()) {
            //提现
            case "3":
                viewHolder.cashIcon.setVisibility(View.VISIBLE);
                break;
            case "4":
                viewHolder.cashIcon.setVisibility(View.GONE);
                break;
        }

        // A new listener per bind captures this position; only type "3" rows open anything when
        // tapped.
        viewHolder.billLayout.setOnClickListener(new ExpenseClickListener(this,position));

        return view;
    }

    class ExpenseViewHolder {
        private TextView statusText;
        private TextView priceText;
        private TextView timeText;
        private LinearLayout billLayout;
        private ImageView cashIcon;
    }

    /**
     * Replaces the contents with a fresh first page; a null page is ignored and keeps the old
     * rows.
     */
    public void addNewData(List<PaymentsInfo> data) {
        if (data != null) {
            payments.clear();
            payments.addAll(0, data);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends the next page at the end; null is ignored.
     */
    public void addMoreData(List<PaymentsInfo> data) {
        if (data != null) {
            payments.addAll(payments.size(), data);
            notifyDataSetChanged();
        }
    }
}
