/*
 * Binds PopularFunction items to item_oven_param_layout rows that show each name, with a check
 * mark and theme color on the row whose adapter position equals selectedPosition. Binding reads
 * that field and the list size each time, so callers set the position and then notify the adapter.
 */
package com.rallelin.ovenmain.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelin.basecommom.entity.PopularFunction;
import com.rallelin.ovenmain.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PopularParamsAdapter extends BaseQuickAdapter<PopularFunction, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no row starts selected.
     */
    private int selectedPosition = -1;

    public PopularParamsAdapter(@Nullable List<PopularFunction> data) {
        super(R.layout.item_oven_param_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable PopularFunction item) {
        ImageView item_param_img = helper.getView(R.id.item_param_img);
        ImageView item_param_choose = helper.getView(R.id.item_param_choose);
        TextView item_param_name = helper.getView(R.id.item_param_name);
        View item_line = helper.getView(R.id.item_line);
        // The divider is hidden only on the last row of a list longer than four: 6 items hide it
        // at row 5, while 3 items show it on every row.
        if (getData().size() > 4 && helper.getAdapterPosition() == getData().size() - 1) {
            item_line.setVisibility(View.GONE);
        } else {
            item_line.setVisibility(View.VISIBLE);
        }
        item_param_name.setText(item.getName());
        item_param_img.setVisibility(View.GONE);
        // Setting both visibility and color in each branch keeps recycled rows from showing an
        // earlier selection.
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
}
