package com.rallelin.SmartHome.adapter;

import androidx.annotation.Nullable;

import com.rallelin.SmartHome.entity.PermissionData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Shows one title and one content line per permission entry.
 */
public class ApplyPermissionAdapter extends BaseQuickAdapter<PermissionData, BaseViewHolder> {

    public ApplyPermissionAdapter(@Nullable List<PermissionData> data) {
        super(2131427529, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, @Nullable PermissionData item) {
        holder.setText(2131231226,item.getTitle());
        holder.setText(2131231189,item.getContent());

    }
}
