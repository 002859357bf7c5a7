/*
 * Binds OvenFunctionType items to item_recipes_layout rows, setting the name text and loading the
 * item's icon into item_recipes_img through GlideUtils.
 */
package com.rallelin.ovenmain.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelin.basecommom.entity.OvenFunctionType;
import com.rallelin.basecommom.utils.GlideUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.ovenmain.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class RecipesAdapter extends BaseQuickAdapter<OvenFunctionType, BaseViewHolder> {
    public RecipesAdapter(@Nullable List<OvenFunctionType> data) {
        super(R.layout.item_recipes_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable OvenFunctionType item) {
        helper.setText(R.id.item_name, item.getName());
        ImageView item_recipes_img = helper.getView(R.id.item_recipes_img);
        GlideUtils.LoadImag(getContext(),item.getIcon(),item_recipes_img);
        // Logs the icon value through L.e under the tag "tag" on every bind, so scrolling writes
        // one log line for each row bound.
        L.e("tag","---------------->"+item.getIcon());
    }
}
