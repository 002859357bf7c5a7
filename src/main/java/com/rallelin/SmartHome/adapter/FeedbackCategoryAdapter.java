/*
 * Lists feedback categories as single-choice rows, marking the name view selected only for the row
 * at selectedPosition.
 */
package com.rallelin.SmartHome.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelin.SmartHome.entity.FeedbackCategory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallelin.SmartHome.R;

import java.util.List;

public class FeedbackCategoryAdapter extends BaseQuickAdapter<FeedbackCategory, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no category appears selected until setSelectedPosition is
     * called.
     */
    private int selectedPosition=-1;

    public FeedbackCategoryAdapter(@Nullable List<FeedbackCategory> data) {
        super(R.layout.item_feedback_category, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable FeedbackCategory item) {
        TextView tvName =helper.getView(R.id.item_name);
        if (helper.getAdapterPosition() ==selectedPosition) {
            tvName.setSelected(true);
        } else {
            tvName.setSelected(false);
        }
        tvName.setText(item.getName());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Passing -1 clears the selection. The adapter must then be notified before rows redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
