/*
 * Shows family names as a single-choice list. The row whose adapter position equals
 * selectedPosition gets a selected name view and a visible check mark. Every other row gets a
 * deselected name and a check mark that is GONE.
 */
package com.rallelin.SmartHome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallelin.SmartHome.R;

import java.util.List;

public class CheckFamilyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row is drawn as selected until setSelectedPosition is called.
     */
    private int selectedPosition;
    public CheckFamilyAdapter(@Nullable List<String> data) {
        super(R.layout.item_check_family, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable String item) {
        TextView tvName = helper.getView(R.id.item_dl_family_name);
        ImageView imgCheck = helper.getView(R.id.item_dl_family_check);
        if (selectedPosition == helper.getAdapterPosition()) {
            tvName.setSelected(true);
            imgCheck.setVisibility(View.VISIBLE);
        } else {
            tvName.setSelected(false);
            imgCheck.setVisibility(View.GONE);
        }
        tvName.setText(item);
    }


    /**
     * Only stores the index; rows show the new selection only after the adapter is notified and
     * rebinds them.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
