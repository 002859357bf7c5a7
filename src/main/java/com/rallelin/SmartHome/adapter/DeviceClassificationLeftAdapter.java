/*
 * Side menu of device categories with one entry highlighted. The row at selectedPosition gets a
 * selected name and a visible indicator line. The other rows get a deselected name and an
 * invisible line.
 */
package com.rallelin.SmartHome.adapter;

import android.view.View;
import android.widget.TextView;

import com.rallelin.SmartHome.entity.DeviceClassifyRoot;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallelin.SmartHome.R;

import java.util.List;

public class DeviceClassificationLeftAdapter extends BaseQuickAdapter<DeviceClassifyRoot, BaseViewHolder> {
    /**
     * Defaults to 0, so the first category starts highlighted.
     */
    int selectedPosition = 0;

    public DeviceClassificationLeftAdapter(List<DeviceClassifyRoot> data) {
        super(R.layout.item_device_classification_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceClassifyRoot item) {

        TextView tvName = helper.getView(R.id.item_name);
        View leftIndicator = helper.getView(R.id.item_line);

        tvName.setText(item.getName());

        // Update visual feedback for selected items.
        if (selectedPosition == helper.getAdapterPosition()) {
            tvName.setSelected(true);
            leftIndicator.setVisibility(View.VISIBLE);
        } else {
            tvName.setSelected(false);
            // INVISIBLE rather than GONE keeps the indicator's space, so the row layout does not
            // shift when the selection moves.
            leftIndicator.setVisibility(View.INVISIBLE);
        }

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stores the index only; rows show it after the adapter is told to rebind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
