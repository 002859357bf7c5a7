/*
 * Shows notification entries in date groups. Each row shows its content and time, plus a tag
 * header that appears only when the row begins a new group.
 */
package com.rallelin.SmartHome.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelin.SmartHome.entity.DeviceNotifyContent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallelin.SmartHome.R;

import java.util.List;

public class DeviceNotifyListRootAdapter extends BaseQuickAdapter<DeviceNotifyContent, BaseViewHolder> {
    public DeviceNotifyListRootAdapter(@Nullable List<DeviceNotifyContent> data) {
        super(R.layout.item_device_notify_list_root, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable DeviceNotifyContent item) {
        TextView tvContentTime = helper.getView(R.id.item_date_tv);
        TextView tvContentTitle = helper.getView(R.id.item_content_tv);
        TextView tvContentDate = helper.getView(R.id.item_date2_tv);

        tvContentTime.setText(item.getTagData());
        tvContentTitle.setText(item.getContent());
        tvContentDate.setText(item.getTime());

        // Show the date tag only on the first item of each group.
        int position = helper.getAdapterPosition();
        // Row 0 has no predecessor, so it always shows the header, and index position - 1 is never
        // read as -1.
        if (helper.getAdapterPosition() == 0) {
            tvContentTime.setVisibility(View.VISIBLE);
        } else {
            // Compares the tag with the previous row's tag. For example, tags [A, A, B] show the
            // header on rows 0 and 2 and hide it on row 1. Equal tags form one group only when
            // they are adjacent in the data.
            if (!getData().get(position - 1).getTagData().equals(item.getTagData())) {
                tvContentTime.setVisibility(View.VISIBLE);
            } else {
                // Both branches set visibility explicitly, because a recycled view may still carry
                // the previous row's state.
                tvContentTime.setVisibility(View.GONE);
            }
        }

    }


}
