/*
 * Handles a tap on one province row by making it the only checked entry in the shared
 * ProvinceSelectAdapter list. It first finds the previously checked index, then rewrites every
 * check flag, and only when the selection actually moved refreshes both rows and posts a message
 * to the adapter's handler with what 14001, the province id in arg1 and its short name in obj.
 */
package com.fennetor.driver.adapter;

import android.os.Message;
import android.view.View;

/**
 * 省份点击listener
 */

class ProvinceClickListener implements View.OnClickListener{
    final ProvinceSelectAdapter.ViewHolder viewHolder;
    final int position;

    //构造函数将位置和对象引用传递
    ProvinceClickListener(ProvinceSelectAdapter.ViewHolder viewHolder, int position) {
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Stays -1 when no province was checked yet.
        int beforSelectPosition =-1;
        //遍历判断是哪个item被选中了
        for (int i = 0 ;i<viewHolder.adapter.provinceList.size();i++ ){
            if (viewHolder.adapter.provinceList.get(i).isCheck()){
                beforSelectPosition=i;
                break;
            }
        }
        //将列表全部置为未选，将当前item置为选中
        for (int i = 0;i<viewHolder.adapter.provinceList.size();i++){
            if(i == position){
                viewHolder.adapter.provinceList.get(position).setCheck(true);
            }else{
                viewHolder.adapter.provinceList.get(i).setCheck(false);
            }
        }
        //若前后选中状态不一致，则更新界面。
        if (position != beforSelectPosition){
            viewHolder.adapter.notifyItemChanged(position);
            viewHolder.adapter.notifyItemChanged(beforSelectPosition);

            //发送消息，传递省份ID和省份名称
            Message msg = new Message();
            msg.what = 14001;
            // The id must be numeric text; Integer.parseInt throws otherwise.
            msg.arg1 = Integer.parseInt(viewHolder.adapter.provinceList.get(position).getId());
            msg.obj = viewHolder.adapter.provinceList.get(position).getShort_name();
            viewHolder.adapter.handler.sendMessage(msg);
        }
    }

}
