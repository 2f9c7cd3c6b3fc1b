/*
 * Inflates person_item_layout into this LinearLayout and writes the given title into its name text
 * view, giving one titled row.
 */
package com.xd.telemedicine.activity.center;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd.telemedicine.R;

public class PersonItemView  extends LinearLayout{

	public PersonItemView(Context context,String title) {
		super(context);
		inflate(context, R.layout.person_item_layout, this);
		TextView name=(TextView) findViewById(R.id.name);
		name.setText(title);
	}
}
