/*
 * Binds each FamilyData to a my_family_list_item row showing the family name, total devices,
 * member count and location.
 */
package com.rallelin.SmartHome.adapter;

import android.widget.TextView;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.FamilyData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MyFamilyAdapter extends BaseQuickAdapter<FamilyData, BaseViewHolder> {
    public MyFamilyAdapter(List<FamilyData> data) {
        super(R.layout.my_family_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FamilyData item) {
        holder.setText(R.id.home_item_title, item.getName());
        TextView itemView = holder.getView(R.id.home_item_title);
        // The device label and count are joined with a space, while the member label below is
        // joined with no space, for example "Members3".
        holder.setText(R.id.home_item_device_count, getContext().getString(R.string.total_devices) + " " + item.getDevices_count());
        holder.setText(R.id.item_my_family_members, getContext().getString(R.string.family_member) + item.getMembers_count());
        holder.setText(R.id.item_my_family_location, item.getLocation());
    }
}
