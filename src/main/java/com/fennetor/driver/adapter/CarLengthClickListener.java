/*
 * Click handler for one CarLengthSelectAdapter row: it leaves only the clicked length checked,
 * refreshes the old and new rows, then sends the adapter's Handler a Message with what 11003, the
 * parsed id in arg1 and the length string in obj.
 */
package com.fennetor.driver.adapter;

import android.os.Message;
import android.view.View;

class CarLengthClickListener implements View.OnClickListener {

    final CarLengthSelectAdapter.ViewHolder holder;
    final int position;

    CarLengthClickListener(CarLengthSelectAdapter.ViewHolder holder,int position){
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Remembers the old checked index before the loop below clears it, so notifyItemChanged
        // can redraw that row too.
        int temp_position = -1;
        for (int i = 0; i < holder.adapter.lengthList.size(); i++) {
            if (holder.adapter.lengthList.get(i).isCheck()) {
                temp_position = i;
                break;
            }
        }

        for (int i = 0; i < holder.adapter.lengthList.size(); i++) {
            if (i == position) {
                holder.adapter.lengthList.get(position).setCheck(true);
            } else {
                holder.adapter.lengthList.get(i).setCheck(false);
            }
        }

        holder.adapter.notifyItemChanged(position);
        holder.adapter.notifyItemChanged(temp_position);

        Message message = new Message();
        message.what = 11003;
        // getId must parse as an int; the row with id "0" is sent with arg1 0.
        message.arg1 = Integer.parseInt(holder.adapter.lengthList.get(position).getId());
        message.obj = holder.adapter.lengthList.get(position).getLength();
        holder.adapter.handler.sendMessage(message);

    }
}
