/*
 * Binds OvenFunctionType items to item_oven_function_type_layout rows that show a name and an
 * icon. The icon comes from the item's icon value through GlideUtils, except when the id is -1,
 * which gets the bundled ic_oven_collection image.
 */
package com.rallelin.ovenmain.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelin.basecommom.entity.OvenFunctionType;
import com.rallelin.basecommom.utils.GlideUtils;
import com.rallelin.ovenmain.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FunctionTypeAdapter extends BaseQuickAdapter<OvenFunctionType, BaseViewHolder> {
    public FunctionTypeAdapter(@Nullable List<OvenFunctionType> data) {
        super(R.layout.item_oven_function_type_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable OvenFunctionType item) {
        helper.setText(R.id.item_oven_name, item.getName());
        ImageView item_oven_img = helper.getView(R.id.item_oven_img);
        // The resource is set directly here, so a row with id -1 never reads its icon value.
        if (item.getId() == -1) {
            item_oven_img.setImageResource(R.mipmap.ic_oven_collection);
        } else {
            GlideUtils.LoadImag(getContext(), item.getIcon(), item_oven_img);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        // Selection is not tracked by this adapter.
    }
}
