/*
 * Binds ParamData items to item_oven_param_layout rows that show each name, with a check mark and
 * theme color on the row whose adapter position equals selectedPosition. That position is read
 * only when a row binds, so callers set it and then refresh the list.
 */
package com.rallelin.ovenmain.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelin.basecommom.entity.ParamData;
import com.rallelin.ovenmain.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CollectParamAdapter extends BaseQuickAdapter<ParamData, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so nothing starts selected.
     */
    private int selectedPosition = -1;

    public CollectParamAdapter(@Nullable List<ParamData> data) {
        super(R.layout.item_oven_param_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable ParamData item) {
        ImageView item_param_img = helper.getView(R.id.item_param_img);
        ImageView item_param_choose = helper.getView(R.id.item_param_choose);
        TextView item_param_name = helper.getView(R.id.item_param_name);
        View item_line = helper.getView(R.id.item_line);
        // With more than four rows the last divider is hidden: for 5 items row 4 has no line, but
        // for 4 items every row keeps its line.
        if (getData().size() > 4 && helper.getAdapterPosition() == getData().size() - 1) {
            item_line.setVisibility(View.GONE);
        } else {
            item_line.setVisibility(View.VISIBLE);
        }
        item_param_name.setText(item.getName());
        item_param_img.setVisibility(View.GONE);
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

    /**
     * Only stores the index; notify the adapter so the old and new rows bind again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
