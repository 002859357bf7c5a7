/*
 * Shows a searchable, letter-indexed list of countries loaded from the country.json asset and
 * returns the tapped one to the caller. initEvents parses and sorts the full list into
 * allCountries and copies it into filteredCountries, which is the list the adapter displays. The
 * search watcher rebuilds filteredCountries in place and notifies the adapter. The side bar
 * scrolls the list to the first entry for a touched letter. A tap puts the chosen Country under
 * "data" with result code 100 and finishes the screen.
 */
package com.rallelin.SmartHome.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.adapter.PickCountryAdapter;
import com.rallelin.SmartHome.entity.Country;
import com.rallelin.SmartHome.view.SideBar;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/main/smart_home/PickCountryActivity")
public class PickCountryActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener {
    List<Country>         allCountries;
    private EditText              searchEdit;
    private ImageView             clearButton;
    private RecyclerView          countryList;
    private PickCountryAdapter    countryAdapter;
    LinearLayoutManager           layoutManager;
    private TextView              letterHint;
    private SideBar               sideBar;

    /**
     * The adapter is built on this same list instance, so the list is only cleared and refilled,
     * never reassigned.
     */
    private List<Country> filteredCountries = new ArrayList<>();

    private void onCountryClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();

        // position indexes filteredCountries, the list currently shown, so a tap on a filtered
        // result returns the matching country.
        intent.putExtra("data", filteredCountries.get(position));
        setResult(100, intent);
        finish();
    }

    private void onClearClick(View view) {
        searchEdit.setText("");
    }

    @Override
    protected void initEvents() {
        setTitle(R.string.pick_country_title);

        try {
            allCountries = (List<Country>) GsonUtils.jsonToObject(
                    Utils.inputStreamToString(getAssets().open("country.json")),
                    new TypeToken<List<Country>>() {
                    }.getType()
            );

            // Sorting uses Country's natural order. If the asset read throws, allCountries stays
            // null and filteredCountries stays empty.
            if (allCountries != null && allCountries.size() > 0) {
                Collections.sort(allCountries);
                filteredCountries.addAll(allCountries);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        clearButton.setVisibility(View.GONE);
        sideBar.setOnTouchingLetterChangedListener(this);
        sideBar.setTextView(letterHint);
        layoutManager = new LinearLayoutManager(activity);
        countryList.setLayoutManager(layoutManager);
        countryAdapter = new PickCountryAdapter(filteredCountries);
        countryList.setAdapter(countryAdapter);

        countryAdapter.setOnItemClickListener((adapter, view, position) -> onCountryClick(adapter, view, position));

        clearButton.setOnClickListener(view -> onClearClick(view));
        // 监听文本框内容变化（搜索）
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is upper-cased and matched as a substring: against pinyin and English
                // names after upper-casing them, and against sc, tc and locale as they are. For
                // example, typing "chi" becomes "CHI" and matches any English name containing
                // those letters in any case.
                if (s.length() > 0) {
                    String              queryString = s.toString().toUpperCase();
                    clearButton.setVisibility(View.VISIBLE);
                    filteredCountries.clear();

                    for (Country country : allCountries) {
                        if (country.getPinyin().toUpperCase().contains(queryString) ||
                                country.getSc().contains(queryString) ||
                                country.getEn().toUpperCase().contains(queryString) ||
                                country.getTc().contains(queryString) ||
                                country.getLocale().contains(queryString)
                                ) {
                            filteredCountries.add(country);
                        }
                    }

                } else {
                    // Empty text restores the full list and hides the clear button again.
                    clearButton.setVisibility(View.GONE);
                    filteredCountries.clear();
                    filteredCountries.addAll(allCountries);
                }

                countryAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pick_country;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.toolbar_title);
        searchEdit = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.iv_search_clear);
        countryList = findViewById(R.id.rv_country_list);
        letterHint = findViewById(R.id.tv_letter);
        sideBar = findViewById(R.id.send_bar);
    }

    @Override
    public void onTouchingLetterChanged(String string) {
        // Only the first character of the touched label is used. A result of -1 from the adapter
        // means no entry starts with that letter, and the list does not move.
        int pos = countryAdapter.getPositionForLetter(string.charAt(0));
        if (pos != -1) {
            layoutManager.scrollToPositionWithOffset(pos, 0);
        }
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
