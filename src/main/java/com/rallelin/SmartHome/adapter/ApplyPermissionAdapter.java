/*
 * Binds a list of PermissionData into item_apply_permission rows, one row per entry, showing each
 * entry's title and content.
 */
package com.rallelin.SmartHome.adapter;

import androidx.annotation.Nullable;

import com.rallelin.SmartHome.entity.PermissionData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallelin.SmartHome.R;

import java.util.List;

public class ApplyPermissionAdapter extends BaseQuickAdapter<PermissionData, BaseViewHolder> {

    public ApplyPermissionAdapter(@Nullable List<PermissionData> data) {
        super(R.layout.item_apply_permission, data);
    }

    /**
     * BaseQuickAdapter calls this for each bound row, and the holder looks up the name and
     * description views by id.
     */
    @Override
    protected void convert(BaseViewHolder holder, @Nullable PermissionData item) {
        holder.setText(R.id.item_name,item.getTitle());
        holder.setText(R.id.item_decs,item.getContent());

    }
}
