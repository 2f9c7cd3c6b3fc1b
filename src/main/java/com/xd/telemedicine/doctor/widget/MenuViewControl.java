/*
 * Builds the main-menu entity by pairing the name array from resources with a matching fixed list
 * of icon drawables, chosen by type.
 */
package com.xd.telemedicine.doctor.widget;

import android.content.Context;

import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.doctor.bean.MianItemEntity;

public class MenuViewControl {

	public static MianItemEntity getMianitem(int type,Context context) {
			String [] name = null ;
			int [] icos = null ;
			// Only type 0 is handled; any other type leaves both arrays null and the entity is
			// built from nulls.
			switch (type) {
			case 0:
				name = context.getResources().getStringArray(R.array.main_item_name) ;
				icos = new int []{R.drawable.ico_cure,R.drawable.ico_evaluation,R.drawable.ico_list,R.drawable.ico_visit,
						R.drawable.ico_info,R.drawable.ico_collect,R.drawable.ico_center} ;
				break;

			}
		return new MianItemEntity(name,icos) ;
	}
}
