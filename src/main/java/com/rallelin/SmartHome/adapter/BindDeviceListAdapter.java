/*
 * Renders bindable devices as item_bind_device rows, each showing the device name and a thumbnail
 * loaded with GlideUtils. The thumbnail comes from the dark image URL in night mode and from the
 * normal URL otherwise.
 */
package com.rallelin.SmartHome.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelin.SmartHome.entity.BindDeviceData;
import com.rallelin.basecommom.utils.GlideUtils;
import com.rallelin.basecommom.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallelin.SmartHome.R;

import java.util.List;

public class BindDeviceListAdapter extends BaseQuickAdapter<BindDeviceData, BaseViewHolder> {
    public BindDeviceListAdapter(@Nullable List<BindDeviceData> data) {
        super(R.layout.item_bind_device, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable BindDeviceData item) {
        ImageView ivLogo = helper.getView(R.id.item_virtual_img);
        TextView tvProductName = helper.getView(R.id.item_virtual_name);
        // Night mode is checked again on every bind, so rows bound after a theme change load the
        // thumbnail that matches the current theme.
        if (ScreenUtils.isNightMode(getContext())) {
            GlideUtils.LoadImag(getContext(),item.getThumb_dark(), ivLogo);
        }else {
            GlideUtils.LoadImag(getContext(),item.getThumb(), ivLogo);
        }

        tvProductName.setText(item.getName());

    }
}
