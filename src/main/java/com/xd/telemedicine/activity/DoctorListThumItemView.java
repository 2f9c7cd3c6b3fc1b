/*
 * Fills a doctor card from either an assessment or a visit. Both paths go through bind, which
 * loads the photo with ImageLoader and the shared display options. bind also formats the time and
 * id into the cure-time and cure-id strings. The two sources differ only in the id: an assessment
 * supplies ID, a visit its DiagnoseOrderID.
 */
package com.xd.telemedicine.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xd.telemedicine.R;
import com.xd.telemedicine.bean.AssessListEntity;
import com.xd.telemedicine.bean.MyVistEntity;
import com.xd.telemedicine.util.AppTools;

/**
 * Doctor card: photo, name and hospital of the order's doctor, with the cure time and order id
 * lines (both shown until a caller hides them).
 */
public class DoctorListThumItemView extends LinearLayout {
	private ImageView photo;
	private TextView name;
	private TextView hospital;
	private TextView cureTime;
	private TextView cureId;

	public DoctorListThumItemView(Context context) {
		this(context, null);
	}

	public DoctorListThumItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		inflate(context, R.layout.views_doctor_thum_item, this);
		photo = (ImageView) findViewById(R.id.thum_doctor_photo);
		name = (TextView) findViewById(R.id.thum_doctor_name);
		hospital = (TextView) findViewById(R.id.thum_doctor_hospital);
		cureTime = (TextView) findViewById(R.id.thum_doctor_cure_time);
		cureId = (TextView) findViewById(R.id.thum_doctor_cure_id);
	}

	public void setData(AssessListEntity entity) {
		bind(entity.getDoctorPhoto(), entity.getDoctorName(), entity.getDoctorHospital(), entity.getConfirmTime(),
				entity.getID());
	}

	public void setVistData(MyVistEntity entity) {
		bind(entity.getDoctorPhoto(), entity.getDoctorName(), entity.getDoctorHospital(), entity.getConfirmTime(),
				entity.getDiagnoseOrderID());
	}

	/**
	 * Hidden lines stay hidden after rebinding, because nothing in this class makes them visible
	 * again. A reused card keeps the state left by its last caller.
	 */
	public void setCureTimeGone() {
		cureTime.setVisibility(View.GONE);
	}

	public void setCureIdGone() {
		cureId.setVisibility(View.GONE);
	}

	private void bind(String photoUrl, String doctorName, String doctorHospital, String time, String orderId) {
		ImageLoader.getInstance().displayImage(photoUrl, photo, AppTools.getDisplayImageOptions());
		name.setText(doctorName);
		hospital.setText(doctorHospital);
		// A null time or id becomes an empty string, so the format receives "" rather than
		// producing the text null.
		cureTime.setText(getContext().getString(R.string.views_cure_time, time == null ? "" : time));
		cureId.setText(getContext().getString(R.string.views_cure_id, orderId == null ? "" : orderId));
	}
}
