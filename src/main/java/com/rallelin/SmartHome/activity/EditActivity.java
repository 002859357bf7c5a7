/*
 * Edits either a nickname or a signature and returns it to the caller. The edit_type extra picks
 * which row is shown and which field is checked on save. saveEdit returns RESULT_OK with edit_type
 * and the trimmed text under "edit_nick" or "edit_sign". If the text is blank, the screen stays
 * open and shows a prompt instead.
 */
package com.rallelin.SmartHome.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.SmartHome.R;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;

@Route(path = "/main/smart_home/EditActivity")
public class EditActivity extends BaseActivity {

    private RelativeLayout rl_nick;
    private EditText et_nick;
    private ImageView iv_clear;
    private RelativeLayout rl_sign;
    private EditText et_sign;
    private TextView tv_save;

    private void clearNickInput(View view) {
        et_nick.setText("");
    }

    /**
     * Values are trimmed before the empty check, so input that is only whitespace is rejected. Any
     * type other than "edit_nick" saves the signature.
     */
    private void saveEdit(String type,View view) {
        Intent i = new Intent();
        i.putExtra("edit_type",type);
        if ("edit_nick".equals(type)){
            String nick = et_nick.getText().toString().trim();
            if (TextUtils.isEmpty(nick)){
                onFailure(getString(R.string.please_fill_nick_name));
                return;
            }
            i.putExtra("edit_nick",nick);
        }else {
            String sign = et_sign.getText().toString().trim();
            if (TextUtils.isEmpty(sign)){
                onFailure(getString(R.string.please_fill_sign));
                return;
            }
            i.putExtra("edit_sign",sign);
        }

        setResult(RESULT_OK,i);
        finish();
    }

    @Override
    protected void initEvents() {
        setStatusBarColorPrimary();
        String title = getIntent().getStringExtra("edit_title");
        setTitleText(title);
        String type = getIntent().getStringExtra("edit_type");
        // Only "edit_nick" keeps the nickname row; any other value, null included, shows the
        // signature row.
        if (!"edit_nick".equals(type)){
            rl_nick.setVisibility(View.GONE);
            rl_sign.setVisibility(View.VISIBLE);
        }

        et_nick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear button shows only while the nickname has text. This watcher runs only
                // on changes, so the button's state before the first edit comes from the layout.
                if (s.length() > 0) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }
            }
        });

        iv_clear.setOnClickListener((View v) -> {clearNickInput(v);});

        // type is captured here so that saveEdit checks the same field that was shown.
        tv_save.setOnClickListener((View v) -> {saveEdit(type,v);});
    }

    @Override
    protected void initViews() {
        titleView  = findViewById(R.id.title_tv);
        TextView rightText = findViewById(R.id.base_right_tv);
        et_nick = findViewById(R.id.et_nick);
        iv_clear = findViewById(R.id.iv_clear);
        rl_nick = findViewById(R.id.rl_nick);
        et_sign = findViewById(R.id.et_sign);
        rl_sign = findViewById(R.id.rl_sign);
        tv_save = findViewById(R.id.tv_save);
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.smarthome_edit_nick_sign_activity;
    }
}
