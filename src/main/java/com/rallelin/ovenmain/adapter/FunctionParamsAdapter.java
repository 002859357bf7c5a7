/*
 * Binds OvenParam items to item_oven_param_layout rows that show each name, and marks the single
 * row whose adapter position equals selectedPosition with a check mark and theme color. convert
 * reads selectedPosition and the list size each time a row binds, so a change shows only after the
 * adapter is notified.
 */
package com.rallelin.ovenmain.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelin.basecommom.entity.OvenParam;
import com.rallelin.ovenmain.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FunctionParamsAdapter extends BaseQuickAdapter<OvenParam, BaseViewHolder> {
    /**
     * -1 is never an adapter position, so no row is marked until a caller sets one.
     */
    private int selectedPosition = -1;
    private boolean multiSelect;

    public FunctionParamsAdapter(@Nullable List<OvenParam> data) {
        super(R.layout.item_oven_param_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable OvenParam item) {
        ImageView item_param_img = helper.getView(R.id.item_param_img);
        ImageView item_param_choose = helper.getView(R.id.item_param_choose);
        TextView item_param_name = helper.getView(R.id.item_param_name);
        View item_line = helper.getView(R.id.item_line);
        // The last row drops its divider only when the list has more than four items; with exactly
        // four, row 3 still shows its line.
        if (getData().size() > 4 && helper.getAdapterPosition() == getData().size() - 1) {
            item_line.setVisibility(View.GONE);
        } else {
            item_line.setVisibility(View.VISIBLE);
        }
        item_param_name.setText(item.getName());
        item_param_img.setVisibility(View.GONE);
        // Each branch sets both the check mark and the text color, so a recycled view keeps no
        // state from an earlier row.
        if (selectedPosition == helper.getAdapterPosition()) {
            item_param_choose.setVisibility(View.VISIBLE);
            item_param_name.setTextColor(getContext().getResources().getColor(R.color.cl_theme));
        } else {
            item_param_choose.setVisibility(View.GONE);
            item_param_name.setTextColor(getContext().getResources().getColor(R.color.cl_title));
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }
}
