/*
 * Binds notification entries to rows showing the message content and its time. The constructor is
 * protected and passes layout id 0 and a null list to BaseQuickAdapter, so callers within the
 * package or subclasses create it.
 */
package com.rallelin.SmartHome.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelin.SmartHome.entity.DeviceNotifyContent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallelin.SmartHome.R;

public class DeviceNotifyListAdapter extends BaseQuickAdapter<DeviceNotifyContent, BaseViewHolder> {

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable DeviceNotifyContent item) {
        TextView tvContentTitle = helper.getView(R.id.item_content_tv);
        TextView tvContentTime = helper.getView(R.id.item_date_tv);

        tvContentTitle.setText(item.getContent());
        tvContentTime.setText(item.getTime());
    }

    protected DeviceNotifyListAdapter() {
        super(0, null);
    }
}
