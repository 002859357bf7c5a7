/*
 * Shows each OvenParamData as an item_function_layout row whose item_name text is the item's name,
 * using the same row layout as the string-based FoodAdapter.
 */
package com.rallelin.ovenmain.adapter;

import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.entity.OvenParamData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FunctionAdapter extends BaseQuickAdapter<OvenParamData, BaseViewHolder> {
    public FunctionAdapter(List<OvenParamData> data) {
        super(R.layout.item_function_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OvenParamData item) {
        helper.setText(R.id.item_name, item.getName())
        ;
    }
}
