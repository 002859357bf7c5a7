/*
 * Pager adapter for BaseLazyFragment pages and their titles, both read from position-aligned
 * collections that start empty. Its constructor is protected, so it is created through a subclass
 * or from within this package.
 */
package com.rallelin.ovenmain.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rallelin.basecommom.base.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

public class OvenMainViewPagerAdapter extends FragmentPagerAdapter {
    private List<BaseLazyFragment> fragments = new ArrayList<>();
    private String[] titles = new String[0];

    @Override
    public int getCount() {

        // The page count comes from the fragments list alone.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or looking up a title past its end
        // throws.
        return titles[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Left empty so pages are never destroyed.
    }

    /**
     * Pages are added through the given FragmentManager.
     */
    protected OvenMainViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
