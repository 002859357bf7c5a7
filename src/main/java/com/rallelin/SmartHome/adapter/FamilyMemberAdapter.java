/*
 * Renders family members with a circular avatar, a role label and a display name. The member is
 * labelled manager only when is_manager equals the string "1". The name is the first non-empty
 * value among nickname, mobile number and email.
 */
package com.rallelin.SmartHome.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallelin.SmartHome.entity.FamilyMember;
import com.rallelin.basecommom.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallelin.SmartHome.R;

import java.util.List;

public class FamilyMemberAdapter extends BaseQuickAdapter<FamilyMember, BaseViewHolder> {
    public FamilyMemberAdapter(List<FamilyMember> data) {
        super(R.layout.item_family_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyMember item) {
        ImageView ivLogo = helper.getView(R.id.item_head_iv);
        TextView tvStatus = helper.getView(R.id.item_member_tv);



        // With the literal on the left, a null is_manager does not throw and is labelled a normal
        // member.
        if("1".equals(item.getIs_manager())){
            tvStatus.setText(R.string.family_manager);
        }else {
            tvStatus.setText(R.string.family_normal_member);
        }

        GlideUtils.LoadCircular(getContext(),item.getAvatar(), ivLogo);
        if(!TextUtils.isEmpty(item.getNickname())){
            helper.setText(R.id.item_nick,item.getNickname());
        }else if(!TextUtils.isEmpty(item.getMobile())){
            helper.setText(R.id.item_nick,item.getMobile());
        }else {
            helper.setText(R.id.item_nick,item.getEmail());
        }

    }
}
