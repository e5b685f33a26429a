/*
 * Renders the waybill tracking list: each TaskListInfo item becomes a row whose colours, price-row
 * visibility and time label depend on its numeric logistics status. Statuses 0 to 4 get tinted
 * backgrounds, a hidden price row and the schedule time, labelled as required use time. Statuses
 * -1 and 5 get white backgrounds and the signing time, and show the price row only when the
 * settlement status is not "0". Text fields are filled after the styling on every bind.
 */
package com.fennetor.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.bean.TaskListInfo;
import com.fennetor.utils.DateUtils;

import java.util.List;

/**
 * 运单跟踪Adapter
 */

public class TaskTraceAdapter extends BaseAdapter {

    private List<TaskListInfo.ItemsBean> items;
    private Context context;

    /**
     * No list is made here; zero rows show until setmList.
     */
    public TaskTraceAdapter(Context context) {
        this.context = context;
    }

    public void setmList(List<TaskListInfo.ItemsBean> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskTraceViewHolder holder;
        // Views are looked up only for a newly inflated row; recycled rows reuse the holder stored
        // in their tag.
        if (convertView == null) {
            holder = new TaskTraceViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_task_trace, parent, false);
            holder.mainLayout= (LinearLayout) convertView.findViewById(R.id.lay_main);
            holder.orderLayout= (LinearLayout) convertView.findViewById(R.id.lay_order);
            holder.orderNumView = (TextView) convertView.findViewById(R.id.tv_order_num);
            holder.fromCityView = (TextView) convertView.findViewById(R.id.tv_from_city);
            holder.toCityView = (TextView) convertView.findViewById(R.id.tv_to_city);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_shipment_status);
            holder.goodsNameView = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.practicalPriceView = (TextView) convertView.findViewById(R.id.tv_practical_price);
            holder.receivablePriceView = (TextView) convertView.findViewById(R.id.tv_receivable_price);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.priceLayout = (RelativeLayout) convertView.findViewById(R.id.tv_price_s);
            convertView.setTag(holder);
        } else {
            holder = (TaskTraceViewHolder) convertView.getTag();
        }
        // The status comes as text and must parse as an int; Integer.valueOf throws
        // NumberFormatException otherwise.
        int status = Integer.valueOf(items.get(position).getLogistics_status());
        switch (status) {
            case -1:
            case 5:
                holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.orderLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                // A settlement status of exactly "0" means red status text and no price row; any
                // other value shows the prices with the bg_btn colour.
                if (items.get(position).getSettlement_status().equals("0")) {
                    holder.statusView.setTextColor(Color.RED);
                    holder.priceLayout.setVisibility(View.GONE);
                } else {
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.bg_btn));
                    holder.priceLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                // Statuses 0 to 4 share one style, and the price row is hidden here whatever the
                // settlement status.
                holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.F7F7E6));
                holder.orderLayout.setBackgroundColor(context.getResources().getColor(R.color.FEFEED));
                holder.priceLayout.setVisibility(View.GONE);
                holder.statusView.setTextColor(context.getResources().getColor(R.color.txt_price_red));
                break;

        }
        items.get(position).getSchedule_time();
        // Every status up to 4 except -1 takes the schedule-time branch, so 0 to 4 show the
        // required use time, while -1, 5 and anything above 4 show the signing time; a value below
        // -1 also lands in the schedule branch.
        if (status <= 4 && status != -1) {
            long date;
            String time = items.get(position).getSchedule_time();
            // An empty or null time skips both parsing and setText.
            if (!TextUtils.isEmpty(time)) {
                // Appending "000" to the seconds text yields milliseconds without arithmetic, e.g.
                // "1500000000" becomes 1500000000000; the text must be a plain number for
                // Long.valueOf.
                date = Long.valueOf(time + "000");
                holder.timeView.setText("要求用车时间:" + DateUtils.getCurrentPrettyDateTime(date, "MM月dd号 HH:mm"));
            }
        } else {
            long date;
            String time = items.get(position).getSigned_time();
            if (!TextUtils.isEmpty(time)) {
                date = Long.valueOf(time + "000");
                holder.timeView.setText("签收时间:" + DateUtils.getCurrentPrettyDateTime(date, "MM月dd号 HH:mm"));
            }
        }

        holder.orderNumView.setText("订单号:" + items.get(position).getOrder_id());
        holder.fromCityView.setText(items.get(position).getStart_city());
        holder.toCityView.setText(items.get(position).getEnd_city());
        holder.statusView.setText(items.get(position).getCurrent_status_desc());
        holder.goodsNameView.setText(items.get(position).getGoods_title());
        holder.practicalPriceView.setText(items.get(position).getActual_amount());
        holder.receivablePriceView.setText(items.get(position).getReceivable_amount());

        return convertView;
    }

    /**
     * Caches the row views, including both layouts whose backgrounds the status switch recolours.
     */
    class TaskTraceViewHolder {
        private TextView orderNumView, //订单号
                fromCityView,//出发市
                toCityView,//到达市
                statusView,//状态
                goodsNameView,//货物名称
                practicalPriceView,//实际金额
                receivablePriceView,//应收金额
                timeView;//时间
        private RelativeLayout priceLayout;
        private LinearLayout orderLayout;
        private LinearLayout mainLayout;
    }
}
