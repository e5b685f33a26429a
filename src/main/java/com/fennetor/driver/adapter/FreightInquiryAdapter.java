/*
 * Backs a freight quote list: it keeps one list of FreightInquiryInfo records and binds each
 * record to a recycled row showing start city, end city, vehicle length with a 米 suffix, vehicle
 * type and standard price. setmList swaps in a caller's list, addNewData replaces the contents of
 * the current list in place, and addMoreData appends a page to its end. Each of them ends with
 * notifyDataSetChanged so the list rereads getCount and rebinds visible rows.
 */
package com.fennetor.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.bean.FreightInquiryInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class FreightInquiryAdapter extends BaseAdapter {

    private List<FreightInquiryInfo> items ;

    private Context context;

    /**
     * Starts with an empty ArrayList so addNewData and addMoreData can run before any setmList
     * call.
     */
    public FreightInquiryAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Keeps the given list itself as the backing list, so later addNewData and addMoreData calls
     * write into it; a null list makes getCount report zero rows.
     */
    public void setmList(List<FreightInquiryInfo> list) {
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
        FreightInquiryViewHolder holder;
        // A null convertView means there is no row to recycle: inflate one, cache its TextViews in
        // a holder stored as the view tag, and scale it with AutoUtils once; recycled rows reuse
        // the cached holder and skip both steps.
        if (convertView == null) {
            holder = new FreightInquiryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_freight, parent, false);
            holder.sendView = (TextView) convertView.findViewById(R.id.tv_freightItem_send);
            holder.endView = (TextView) convertView.findViewById(R.id.tv_freightitem_end);
            holder.carLengthView = (TextView) convertView.findViewById(R.id.tv_freightItem_carLength);
            holder.carTypeView = (TextView) convertView.findViewById(R.id.tv_freightItem_carType);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (FreightInquiryViewHolder) convertView.getTag();
        }
        holder.sendView.setText(items.get(position).getStart_city_name());
        holder.endView.setText(items.get(position).getEnd_city_name());
        holder.carLengthView.setText(items.get(position).getLength_name()+"米");
        holder.carTypeView.setText(items.get(position).getType_name());
        holder.priceView.setText(items.get(position).getStandard_price());
        return convertView;
    }



    /**
     * Clears the current list before copying in the records, so a refresh replaces all earlier
     * pages; a null list leaves data and display unchanged.
     */
    public void addNewData(List<FreightInquiryInfo> list){
        if (list!=null){
            items.clear();
            items.addAll(0,list);
            notifyDataSetChanged();
        }
    }

    public void addMoreData(List<FreightInquiryInfo> list){
        if (list!=null){
            // Inserting at items.size() appends, so a page of two records added after three
            // existing ones lands at positions 3 and 4.
            items.addAll(items.size(),list);
            notifyDataSetChanged();
        }
    }

    class FreightInquiryViewHolder {
        private TextView sendView, //发货城市
                         endView,//收货城市
                         carLengthView,//车长
                         carTypeView,//车型
                         priceView;       //价格
    }

}
