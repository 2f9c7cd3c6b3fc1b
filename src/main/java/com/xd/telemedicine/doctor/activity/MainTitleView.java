/*
 * Inflates main_title_view into itself, so layouts can place the shared title bar as a single
 * element.
 */
package com.xd.telemedicine.doctor.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.xd.telemedicine.doctor.R;

public class MainTitleView extends RelativeLayout {

	public MainTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.main_title_view, this);
	}

}
