/*
 * Binds a list of FirstConfiguration groups to rows that each hold a title and an embedded
 * MyGridView. Each bind builds a new ConfigAdapter for that group's getThreeConfiguration list and
 * passes down this adapter's Handler, so taps in every nested grid arrive at one Handler. Rows
 * reuse their GroupViewHolder through the view tag.
 */
package com.fennetor.utils.common.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennetor.utils.MyGridView;
import com.fennetor.utils.R;
import com.fennetor.utils.common.entity.FirstConfiguration;

import java.util.List;

public class FirstConfigAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<FirstConfiguration> groups;
    private Handler handler;
    /**
     * Holds only the holder of the most recently bound row; each getView call replaces it.
     */
    private GroupViewHolder holder;

    public FirstConfigAdapter(Context context, Handler handler, List<FirstConfiguration> groups) {
        this.context = context;
        this.handler = handler;
        this.inflater = LayoutInflater.from(this.context);
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the group.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        if (null == view) {
            // Inflated with a null parent, so the root layout parameters in the layout file are
            // not applied to the row.
            view = inflater.inflate(R.layout.item_personal_center, null);
            holder = new GroupViewHolder();
            holder.titleText = (TextView) view.findViewById(R.id.tv_center_title);
            holder.gridView = (MyGridView) view.findViewById(R.id.secondConfig_data);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        holder.titleText.setText(groups.get(position).getGroupTitle());
        // A new nested adapter is made on every bind because a recycled row may now show a
        // different group.
        holder.gridView.setAdapter(new ConfigAdapter(context, handler, groups.get(position).getThreeConfiguration()));

        return view;
    }

    private class GroupViewHolder {
        TextView titleText;
        MyGridView gridView;
    }
}
