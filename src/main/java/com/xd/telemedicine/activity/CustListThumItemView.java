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
 * Patient card: photo, name, sex, age and illness, plus three optional lines (book time, cure
 * time, cure id) and a cure-history icon. As inflated, the cure time shows and the book time,
 * cure id and history icon are gone; callers switch them with the set...() methods.
 */
public class CustListThumItemView extends LinearLayout {
	private ImageView photo;
	private TextView name;
	private TextView sex;
	private TextView age;
	private TextView illness;
	private TextView bookTime;
	private TextView cureTime;
	private TextView cureId;
	private ImageView cureHistory;

	public CustListThumItemView(Context context) {
		this(context, null);
	}

	public CustListThumItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		inflate(context, R.layout.views_cust_thum_item, this);
		photo = (ImageView) findViewById(R.id.thum_cust_photo);
		name = (TextView) findViewById(R.id.thum_cust_name);
		sex = (TextView) findViewById(R.id.thum_cust_sex);
		age = (TextView) findViewById(R.id.thum_cust_age);
		illness = (TextView) findViewById(R.id.thum_cust_illness);
		bookTime = (TextView) findViewById(R.id.thum_cust_book_time);
		cureTime = (TextView) findViewById(R.id.thum_cust_cure_time);
		cureId = (TextView) findViewById(R.id.thum_cust_cure_id);
		cureHistory = (ImageView) findViewById(R.id.thum_cust_history);
	}

	/**
	 * A waiting order: book time, confirm time and order id are filled; visibility is left to the
	 * caller.
	 */
	public void setData(AssessListEntity entity) {
		bindPatient(entity.getPatientPhoto(), entity.getPatientName(), entity.getPatientSex(),
				entity.getPatientAge(), entity.getIllness());
		bookTime.setText(getContext().getString(R.string.views_book_time, text(entity.getBookTime())));
		cureTime.setText(getContext().getString(R.string.views_cure_time, text(entity.getConfirmTime())));
		cureId.setText(getContext().getString(R.string.views_cure_id, text(entity.getID())));
	}

	/**
	 * A treated order: shows the cure time instead of the book time.
	 */
	public void setAlreadyCureData(AssessListEntity entity) {
		setData(entity);
		bookTime.setVisibility(View.GONE);
		cureTime.setVisibility(View.VISIBLE);
	}

	/**
	 * The patient of an order on the detail screen.
	 */
	public void setDoctorCureData(AssessListEntity entity) {
		setData(entity);
	}

	/**
	 * A visit: the order id is its DiagnoseOrderID, the cure time its ConfirmTime; it has no book
	 * time.
	 */
	public void setVistData(MyVistEntity entity) {
		bindPatient(entity.getPatientPhoto(), entity.getPatientName(), entity.getPatientSex(),
				entity.getPatientAge(), entity.getIllness());
		bookTime.setVisibility(View.GONE);
		cureTime.setText(getContext().getString(R.string.views_cure_time, text(entity.getConfirmTime())));
		cureId.setText(getContext().getString(R.string.views_cure_id, text(entity.getDiagnoseOrderID())));
	}

	public void seBookTimeVisvilit() {
		bookTime.setVisibility(View.VISIBLE);
	}

	public void setCureTimeGone() {
		cureTime.setVisibility(View.GONE);
	}

	public void setCureIdGone() {
		cureId.setVisibility(View.GONE);
	}

	public void setCureIdVisbility() {
		cureId.setVisibility(View.VISIBLE);
	}

	/**
	 * The detail-screen form of the card: the book time goes and the cure-history icon shows.
	 */
	public void setGoneVisbility() {
		bookTime.setVisibility(View.GONE);
		cureHistory.setVisibility(View.VISIBLE);
	}

	public ImageView getCureHistory() {
		return cureHistory;
	}

	private void bindPatient(String photoUrl, String patientName, String patientSex, String patientAge,
			String patientIllness) {
		ImageLoader.getInstance().displayImage(photoUrl, photo, AppTools.getDisplayImageOptions());
		name.setText(patientName);
		sex.setText(patientSex);
		age.setText(getContext().getString(R.string.views_age, text(patientAge)));
		illness.setText(getContext().getString(R.string.views_illness, text(patientIllness)));
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}
}
