/*
 * Lists categories, each with a header name and a nested three-column grid of its products backed
 * by a fresh DeviceClassificationChildAdapter. A click on a grid cell is mapped back to that
 * category's product list. It is reported through the single OnProductClickListener, if one is
 * set.
 */
package com.rallelin.SmartHome.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallelin.SmartHome.entity.DeviceClassifyData;
import com.rallelin.SmartHome.entity.DeviceClassifyRoot;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallelin.SmartHome.R;

import java.util.List;

public class DeviceClassificationRightAdapter extends BaseQuickAdapter<DeviceClassifyRoot, BaseViewHolder> {

    OnProductClickListener productClickListener;

    public DeviceClassificationRightAdapter(List<DeviceClassifyRoot> data) {
        super(R.layout.item_device_classification_right, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceClassifyRoot item) {
        RecyclerView rv = helper.getView(R.id.item_list_rv);
        TextView tvName = helper.getView(R.id.item_name);

        tvName.setText(item.getName());

        // A new layout manager and child adapter are built on every bind, because a recycled row
        // may have been showing another category's products.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        BaseQuickAdapter adapter = new DeviceClassificationChildAdapter(item.getProducts());
        rv.setAdapter(adapter);

        // Set child item click listener to handle device selection.
        adapter.setOnItemClickListener((adapter1, view, position) -> onChildItemClick(item, adapter1, view, position)
        );
    }

    /**
     * position indexes the child grid, which is backed by item.getProducts(). For example,
     * clicking the third cell reports products.get(2) with position 2. Without a listener the
     * click is ignored.
     */
    private void onChildItemClick(DeviceClassifyRoot item, BaseQuickAdapter adapter1, View view, int position) {
        if (productClickListener != null) {
            productClickListener.onProductClick(item.getProducts().get(position), position);
        }
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        this.productClickListener = listener;
    }

    /**
     * Receives the clicked product and its index within its own category, not its index in the
     * outer category list.
     */
    public interface OnProductClickListener {
        void onProductClick(DeviceClassifyData data, int position);
    }
}
