/*
 * Binds PopularFunction items to item_oven_param_item rows that show a name and an icon loaded
 * through GlideUtils. The row at selectedPosition loads icon_sel and uses colorYellow1 text; every
 * other row loads icon in cl_333.
 */
package com.rallelin.ovenmain.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.rallelin.basecommom.entity.PopularFunction;
import com.rallelin.basecommom.utils.GlideUtils;
import com.rallelin.basecommom.utils.ResUtils;
import com.rallelin.ovenmain.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class OvenPopularItemAdapter extends BaseQuickAdapter<PopularFunction, BaseViewHolder> {

    /**
     * Starts at 0, so the first row shows as highlighted before any call to setSelectedPosition.
     */
    private int selectedPosition = 0;

    public OvenPopularItemAdapter(List<PopularFunction> data) {
        super(R.layout.item_oven_param_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PopularFunction item) {
        helper.setText(R.id.item_oven_name_tv, item.getName());
        ImageView item_oven_img_iv = helper.getView(R.id.item_oven_img_iv);
        TextView item_oven_name_tv = helper.getView(R.id.item_oven_name_tv);
        // Both branches set the image and the text color, so a recycled row never keeps a stale
        // highlight.
        if (selectedPosition == helper.getAdapterPosition()) {
            item_oven_name_tv.setTextColor(ResUtils.getColorRes(R.color.colorYellow1));
            GlideUtils.LoadImag(getContext(), item.getIcon_sel(), item_oven_img_iv);
        } else {
            GlideUtils.LoadImag(getContext(), item.getIcon(), item_oven_img_iv);
            item_oven_name_tv.setTextColor(ResUtils.getColorRes(R.color.cl_333));
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; the previous and new rows redraw only after the adapter is notified.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
