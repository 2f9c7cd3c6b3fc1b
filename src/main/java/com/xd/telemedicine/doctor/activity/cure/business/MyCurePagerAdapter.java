/*
 * Supplies the three pages of the cure screen: page 0 is diagnosis, page 1 wait-cure, and any
 * other index already-cured.
 */
package com.xd.telemedicine.doctor.activity.cure.business;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.xd.telemedicine.doctor.activity.cure.AlreadyCureFragment;
import com.xd.telemedicine.doctor.activity.cure.DiagnosisFragment;
import com.xd.telemedicine.doctor.activity.cure.WaitCureFragment;

public class MyCurePagerAdapter extends FragmentPagerAdapter {

    public MyCurePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // Builds a fresh fragment on each call; FragmentPagerAdapter calls this only when that
        // page's fragment is not already held by the FragmentManager.
        return i == 0 ? DiagnosisFragment.instance() : i == 1 ? WaitCureFragment.instance() : AlreadyCureFragment.instance();
    }

    @Override
    public int getCount() {
        return 3;
    }
}
