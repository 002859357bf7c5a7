/*
 * Shows the image thumbnails attached to a feedback form. An empty or null string marks the
 * add-image slot, which shows only the add icon. Any other string is loaded as an image, with a
 * delete button that removes that entry from the list and rebinds every row.
 */
package com.rallelin.SmartHome.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.rallelin.basecommom.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallelin.SmartHome.R;

import java.util.List;

public class FeedbackAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FeedbackAdapter(List<String> data) {
        super(R.layout.item_feedback_image, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView ivImg = holder.getView(R.id.item_feedback_pic);
        ImageView ivAddImg = holder.getView(R.id.item_feedback_add);
        ImageView ivDeleteImg = holder.getView(R.id.item_del);
        if (TextUtils.isEmpty(item)) {
            ivAddImg.setVisibility(View.VISIBLE);
            ivImg.setVisibility(View.GONE);
            ivDeleteImg.setVisibility(View.GONE);
        } else {
            ivAddImg.setVisibility(View.GONE);
            ivImg.setVisibility(View.VISIBLE);
            GlideUtils.LoadImag(getContext(),item, ivImg);
            ivDeleteImg.setVisibility(View.VISIBLE);
        }

        // The listener is attached on every bind, but the delete icon is GONE for the add slot, so
        // only real images expose it.
        ivDeleteImg.setOnClickListener(view->removeImage(item, view));
    }

    private void removeImage(String item, View view) {
        // Removes by value, so when paths are duplicated the first equal entry is removed, not
        // necessarily the clicked one.
        getData().remove(item);
        notifyDataSetChanged();
    }


}
