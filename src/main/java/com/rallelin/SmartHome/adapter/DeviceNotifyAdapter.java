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

import java.util.List;

/**
 * Notification rows with title, time, family name and content, plus a thumbnail chosen by night
 * mode.
 */
public class DeviceNotifyAdapter extends BaseQuickAdapter<DeviceNotifyData, BaseViewHolder> {
    public DeviceNotifyAdapter(@Nullable List<DeviceNotifyData> data) {
        super(2131427512, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable DeviceNotifyData item) {
        // All fields come from a nullable-annotated item that is used directly, so entries must be
        // non-null.
        ImageView ivImg = helper.getView(2131231206);


        TextView tvTitle = helper.getView(2131231207);
        TextView tvTime = helper.getView(2131231196);
        TextView tvFamily = helper.getView(2131231193);
        TextView tvContent = helper.getView(2131231191);


        tvTitle.setText(item.getName());
        tvTime.setText(item.getTime());
        tvFamily.setText(item.getHouse_name());
        tvContent.setText(item.getContent());


        // Evaluated per bind, so rows bound after a theme switch use the dark or light thumbnail
        // that matches.
        if (ScreenUtils.isNightMode(getContext())) {
            GlideUtils.LoadImag(getContext(),item.getThumb_dark(), ivImg);
        }else {
            GlideUtils.LoadImag(getContext(),item.getThumb(), ivImg);
        }

    }

}
