/*
 * Binds InviteMsgData items to message_list_item rows, with a fixed msgType choosing the layout.
 * "invite_msg" rows show a family invitation with an agree button whose look follows the invite
 * status. "device_msg" rows show plain title, text and time, and any other type renders the
 * content as HTML clipped to two lines.
 */
package com.rallelin.SmartHome.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.InviteMsgData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MsgListAdapter extends BaseQuickAdapter<InviteMsgData, BaseViewHolder> {
    /**
     * Fixed for the adapter's lifetime, so every row takes the same branch in convert; a null
     * value makes msgType.equals throw.
     */
    String msgType;

    public MsgListAdapter(List<InviteMsgData> data, String msgType) {
        super(R.layout.message_list_item, data);
        this.msgType = msgType;
    }

    @Override
    protected void convert(BaseViewHolder holder, InviteMsgData item) {
        ImageView imageView = holder.getView(R.id.message_list_item_iv);
        ImageView read = holder.getView(R.id.point);
        TextView title = holder.getView(R.id.message_list_item_title);
        TextView time = holder.getView(R.id.message_list_item_time);
        TextView content = holder.getView(R.id.message_list_item_content);
        LinearLayout linearLayout = holder.getView(R.id.message_list_item_status);
        Button btn = holder.getView(R.id.message_list_item_status_btn);
        TextView tv_result = holder.getView(R.id.message_list_item_status_result);

        // The unread dot shows only for is_read "0"; null or any other value hides it.
        if ("0".equals(item.getIs_read())){
            read.setVisibility(View.VISIBLE);
        }else {
            read.setVisibility(View.GONE);
        }

        if (msgType.equals("invite_msg")) {
            imageView.setImageResource(R.drawable.icon_inbox_usr);
            linearLayout.setVisibility(View.VISIBLE);
            // Status "0" is pending and keeps the agree button enabled. "-1" shows refused and any
            // other value shows accepted, both grayed and disabled.
            if ("0".equals(item.getStatus())) {
                btn.setText(R.string.inbox_agree);
                btn.setEnabled(true);
                btn.setBackgroundResource(R.drawable.blue_button_circle);
            } else {
                if ("-1".equals(item.getStatus())){
                    btn.setText(R.string.invite_refuse);
                }else {
                    btn.setText(R.string.invite_accept);
                }
                btn.setEnabled(false);
                btn.setBackgroundResource(R.drawable.gray_button_circle);
            }

            title.setText(R.string.family_invite);
            time.setText(item.getApply_time());
            // getMember() and getHouse() must be non-null here, or building the "from family" text
            // throws.
            content.setText(String.format(getContext().getString(R.string.from_family_invite), item.getMember().getNickname(), item.getHouse().getName()));
            btn.setVisibility(View.VISIBLE);

        } else if (msgType.equals("device_msg")) {
            imageView.setImageResource(R.drawable.icon_inbox_usr);
            title.setText(item.getTitle());
            content.setText(item.getContent());
            time.setText(item.getAddtime());
        } else {
            title.setText(item.getTitle());
            time.setText(item.getAddtime());
            // The content is parsed as HTML markup, unlike the device branch, which shows it as
            // plain text.
            content.setText(Html.fromHtml(item.getContent()));
            content.setMaxLines(2);
            content.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
