/*
 * Lists the family's members, which the caller passes in as a parcelable list, and opens a detail
 * screen for the member that is tapped. When that screen returns RESULT_OK, the tapped row is
 * removed and RESULT_OK is passed back up to the caller. The invite button opens a dialog that
 * either shows a QR image of the invite code or copies the code to the clipboard. No presenter is
 * used, so all data comes from intent extras.
 */
package com.rallelin.SmartHome.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.adapter.FamilyMemberAdapter;
import com.rallelin.SmartHome.entity.FamilyMember;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.BaseDialog;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/smart_home/FamilyMemberActivity")
public class FamilyMemberActivity extends BaseActivity {

    /**
     * Backing list for memberAdapter; it starts empty and is filled once from the intent extra.
     */
    private List<FamilyMember> memberList = new ArrayList<>();
    FamilyMemberAdapter memberAdapter;

    /**
     * Index of the last tapped row, -1 before any tap; onActivityResult removes the entry at this
     * index.
     */
    int selectedPosition = -1;

    private TextView inviteButton;
    private RecyclerView recyclerView;

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitle(R.string.family_member);
        String familyId = getIntent().getStringExtra("family_id");
        String inviteUrl = getIntent().getStringExtra("family_invite_url");
        String inviteCode = getIntent().getStringExtra("family_invite_code");
        String isManager = getIntent().getStringExtra("family_is_manager");
        List<FamilyMember> list = getIntent().getParcelableArrayListExtra("family_member_list");
        // A missing or empty extra leaves the list empty and the screen shows no rows.
        if (list != null && list.size() > 0) {
            memberList.addAll(list);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        memberAdapter = new FamilyMemberAdapter(memberList);
        recyclerView.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Stored before navigating so the row can still be found when the result comes back.
            selectedPosition = position;
            ARouter.getInstance().build("/main/smart_home/FamilyMemberInfoActivity")
                    .withString("family_id", familyId)
                    .withString("family_is_manager", isManager)
                    .withParcelable("family_member", memberList.get(position))
                    .navigation(activity, permissionRequestCode);
        });
        inviteButton.setOnClickListener(v -> {
            showInviteDialog(inviteUrl, inviteCode);
        });
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title_view);
        ImageView delete = findViewById(R.id.delete);
        TextView titleText = findViewById(R.id.title_text);
        recyclerView = findViewById(R.id.recycler_view);
        inviteButton = findViewById(R.id.edit_button);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_member;
    }

    public void showQrCode(String code) {
        new BaseDialog(activity, R.layout.dialog_qr_code, false) {
            @Override
            protected void getMView(View mView, Dialog dialog) {
                ImageView qr_image = mView.findViewById(R.id.qr_image);
                runOnUiThread(() -> {
                    // Encodes the given text into a 400 by 400 bitmap with no logo, passing null
                    // for it.
                    Bitmap qrCode = CodeUtils.createImage(code, 400, 400, null);
                    qr_image.setImageBitmap(qrCode);
                });
            }
        };
    }

    public void showCopiedDialog(String key) {
        new BaseDialog(activity, R.layout.dialog_message, false) {
            @Override
            protected void getMView(View mView, Dialog dialog) {
                TextView title = mView.findViewById(R.id.title);
                TextView tv_nav = mView.findViewById(R.id.tv_nav);
                TextView tv_confirm = mView.findViewById(R.id.tv_confirm);
                tv_nav.setVisibility(View.GONE);
                // The copied code is inserted into the house_copied string resource.
                title.setText(getString(R.string.house_copied, key));
                tv_confirm.setOnClickListener(l -> dialog.dismiss());
            }
        };
    }

    public void showInviteDialog(String inviteUrl, String inviteCode) {
        new BaseDialog(activity, R.layout.dialog_invite, true) {
            @Override
            protected void getMView(View mView, Dialog dialog) {
                LinearLayout popupParent = mView.findViewById(R.id.popup_parent);
                LinearLayout qr_code_layout = mView.findViewById(R.id.qr_code_layout);
                LinearLayout copy_layout = mView.findViewById(R.id.copy_layout);
                ImageView icon_close = mView.findViewById(R.id.icon_close);
                // Tapping the outer container closes the dialog, as the close icon does.
                popupParent.setOnClickListener(l -> dialog.dismiss());
                qr_code_layout.setOnClickListener(l -> {
                    // The QR payload is the invite code behind a fixed prefix, so the scanned text
                    // is more than the bare code.
                    String content = "rallelin_invite_join_family:" + inviteCode;
                    showQrCode(content);
                    dialog.dismiss();
                });
                copy_layout.setOnClickListener(l -> {
                    // Writes the code to the clipboard, then shows it in the copied dialog.
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("invite_code", inviteCode));
                    showCopiedDialog(inviteCode);
                    dialog.dismiss();
                });
                icon_close.setOnClickListener(l -> dialog.dismiss());
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removes the row the user last tapped, refreshes the list and forwards RESULT_OK so
        // FamilyActivity reloads.
        if (resultCode == RESULT_OK) {
            memberList.remove(selectedPosition);
            memberAdapter.notifyDataSetChanged();
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null because this screen makes no presenter calls.
        return null;
    }

    @Override
    public void onSuccess(Object obj) {

    }
}
