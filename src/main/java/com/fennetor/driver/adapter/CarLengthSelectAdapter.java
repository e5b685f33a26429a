/*
 * RecyclerView adapter for a one-choice list of vehicle lengths, reusing the city row layout.
 * Binding writes the length text and check state, and each bind attaches a new
 * CarLengthClickListener that flips the check flags in lengthList and reports the choice through
 * the shared Handler.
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
import com.fennetor.driver.bean.CarLengthInfo;

import java.util.List;

/**
 * 车长
 *
 */
public class CarLengthSelectAdapter extends RecyclerView.Adapter<CarLengthSelectAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference and changed by CarLengthClickListener; null shows no rows.
     */
    List<CarLengthInfo> lengthList;
    Handler handler;

    public CarLengthSelectAdapter(Context context, List<CarLengthInfo> mList, Handler handler) {
        this.context = context;
        this.lengthList = mList;
        this.handler =handler;
    }

    /**
     * Swaps in the caller's list itself and redraws all rows.
     */
    public void setmList(List<CarLengthInfo> mList) {
        this.lengthList = mList;
        notifyDataSetChanged();
    }

    public List<CarLengthInfo> getmList() {
        return lengthList == null ? null : lengthList;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so they are not stable across list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return lengthList == null ? 0 : lengthList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //LayoutInflater.from指定写法
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.showData(lengthList.get(position), position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        //外部适配器，供点击监听使用
        final CarLengthSelectAdapter adapter = CarLengthSelectAdapter.this;

        TextView titleText;
        ImageView checkIcon;
        RelativeLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_city);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_select_city);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlay_city);
        }

        public void showData(CarLengthInfo info, final int position) {
            // Every id but "0" gets the metre suffix, e.g. id "3" with length "4.2" shows "4.2米";
            // the row with id "0" shows its length text as is.
            if(!"0".equals(info.getId())){
                titleText.setText(info.getLength() + "米");
            }else{
                titleText.setText(info.getLength());
            }

            // The check flag alone drives the icon and the selected text state, so a recycled
            // holder is fully reset.
            if (info.isCheck()) {
                checkIcon.setVisibility(View.VISIBLE);
                titleText.setSelected(true);
            } else {
                checkIcon.setVisibility(View.GONE);
                titleText.setSelected(false);
            }

            // Position is fixed at bind time and used by the listener to index lengthList.
            itemLayout.setOnClickListener(new CarLengthClickListener(this,position));
        }
    }
}
