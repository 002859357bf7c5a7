/*
 * Lists Country items by their getSc() name and shows a letter header above the first item of each
 * group that shares a pinyin initial. getPositionForLetter gives the first row for a letter, for
 * jumping from a side index.
 */
package com.rallelin.SmartHome.adapter;

import android.view.View;
import android.widget.TextView;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.Country;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PickCountryAdapter extends BaseQuickAdapter<Country, BaseViewHolder> {

    public PickCountryAdapter(List<Country> data) {
        super(R.layout.country_pick_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Country item) {
        TextView indexTv = holder.getView(R.id.catalog);
        TextView nameTv = holder.getView(R.id.name);
        nameTv.setText(item.getSc());

        // A header appears at position 0 and wherever the first pinyin character differs from the
        // previous item's. For pinyin "aa", "ab", "ba", headers show at positions 0 and 2, so the
        // data must be sorted for each letter to appear only once.
        int position = holder.getAdapterPosition();
        if (holder.getAdapterPosition() == 0) {
            indexTv.setVisibility(View.VISIBLE);
            indexTv.setText(String.valueOf(item.getPinyin().charAt(0)));
        } else {
            // An empty pinyin string makes charAt(0) throw StringIndexOutOfBoundsException.
            if (getData().get(position - 1).getPinyin().charAt(0) != item.getPinyin().charAt(0)) {
                indexTv.setVisibility(View.VISIBLE);
                indexTv.setText(String.valueOf(item.getPinyin().charAt(0)));
            } else {
                indexTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Compares the char code exactly, so case matters ('A' does not match "a…"). Returns the first
     * matching index, or -1 when no item starts with the letter.
     */
    public int getPositionForLetter(int letter) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getPinyin().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

}
