/*
 * Shows each string as the item_name text of an item_function_layout row; binding does nothing
 * else, so the strings appear exactly as given.
 */
package com.rallelin.ovenmain.adapter;

import com.rallelin.ovenmain.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FoodAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FoodAdapter(List<String> data) {
        super(R.layout.item_function_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_name, item)
        ;
    }
}
