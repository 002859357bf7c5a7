/*
 * Fills the product grid inside one category card, with each cell showing a product image loaded
 * through GlideUtils and the product name. DeviceClassificationRightAdapter creates one instance
 * per category row and listens for its item clicks.
 */
package com.rallelin.SmartHome.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.rallelin.SmartHome.entity.DeviceClassifyData;
import com.rallelin.basecommom.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallelin.SmartHome.R;

import java.util.List;

public class DeviceClassificationChildAdapter extends BaseQuickAdapter<DeviceClassifyData, BaseViewHolder> {


    public DeviceClassificationChildAdapter(List<DeviceClassifyData> data) {
        super(R.layout.item_device_classification_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceClassifyData item) {
        ImageView ivLogo = helper.getView(R.id.item_img);
        TextView tvName = helper.getView(R.id.item_name);
        GlideUtils.LoadImag(getContext(), item.getImage(), ivLogo);
        tvName.setText(item.getName());
    }


}
