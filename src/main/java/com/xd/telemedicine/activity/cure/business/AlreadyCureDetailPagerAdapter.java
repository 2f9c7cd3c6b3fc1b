package com.xd.telemedicine.activity.cure.business;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.xd.telemedicine.activity.cure.CureApplyFragment;
import com.xd.telemedicine.activity.cure.CureEvaFragment;
import com.xd.telemedicine.activity.cure.CureEvaluationFragment;

/**
 * The three pages of the order detail, under the titles of R.array.already_cure_detail: the apply
 * record, the grades and remarks, and the assessment view.
 */
public class AlreadyCureDetailPagerAdapter extends FragmentPagerAdapter {
	private String patientId;
	private String orderId;

	/**
	 * finish is the order's Finish flag (-1 for a visit); every order shows the same three pages.
	 */
	public AlreadyCureDetailPagerAdapter(FragmentManager fm, String patientId, String orderId, int finish) {
		super(fm);
		this.patientId = patientId;
		this.orderId = orderId;
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return CureApplyFragment.instance(patientId, orderId);
		} else if (position == 1) {
			return CureEvaluationFragment.instance(orderId);
		}
		return CureEvaFragment.instance(orderId);
	}

	@Override
	public int getCount() {
		return 3;
	}
}
