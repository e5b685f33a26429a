/*
 * RecyclerView adapter for a one-choice grid of area names built from CarTypeInfo items. Each bind
 * draws the row from the item's hasSelected and check flags and attaches a fresh
 * AreaSelectClickListener, which moves the check mark and reports the pick to the shared Handler
 * with a what value chosen by selectType. The list is held by reference, so the flags the listener
 * flips are the ones the next bind reads.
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
import com.fennetor.driver.bean.CarTypeInfo;

import java.util.List;

/**
 * 经营区域选择界面适配器
 *
 */

public class AreaSelectAdapter extends RecyclerView.Adapter<AreaSelectAdapter.ViewHolder> {

    private Context context;
    /**
     * Read and changed directly by AreaSelectClickListener through ViewHolder.adapter; a null list
     * shows zero rows.
     */
    List<CarTypeInfo> cityList;
    /**
     * Receives one Message per click from AreaSelectClickListener.
     */
    Handler handler;

    /*
        选择类型：1、2、4，决定点击时发送消息的 what 值
     */
    int selectType;

    public AreaSelectAdapter(Context context, List<CarTypeInfo> mList, Handler handler, int type) {
        this.context = context;
        this.cityList = mList;
        this.handler =handler;
        this.selectType = type;
    }

    /**
     * Replaces the list reference and redraws everything; the adapter keeps the caller's list
     * itself, not a copy.
     */
    public void setmList(List<CarTypeInfo> mList) {
        this.cityList = mList;
        notifyDataSetChanged();
    }

    public List<CarTypeInfo> getmList() {
        return cityList == null ? null : cityList;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public int getItemCount() {
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //LayoutInflater.from指定写法
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.showData(cityList.get(position), position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        //外部适配器，供点击监听使用
        final AreaSelectAdapter adapter = AreaSelectAdapter.this;

        TextView titleText;
        ImageView checkIcon;
        RelativeLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_city);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_select_city);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlay_city);
        }

        public void showData(CarTypeInfo info, final int position) {
            titleText.setText(info.getName());

            // An item with hasSelected is greyed and its layout disabled, so it does not deliver
            // clicks even though a listener is attached below.
            if (info.isHasSelected()) {
                itemLayout.setEnabled(false);
                itemLayout.setBackgroundResource(R.drawable.layout_bg_grey);
                titleText.setTextColor(context.getResources().getColor(R.color.txt_content_gray));
                checkIcon.setVisibility(View.GONE);
            } else {
                info.setHasSelected(false);
                itemLayout.setEnabled(true);
                itemLayout.setBackgroundResource(R.drawable.citybutton_bg);
                titleText.setTextColor(context.getResources().getColorStateList(R.color.city_text_selector));
            }

            // Runs after the branch above, so it has the final say on the check icon, including
            // for greyed items.
            if (info.isCheck()) {
                checkIcon.setVisibility(View.VISIBLE);
                titleText.setSelected(true);
            } else {
                checkIcon.setVisibility(View.GONE);
                titleText.setSelected(false);
            }

            // The position is captured when bound; the listener looks up the item at that index
            // when clicked.
            itemLayout.setOnClickListener(new AreaSelectClickListener(this,position));
        }
    }
}
