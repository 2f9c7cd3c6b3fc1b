/*
 * Fills an expert card from an assessment or a visit. Both go through bind, which loads the photo
 * with ImageLoader and the shared display options and sets name, hospital and department as given.
 */
package com.xd.telemedicine.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xd.telemedicine.R;
import com.xd.telemedicine.bean.AssessListEntity;
import com.xd.telemedicine.bean.MyVistEntity;
import com.xd.telemedicine.util.AppTools;

/**
 * Expert card: photo, name, hospital and department of the order's expert.
 */
public class ExpertListThumItemView extends LinearLayout {
	private ImageView photo;
	private TextView name;
	private TextView hospital;
	private TextView department;

	public ExpertListThumItemView(Context context) {
		this(context, null);
	}

	public ExpertListThumItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		inflate(context, R.layout.views_expert_thum_item, this);
		photo = (ImageView) findViewById(R.id.thum_expert_photo);
		name = (TextView) findViewById(R.id.thum_expert_name);
		hospital = (TextView) findViewById(R.id.thum_expert_hospital);
		department = (TextView) findViewById(R.id.thum_expert_department);
	}

	public void setData(AssessListEntity entity) {
		bind(entity.getExpertPhoto(), entity.getExpertName(), entity.getExpertHospital(),
				entity.getExpertDepartment());
	}

	/**
	 * Does exactly what setData does.
	 */
	public void setDoctorCureData(AssessListEntity entity) {
		setData(entity);
	}

	public void setVistData(MyVistEntity entity) {
		bind(entity.getExpertPhoto(), entity.getExpertName(), entity.getExpertHospital(),
				entity.getExpertDepartment());
	}

	/**
	 * No value is replaced with an empty string here; each text goes to setText exactly as the
	 * entity returns it.
	 */
	private void bind(String photoUrl, String expertName, String expertHospital, String expertDepartment) {
		ImageLoader.getInstance().displayImage(photoUrl, photo, AppTools.getDisplayImageOptions());
		name.setText(expertName);
		hospital.setText(expertHospital);
		department.setText(expertDepartment);
	}
}
