/*
 * RecyclerView adapter for a one-choice list of provinces shown by their short names, reusing the
 * city row layout. Each bind sets the text and check state from the ShortProvinceInfo item and
 * attaches a new ProvinceClickListener built from the holder and position; the holder exposes the
 * adapter, and with it the list and Handler, to that listener.
 */
package com.fennetor.driver.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.bean.ShortProvinceInfo;

import java.util.List;

public class ProvinceSelectAdapter extends RecyclerView.Adapter<ProvinceSelectAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference and reachable through ViewHolder.adapter; null shows no rows.
     */
    List<ShortProvinceInfo> provinceList;
    Handler handler;

    public ProvinceSelectAdapter(Context context, List<ShortProvinceInfo> mList, Handler handler) {
        this.context = context;
        this.provinceList = mList;
        this.handler =handler;
    }

    /**
     * Takes the caller's list itself and redraws every row.
     */
    public void setmList(List<ShortProvinceInfo> mList) {
        this.provinceList = mList;
        notifyDataSetChanged();
    }

    public List<ShortProvinceInfo> getmList() {
        return provinceList == null ? null : provinceList;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return provinceList == null ? 0 : provinceList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //LayoutInflater.from指定写法
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.showData(provinceList.get(position), position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        //外部适配器，供点击监听使用
        final ProvinceSelectAdapter adapter = ProvinceSelectAdapter.this;

        TextView titleText;
        ImageView checkIcon;
        RelativeLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_city);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_select_city);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlay_city);
        }

        public void showData(ShortProvinceInfo info, final int position) {
            titleText.setText(info.getShort_name());

            // Icon visibility and the text's selected state are both set in each branch, so a
            // recycled holder never keeps the previous row's look.
            if (info.isCheck()) {
                checkIcon.setVisibility(View.VISIBLE);
                titleText.setSelected(true);
            } else {
                checkIcon.setVisibility(View.GONE);
                titleText.setSelected(false);
            }

            // Position is captured at bind time for the listener.
            itemLayout.setOnClickListener(new ProvinceClickListener(this,position));
        }
    }
}
