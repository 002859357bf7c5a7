/*
 * Lists families by name with one row marked. The name view of the row at selectedPosition is set
 * selected, and all others are deselected. The index defaults to 0 and changes only through
 * setSelectedPosition, which stores it without refreshing the list.
 */
package com.rallelin.SmartHome.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelin.SmartHome.entity.FamilyData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallelin.SmartHome.R;

import java.util.List;

public class FamilyNameAdapter extends BaseQuickAdapter<FamilyData, BaseViewHolder> {
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public FamilyNameAdapter(@Nullable List<FamilyData> data) {
        super(R.layout.item_family_name, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable FamilyData item) {
        TextView tvFamilyName = helper.getView(R.id.item_family_name);
        tvFamilyName.setText(item.getName());
        if (selectedPosition == helper.getAdapterPosition()) {
            tvFamilyName.setSelected(true);
        } else {
            tvFamilyName.setSelected(false);

        }

    }
}
