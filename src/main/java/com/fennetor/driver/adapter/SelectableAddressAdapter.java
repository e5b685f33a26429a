/*
 * Shows a list of NetWorkInfo entries in one of four layouts, picked by the mode passed to the
 * constructor, which nothing here changes afterwards. Modes 1 to 3 show a check mark for entries
 * whose check flag is set, mode 2 adds name, distance and phone, and mode 4 is a plain name list
 * with no check mark. The adapter only reads the check flags; whoever changes them must call
 * setmList or notifyDataSetChanged for rows to update.
 */
package com.fennetor.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.bean.NetWorkInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SelectableAddressAdapter extends BaseAdapter {

    private List<NetWorkInfo> items;
    private Context context;
    private int mode;//显示模式 1-4


    /**
     * No list is created here, so the adapter shows zero rows until setmList.
     */
    public SelectableAddressAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void setmList(List<NetWorkInfo> list) {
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
        SelectableAddressViewHolder holder;
        // Lookup and AutoUtils scaling happen once per inflated row; recycled rows reuse the
        // holder from the tag.
        if (convertView == null) {
            holder = new SelectableAddressViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_etc_oid, parent, false);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_etc_oid);
            holder.distanceView=(TextView)convertView.findViewById(R.id.tv_distance);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.phoneView=(TextView)convertView.findViewById(R.id.tv_phone_number);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (SelectableAddressViewHolder) convertView.getTag();
        }

        if (mode == 1) {
            holder.addressView.setText(items.get(position).getAddress());
            holder.distanceView.setVisibility(View.GONE);
            holder.phoneView.setVisibility(View.GONE);
            if (items.get(position).isCheck()){
                holder.checkIcon.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the icon's space, so checked and unchecked rows
                // line up.
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }

        } else if (mode == 2) {

            holder.addressView.setText(items.get(position).getAddress()+" "+items.get(position).getName());
            holder.distanceView.setText(items.get(position).getDistances()/1000+"Km");
            holder.phoneView.setText("联系电话："+items.get(position).getPhone());
            // Distance and phone are made visible explicitly because the other modes hide them.
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.phoneView.setVisibility(View.VISIBLE);
            if (items.get(position).isCheck()){
                holder.checkIcon.setVisibility(View.VISIBLE);
            }else{
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }
        }else if (mode==3 ){
            // Mode 3 shows the name instead of the address, with the same check-mark rule as modes
            // 1 and 2.
            holder.addressView.setText(items.get(position).getName());
            holder.distanceView.setVisibility(View.GONE);
            holder.phoneView.setVisibility(View.GONE);
            if (items.get(position).isCheck()){
                holder.checkIcon.setVisibility(View.VISIBLE);
            }else{
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }
        }else if ( mode==4  ){
            holder.addressView.setText(items.get(position).getName());
            holder.distanceView.setVisibility(View.GONE);
            // GONE removes the icon's space entirely, since mode 4 shows no selection.
            holder.checkIcon.setVisibility(View.GONE);
            holder.phoneView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row views so findViewById runs only on inflation.
     */
    class SelectableAddressViewHolder {
        private TextView addressView,
                         distanceView,//距离
                         phoneView;//电话
        private ImageView checkIcon;
    }

}
