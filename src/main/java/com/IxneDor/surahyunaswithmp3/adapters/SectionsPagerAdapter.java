/*
 * Supplies the four pages of a tabbed pager (Listen, Read, More Apps and Feedback), creating a
 * fresh fragment for a position when asked and giving each position its tab title.
 */
package com.IxneDor.surahyunaswithmp3.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.IxneDor.surahyunaswithmp3.fragments.FeedbackFragment;
import com.IxneDor.surahyunaswithmp3.fragments.ListenFragment;
import com.IxneDor.surahyunaswithmp3.fragments.MoreApssFragment;
import com.IxneDor.surahyunaswithmp3.fragments.ReadFragment;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 3 map to their own fragment; any other position falls back to a new
        // MoreApssFragment.
        if(position == 0) {
            return ListenFragment.newInstance();
        }
        else if(position == 1) {
            return ReadFragment.newInstance();
        }
        else if(position == 2) {
            return MoreApssFragment.newInstance();
        }
        else if(position == 3) {
            return FeedbackFragment.newInstance();
        }
        else {
            return MoreApssFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Fixed at four, matching the positions that getItem and getPageTitle name.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Listen";
            case 1:
                return "Read";
            case 2:
                return "More Apps";
            case 3:
                return "Feedback";
        }
        // Positions outside 0 to 3 have no title.
        return null;
    }
}
