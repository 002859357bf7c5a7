/*
 * Binds FamilyDevice items into grid cards showing thumbnail, name, "brand|category", an online
 * icon and a working or standby label. A null item shows an empty placeholder card instead.
 */
package com.rallelin.SmartHome.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.rallelin.SmartHome.R;
import com.rallelin.basecommom.entity.FamilyDevice;
import com.rallelin.basecommom.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MyDeviceAdapter extends BaseQuickAdapter<FamilyDevice, BaseViewHolder> {

    /**
     * Being protected, this constructor can only be called from this package or from subclasses.
     * It passes layout id 0 and no data list.
     */
    protected MyDeviceAdapter() {
        super(0, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, FamilyDevice device) {
        androidx.cardview.widget.CardView cv_empty = holder.getView(R.id.device_grid_item_empty);
        CardView cv_real = holder.getView(R.id.device_grid_item_device);
        // A null device toggles the card pair to the placeholder and binds nothing else.
        if (device == null) {
            cv_empty.setVisibility(View.VISIBLE);
            cv_real.setVisibility(View.GONE);
        } else {
            cv_empty.setVisibility(View.GONE);
            cv_real.setVisibility(View.VISIBLE);
            ImageView imageView = holder.getView(R.id.message_list_item_iv);
            ImageView imageStateView = holder.getView(R.id.device_grid_item_online);
            GlideUtils.LoadImag(getContext(), device.getThumb(), imageView);
            holder.setText(R.id.message_list_item_title, device.getName());
            holder.setText(R.id.message_list_item_content, device.getBrand() + "|" + device.getCategory_name());
            // The icon follows is_online, while the text on the working line follows is_working;
            // each counts only the exact string "1".
            if ("1".equals(device.getIs_online())) {
                imageStateView.setImageResource(R.drawable.working);
            } else {
                imageStateView.setImageResource(R.drawable.standby);
            }
            holder.setText(R.id.device_grid_item_working, ("1".equals(device.getIs_working())) ? getContext().getString(R.string.state_working) : getContext().getString(R.string.state_standby));
        }
    }
}
