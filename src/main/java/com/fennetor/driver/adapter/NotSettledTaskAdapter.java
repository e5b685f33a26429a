/*
 * Lists tasks not yet settled: each TaskListInfo item becomes a row with order id, start and end
 * city, goods title, actual and receivable amounts, status text and signing time. Every row gets
 * the same fixed styling, red status text and a hidden price layout, so nothing here branches on
 * status. Data arrives only through setmList, which replaces the backing list and triggers a
 * rebind.
 */
package com.fennetor.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.bean.TaskListInfo;
import com.fennetor.utils.DateUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 未结算任务Adapter
 */

public class NotSettledTaskAdapter extends BaseAdapter {

    private List<TaskListInfo.ItemsBean> items;
    private Context context;

    /**
     * No list is created here; getCount reports zero until setmList is called.
     */
    public NotSettledTaskAdapter(Context context) {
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
        NotSettledViewHolder holder;
        // Views are looked up and AutoUtils scaling applied once per inflated row; recycled rows
        // reuse the holder stored in the tag.
        if (convertView == null) {
            holder = new NotSettledViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_not_settled, parent, false);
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
            AutoUtils.autoSize(convertView);
        } else {
            holder = (NotSettledViewHolder) convertView.getTag();
        }

        holder.statusView.setText(items.get(position).getCurrent_status_desc());
        // Colour and visibility are set on every bind, so each recycled row is restyled the same
        // way.
        holder.statusView.setTextColor(Color.RED);
        // Hiding the price layout is unconditional here, unlike the trace list, which shows it for
        // settled tasks.
        holder.priceLayout.setVisibility(View.GONE);

        holder.orderNumView.setText("订单号:" + items.get(position).getOrder_id());
        holder.fromCityView.setText(items.get(position).getStart_city());
        holder.toCityView.setText(items.get(position).getEnd_city());
        holder.goodsNameView.setText(items.get(position).getGoods_title());
        holder.practicalPriceView.setText(items.get(position).getActual_amount());
        holder.receivablePriceView.setText(items.get(position).getReceivable_amount());
        // Treats the signed time as epoch seconds and multiplies by 1000 to get milliseconds, e.g.
        // "1500000000" becomes 1500000000000; the text must be a plain number, since Long.valueOf
        // throws NumberFormatException otherwise.
        long date = Long.valueOf(items.get(position).getSigned_time()) * 1000L;
        holder.timeView.setText("签收时间:" + DateUtils.getDateByLongtime(date));
        return convertView;
    }

    /**
     * Holds the looked-up row views so getView skips findViewById on recycled rows.
     */
    class NotSettledViewHolder {
        private TextView orderNumView, //订单号
                fromCityView,//出发市
                toCityView,//到达市
                statusView,//状态
                goodsNameView,//货物名称
                practicalPriceView,//实际金额
                receivablePriceView,//应收金额
                timeView;//时间
        private RelativeLayout priceLayout;
    }
}
