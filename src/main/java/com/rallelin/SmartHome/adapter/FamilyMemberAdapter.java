package com.rallelin.SmartHome.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallelin.SmartHome.entity.FamilyMember;
import com.rallelin.basecommom.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Member rows with avatar, manager status and a display name that falls back from nickname to
 * mobile to email.
 */
public class FamilyMemberAdapter extends BaseQuickAdapter<FamilyMember, BaseViewHolder> {
    public FamilyMemberAdapter(List<FamilyMember> data) {
        super(2131427514, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyMember item) {
        ImageView ivLogo = helper.getView(2131231203);
        TextView tvStatus = helper.getView(2131231220);



        // Only the exact string "1" counts as manager; null or any other value shows the
        // non-manager label.
        if("1".equals(item.getIs_manager())){
            tvStatus.setText(2131755514);
        }else {
            tvStatus.setText(2131755331);
        }

        GlideUtils.LoadCircular(getContext(),item.getAvatar(), ivLogo);
        // Empty or null nickname and mobile fall through, so the email is shown even if it is
        // empty too.
        if(!TextUtils.isEmpty(item.getNickname())){
            helper.setText(2131231229,item.getNickname());
        }else if(!TextUtils.isEmpty(item.getMobile())){
            helper.setText(2131231229,item.getMobile());
        }else {
            helper.setText(2131231229,item.getEmail());
        }

    }
}
