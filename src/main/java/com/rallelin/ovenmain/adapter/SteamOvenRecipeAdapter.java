/*
 * Binds OvenFunction items to item_choose_recipe_item_layout rows that show each name, and marks
 * the row at selectedPosition through the selected state of its item_name_rl container rather than
 * by changing views or colors.
 */
package com.rallelin.ovenmain.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelin.basecommom.entity.OvenFunction;
import com.rallelin.ovenmain.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SteamOvenRecipeAdapter extends BaseQuickAdapter<OvenFunction, BaseViewHolder> {
    /**
     * -1 leaves every row unselected until a caller sets an index and notifies the adapter.
     */
    private int selectedPosition = -1;

    public SteamOvenRecipeAdapter(@Nullable List<OvenFunction> data) {
        super(R.layout.item_choose_recipe_item_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable OvenFunction item) {
        RelativeLayout item_name_rl = helper.getView(R.id.item_name_rl);
        TextView item_name_tv = helper.getView(R.id.item_name_tv);
        item_name_tv.setText(item.getName());
        // setSelected is called in both branches, so a recycled container never keeps the previous
        // row's state.
        if (helper.getAdapterPosition() == selectedPosition) {
            item_name_rl.setSelected(true);
        } else {
            item_name_rl.setSelected(false);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
