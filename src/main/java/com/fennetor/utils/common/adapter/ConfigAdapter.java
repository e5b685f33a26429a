/*
 * Binds a list of SecondConfiguration entries to grid cells that each show an icon and a title,
 * and reuses each cell's ConfigViewHolder through the view tag. Taps go to ConfigClickListener,
 * which reads this adapter's package-visible configs and handler to post the tapped entry.
 * FirstConfigAdapter builds one of these for each group row and passes its own Handler down, so
 * every nested grid reports to the same Handler.
 */
package com.fennetor.utils.common.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetor.utils.R;
import com.fennetor.utils.common.entity.SecondConfiguration;

import java.util.List;

public class ConfigAdapter extends BaseAdapter {
    /**
     * Package-visible so that ConfigClickListener can reach handler and configs; the list is kept
     * by reference, not copied.
     */
    Handler handler;
    List<SecondConfiguration> configs;
    private ConfigViewHolder holder;
    private Context context;
    private LayoutInflater inflater;

    public ConfigAdapter(Context context, Handler handler, List<SecondConfiguration> configs) {
        this.context = context;
        this.handler = handler;
        this.inflater = LayoutInflater.from(this.context);
        this.configs = configs;
    }

    @Override
    public int getCount() {
        return configs.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the configuration entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        if (null == view) {
            view = inflater.inflate(R.layout.item_config, null);
            holder = new ConfigViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.iv_config_img);
            holder.titleText = (TextView) view.findViewById(R.id.tv_item_title);
            holder.moduleLayout = (RelativeLayout) view.findViewById(R.id.lay_module);
            holder.divider = view.findViewById(R.id.view);
            view.setTag(holder);
        } else {
            holder = (ConfigViewHolder) view.getTag();
        }

        holder.titleText.setText(configs.get(position).getItemTitle());
        holder.icon.setImageResource(configs.get(position).getImg_id());

        // Only positions 0 to 2 show the divider; both branches set visibility because a recycled
        // cell may still carry the other state.
        if (position > 2) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind, so a recycled cell reports its current
        // position and not the one it was first built for.
        holder.moduleLayout.setOnClickListener(new ConfigClickListener(this, position));

        return view;
    }

    private class ConfigViewHolder {
        ImageView icon;
        TextView titleText;
        RelativeLayout moduleLayout;
        View divider;
    }
}
