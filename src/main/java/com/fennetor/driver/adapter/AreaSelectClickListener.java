/*
 * Click handler for one AreaSelectAdapter row: it makes the clicked item the only checked one,
 * redraws the old and new rows, and posts a Message to the adapter's Handler carrying the item's
 * id in arg1 and its name in obj.
 */
package com.fennetor.driver.adapter;

import android.os.Message;
import android.view.View;

class AreaSelectClickListener implements View.OnClickListener {
    final AreaSelectAdapter.ViewHolder holder;
    final int position;

    AreaSelectClickListener(AreaSelectAdapter.ViewHolder holder,int position){
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Finds the previously checked row first, so that row can be redrawn unchecked; e.g. with
        // row 2 checked, a click on row 5 refreshes rows 5 and 2.
        int temp_position = -1;
        for (int i = 0; i < holder.adapter.cityList.size(); i++) {
            if (holder.adapter.cityList.get(i).isCheck()) {
                temp_position = i;
                break;
            }
        }

        for (int i = 0; i < holder.adapter.cityList.size(); i++) {
            if (i == position) {
                holder.adapter.cityList.get(position).setCheck(true);
            } else {
                holder.adapter.cityList.get(i).setCheck(false);
            }
        }

        holder.adapter.notifyItemChanged(position);
        holder.adapter.notifyItemChanged(temp_position);

        Message message = new Message();

        // Types 1, 2 and 4 give what 11001, 11002 and 11004; any other type leaves what at
        // Message's default 0.
        switch (holder.adapter.selectType){
            case 1:
                message.what = 11001;
                break;

            case 2:
                message.what = 11002;
                break;

            case 4:
                message.what = 11004;
                break;

            default:
                break;
        }
        // The id must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException here.
        message.arg1 = Integer.parseInt(holder.adapter.cityList.get(position).getId());
        message.obj = holder.adapter.cityList.get(position).getName();
        holder.adapter.handler.sendMessage(message);
    }
}
