/*
 * Shows new orders as rows with departure time, start district and city, end city, order id,
 * standard price and distance, plus an order button styled from the record's accept flag and
 * choose type. The adapter itself is the click listener for every row's button: it stores the row
 * position in the button's tag and forwards each click to the NewTaskClickListener given at
 * construction, which reads the tag to find the order. Rows are recycled, so each bind resets
 * labels and button state before styling.
 */
package com.fennetor.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.bean.NewOrderInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class NewTaskAdapter extends BaseAdapter implements View.OnClickListener {

    private List<NewOrderInfo.DataBean.ListBean> items;
    private Context context;
    private NewTaskClickListener listener;

    /**
     * Forwards every order-button click unchanged; the receiver must read v.getTag() as an Integer
     * position to know which row was pressed.
     */
    @Override
    public void onClick(View v) {
        listener.clickListener(v);
    }

    public interface NewTaskClickListener {
        void clickListener(View v);
    }

    /**
     * No list is created here, so the adapter reports zero rows until setmList supplies one.
     */
    public NewTaskAdapter(Context context, NewTaskClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setmList(List<NewOrderInfo.DataBean.ListBean> list) {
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
        NewTaskViewHolder holder;
        // Only a freshly inflated row looks up its views and is scaled by AutoUtils; a recycled
        // row takes the cached holder from its tag.
        if (convertView == null) {
            holder = new NewTaskViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_task, parent, false);
            holder.orderButton = (Button) convertView.findViewById(R.id.btn_order_rece);
            holder.departureTimeView = (TextView) convertView.findViewById(R.id.tv_departure_time);
            holder.startDistrictView = (TextView) convertView.findViewById(R.id.tv_start_district);
            holder.endDistrictView = (TextView) convertView.findViewById(R.id.tv_end_district);
            holder.startCityView = (TextView) convertView.findViewById(R.id.tv_start_city);
            holder.endCityView = (TextView) convertView.findViewById(R.id.tv_end_city);
            holder.orderIdView = (TextView) convertView.findViewById(R.id.tv_order_id);
            holder.freightView = (TextView) convertView.findViewById(R.id.tv_freight);
            holder.carView = (TextView) convertView.findViewById(R.id.tv_the_car);
            holder.platformView = (TextView) convertView.findViewById(R.id.tv_platform);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (NewTaskViewHolder) convertView.getTag();
        }
        holder.departureTimeView.setText("要求用车时间:" + items.get(position).getDeparture_time());
        holder.startDistrictView.setText(items.get(position).getStart_district_name());
        holder.startCityView.setText(items.get(position).getStart_city_name());
        holder.endCityView.setText(items.get(position).getEnd_city_name());
        holder.orderIdView.setText(items.get(position).getOrder_id());
        // Concatenating with an empty string turns the price into text whatever its type, so a
        // numeric price is never passed to setText(int) as a resource id.
        holder.freightView.setText("" + items.get(position).getStandard_price());

        holder.endDistrictView.setText("距您:" + items.get(position).getDistance() + "米");

        // recycled rows may carry the car or platform label of another order
        holder.carView.setVisibility(View.GONE);
        holder.platformView.setVisibility(View.GONE);
        // Only an accept flag of exactly 1 enables the button; any other value greys it out with
        // white text and disables it, and a disabled button delivers no clicks to onClick.
        if (items.get(position).getAccept_enable() == 1) {
            // recycled rows may carry a disabled button from another order
            holder.orderButton.setEnabled(true);
            // Choose type "0" gives the 抢单 label on the white drawable; types "1", "2" and "3" all
            // give the blue 接单 button, with "1" also showing the car label and "3" the platform
            // label.
            switch (items.get(position).getChoose_type()) {
                case "0":
                    holder.orderButton.setTextColor(context.getResources().getColor(R.color.white));
                    holder.orderButton.setText("抢单");
                    holder.orderButton.setBackgroundResource(R.drawable.round_button_white);
                    break;
                case "1":
                    holder.carView.setVisibility(View.VISIBLE);
                    holder.orderButton.setTextColor(context.getResources().getColor(R.color.blue));
                    holder.orderButton.setText("接单");
                    holder.orderButton.setBackgroundResource(R.drawable.round_blue_button);
                    break;
                case "2":
                    holder.orderButton.setTextColor(context.getResources().getColor(R.color.blue));
                    holder.orderButton.setText("接单");
                    holder.orderButton.setBackgroundResource(R.drawable.round_blue_button);
                    break;
                case "3":
                    holder.platformView.setVisibility(View.VISIBLE);
                    holder.orderButton.setTextColor(context.getResources().getColor(R.color.blue));
                    holder.orderButton.setText("接单");
                    holder.orderButton.setBackgroundResource(R.drawable.round_blue_button);
                    break;

            }
        } else {
            holder.orderButton.setEnabled(false);
            holder.orderButton.setBackgroundResource(R.drawable.round_button_gray);
            holder.orderButton.setTextColor(Color.WHITE);
        }

        // Listener and tag are set on every bind, not only at inflation, because a recycled button
        // must report the position it now shows, e.g. a button first bound at row 2 and reused for
        // row 9 must carry 9.
        holder.orderButton.setOnClickListener(this);
        holder.orderButton.setTag(position);
        return convertView;
    }

    /**
     * Caches a row's views so findViewById runs once per inflated row.
     */
    class NewTaskViewHolder {
        private TextView departureTimeView,//要求用车时间 启运时间
                startDistrictView,//启运区
                endDistrictView;     //距离
        private TextView startCityView; //启运市
        private TextView endCityView; //到达市
        private TextView orderIdView; //订单号
        private TextView freightView; //运费
        private Button orderButton;//抢单按钮
        private TextView carView;
        private TextView platformView;
    }
}
