/*
 * Shows each PopularFunction as an item_oven_popular_layout row whose item_oven_name text is the
 * function's name. Unlike PopularParamsAdapter and OvenPopularItemAdapter, which bind the same
 * type, it keeps no selection state and loads no image.
 */
package com.rallelin.ovenmain.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelin.basecommom.entity.PopularFunction;
import com.rallelin.ovenmain.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PopularAdapter extends BaseQuickAdapter<PopularFunction, BaseViewHolder> {
    public PopularAdapter(@Nullable List<PopularFunction> data) {
        super(R.layout.item_oven_popular_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable PopularFunction item) {
        helper.setText(R.id.item_oven_name, item.getName());
    }
}
