package com.velnorio.rinnai.widget.wheel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velnorio.rinnai.fragment.FragmentTransition;

import java.util.List;

/**
 * Pager adapter over a fixed list of pages. Every entry must be a support Fragment.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<FragmentTransition> fragments;

    public FragmentAdapter(FragmentManager fm, List<FragmentTransition> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
