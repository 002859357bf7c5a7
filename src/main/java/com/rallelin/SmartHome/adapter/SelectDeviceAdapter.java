/*
 * Binds each SelectDeviceData to a devices_select_list_item row that shows only its name.
 */
package com.rallelin.SmartHome.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.SelectDeviceData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SelectDeviceAdapter extends BaseQuickAdapter<SelectDeviceData, BaseViewHolder> {
    public SelectDeviceAdapter(@Nullable List<SelectDeviceData> data) {
        super(R.layout.devices_select_list_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, @Nullable SelectDeviceData item) {
        // No other per-item state is bound, so recycled rows need no reset.
        holder.setText(R.id.device_name,item.getName());
    }
}
