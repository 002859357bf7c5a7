/*
 * Binds OvenMemoryData items to item_oven_param_layout rows, each as one text line built from the
 * memory's name, its OvenParam's name, its cook temperature and its cook time. The row whose
 * adapter position equals selectedPosition gets a check mark and theme color; the value is read
 * during binding, so callers notify the adapter after changing it.
 */
package com.rallelin.ovenmain.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.entity.OvenMemoryData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MemoryParamsAdapter extends BaseQuickAdapter<OvenMemoryData, BaseViewHolder> {
    private int selectedPosition = -1;

    public MemoryParamsAdapter(@Nullable List<OvenMemoryData> data) {
        super(R.layout.item_oven_param_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable OvenMemoryData item) {
        ImageView item_param_img = helper.getView(R.id.item_param_img);
        ImageView item_param_choose = helper.getView(R.id.item_param_choose);
        TextView item_param_name = helper.getView(R.id.item_param_name);
        View item_line = helper.getView(R.id.item_line);
        if (getData().size() > 4 && helper.getAdapterPosition() == getData().size() - 1) {
            item_line.setVisibility(View.GONE);
        } else {
            item_line.setVisibility(View.VISIBLE);
        }
        item_param_name.setText(item.getName()
                + "\u3000" + item.getOvenParam().getName()
                + "\u3000" + item.getCook_temp() + "℃"
                + "\u3000" + DateUtils.getTimeHMString(item.getCook_time()));
        item_param_img.setVisibility(View.GONE);
        if (selectedPosition == helper.getAdapterPosition()) {
            item_param_choose.setVisibility(View.VISIBLE);
            item_param_name.setTextColor(getContext().getResources().getColor(R.color.cl_theme));
        } else {
            // INVISIBLE hides the check mark but, unlike GONE, keeps its space in the layout.
            item_param_choose.setVisibility(View.INVISIBLE);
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
