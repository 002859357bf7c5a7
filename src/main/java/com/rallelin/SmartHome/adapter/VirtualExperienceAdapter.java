/*
 * Binds each DemoDevices item to an experience_item tile with its name and a thumbnail. The dark
 * thumbnail is used when the system is in night mode.
 */
package com.rallelin.SmartHome.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.DemoDevices;
import com.rallelin.basecommom.utils.GlideUtils;
import com.rallelin.basecommom.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VirtualExperienceAdapter extends BaseQuickAdapter<DemoDevices,BaseViewHolder>{

    public VirtualExperienceAdapter(@Nullable List<DemoDevices> data) {
        super(R.layout.experience_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, @Nullable DemoDevices item) {
        ImageView image = holder.getView(R.id.item_image);
        TextView name = holder.getView(R.id.item_name);
        // The theme is checked on every bind, so a day/night switch picks the other thumbnail once
        // the rows are rebound.
        if (ScreenUtils.isNightMode(getContext())) {
            GlideUtils.LoadImag(getContext(), item.getThumb_dark(), image);
        } else {
            GlideUtils.LoadImag(getContext(), item.getThumb(), image);
        }
        name.setText(item.getName());
    }
}
