/*
 * Renders device notifications as item_device_notify rows. The device name, time, house name and
 * message content are copied into text views. The device thumbnail is loaded through GlideUtils
 * from the dark or normal image URL, chosen by night mode.
 */
package com.rallelin.SmartHome.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelin.SmartHome.entity.DeviceNotifyData;
import com.rallelin.basecommom.utils.GlideUtils;
import com.rallelin.basecommom.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallelin.SmartHome.R;

import java.util.List;

public class DeviceNotifyAdapter extends BaseQuickAdapter<DeviceNotifyData, BaseViewHolder> {
    public DeviceNotifyAdapter(@Nullable List<DeviceNotifyData> data) {
        super(R.layout.item_device_notify, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable DeviceNotifyData item) {
        ImageView ivImg = helper.getView(R.id.item_home_device_img);


        TextView tvTitle = helper.getView(R.id.item_home_device_name);
        TextView tvTime = helper.getView(R.id.item_device_time);
        TextView tvFamily = helper.getView(R.id.item_device_family);
        TextView tvContent = helper.getView(R.id.item_device_content);


        tvTitle.setText(item.getName());
        tvTime.setText(item.getTime());
        tvFamily.setText(item.getHouse_name());
        tvContent.setText(item.getContent());


        // Checked on each bind, so every row loads the thumbnail that matches the current theme.
        if (ScreenUtils.isNightMode(getContext())) {
            GlideUtils.LoadImag(getContext(),item.getThumb_dark(), ivImg);
        }else {
            GlideUtils.LoadImag(getContext(),item.getThumb(), ivImg);
        }

    }

}
