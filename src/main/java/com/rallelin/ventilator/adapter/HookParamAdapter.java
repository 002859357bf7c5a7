/*
 * Shows a list of text options as rows, each with its label, a divider under every row except the
 * last, and a check mark with a selected background on the row whose position equals
 * selectedPosition. Callers change the selection with setSelectedPosition and must refresh the
 * rows themselves.
 */
package com.rallelin.ventilator.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelin.ventilator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * selectedPosition starts at -1, which matches no adapter position, so no row is highlighted until
 * one is set; any out-of-range value also highlights nothing.
 */
public class HookParamAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    //上次选中的位置
    private int selectedPosition = -1;

    public HookParamAdapter(@Nullable List<String> data) {
        super(R.layout.item_hook_param_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable String item) {
        RelativeLayout mRoot=helper.getView(R.id.item_param_root);
        TextView mName=helper.getView(R.id.item_param_name);
        ImageView mChoose=helper.getView(R.id.item_param_choose);
        View mineView=helper.getView(R.id.item_hook_line);

        mName.setText(item);

        //最后一个隐藏分割线
        if(helper.getAdapterPosition()==getData().size()-1){
            mineView.setVisibility(View.GONE);
        }else {
            mineView.setVisibility(View.VISIBLE);
        }
        //选中
        if(helper.getAdapterPosition()==selectedPosition){
            // Both branches set the state explicitly because recycled view holders keep whatever
            // the previous item left on them.
            mRoot.setSelected(true);
            mChoose.setVisibility(View.VISIBLE);
        }else{
            mRoot.setSelected(false);
            mChoose.setVisibility(View.GONE);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the value; rows are not redrawn until the caller notifies the adapter, as
        // the presenter does with notifyDataSetChanged.
        this.selectedPosition = selectedPosition;
    }
}
