/*
 * Shows the detail of one treatment order: patient, doctor and expert summary views, the order
 * number and times, and a ViewPager of sub-pages linked to a TabView. The order comes either as an
 * AssessListEntity under "DATA" or as a MyVistEntity under "vistEntity". When DATA is present it
 * wins for the pager, the bound data and the history link. The package name decides which views
 * are hidden. Tapping the patient view, or the history icon in the doctor package, opens
 * CureHistoryActivity for the same order.
 */
package com.xd.telemedicine.activity.cure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.xd.telemedicine.R;
import com.xd.telemedicine.activity.AddNetPictureItemView;
import com.xd.telemedicine.activity.CustListThumItemView;
import com.xd.telemedicine.activity.DoctorListThumItemView;
import com.xd.telemedicine.activity.ExpertListThumItemView;
import com.xd.telemedicine.activity.MyActivity;
import com.xd.telemedicine.activity.NetPictureView;
import com.xd.telemedicine.activity.cure.business.AlreadyCureDetailPagerAdapter;
import com.xd.telemedicine.bean.AssessListEntity;
import com.xd.telemedicine.bean.MyVistEntity;
import com.xd.telemedicine.util.ActivityUtils;
import com.xd.telemedicine.util.StringUtils;
import com.xd.telemedicine.widget.tab.OnTabItemSelectListener;
import com.xd.telemedicine.widget.tab.TabView;

public class AlreadyCureDetailActivity extends MyActivity implements OnTabItemSelectListener, ViewPager.OnPageChangeListener,
		View.OnClickListener, AddNetPictureItemView.OnPictureItemClickListener {
	private CustListThumItemView custView;
	private DoctorListThumItemView doctoView;
	private ExpertListThumItemView expertView;
	private TabView tabView;
	private ViewPager viewPager;
	private AlreadyCureDetailPagerAdapter pagerAdapter;
	private TextView bookNumber;
	private TextView cureTime;
	private TextView indateTime;
	private TextView planTime;
	private ImageView cureHistory;
	private AssessListEntity data;
	private MyVistEntity vistEntity;
	/**
	 * Holds the "tabIndex" extra as a string. It is null when the intent has no extras and empty
	 * when the extra is absent.
	 */
	private String openTabIndex;

	/**
	 * Launches this screen with an AssessListEntity, so data is set and no "vistEntity" extra is
	 * added.
	 */
	public static void startActivity(Context context, AssessListEntity data) {
		Intent starter = new Intent(context, AlreadyCureDetailActivity.class);
		starter.putExtra("DATA", data);
		context.startActivity(starter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.already_cure_detail_layout);
		custView = (CustListThumItemView) findViewById(R.id.cust_view);
		doctoView = (DoctorListThumItemView) findViewById(R.id.doctor_view);
		expertView = (ExpertListThumItemView) findViewById(R.id.expert_view);
		tabView = (TabView) findViewById(R.id.tab_view);
		viewPager = (ViewPager) findViewById(R.id.view_page);
		bookNumber = (TextView) findViewById(R.id.book_number);
		cureTime = (TextView) findViewById(R.id.cure_time);
		indateTime = (TextView) findViewById(R.id.indate_time);
		planTime = (TextView) findViewById(R.id.plan_time);
		data = (AssessListEntity) getIntent().getSerializableExtra("DATA");
		// vistEntity and the tab index are read whenever any extras exist, even when DATA was
		// given.
		if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			vistEntity = (MyVistEntity) bundle.getSerializable("vistEntity");
			openTabIndex = bundle.getSerializable("tabIndex") == null ? "" : bundle.getSerializable("tabIndex")
					.toString();
		}

		if (data != null) {
			pagerAdapter = new AlreadyCureDetailPagerAdapter(this.getSupportFragmentManager(), data.getPatientID(),
					data.getID(), data.getFinish());
		} else {
			// Without DATA the pager is built from the visit entity, passing -1 as the finish
			// value.
			pagerAdapter = new AlreadyCureDetailPagerAdapter(this.getSupportFragmentManager(),
					vistEntity.getPatientID(), vistEntity.getDiagnoseOrderID(), -1);
		}
		viewPager.setAdapter(pagerAdapter);

		// Tabs and pager are linked both ways: a tab tap moves the pager in
		// onTabItemSelectListener, and a swipe checks the tab in onPageSelected.
		tabView.setTitles(getResources().getStringArray(R.array.already_cure_detail));
		tabView.setOnTabItemSelectListener(this);

		viewPager.setOnPageChangeListener(this);
		custView.setOnClickListener(this);

		// In the doctor package the doctor view is hidden and the patient view's history icon gets
		// a click handler. Other packages hide the expert view and more of the doctor view's
		// fields.
		if (getPackageName().equals("com.xd.telemedicine.doctor")) {
			doctoView.setVisibility(View.GONE);
			custView.setGoneVisbility();
			custView.setCureTimeGone();
			cureHistory = custView.getCureHistory();
			cureHistory.setOnClickListener(this);

			if (!StringUtils.isEmpty(openTabIndex)) {
				tabView.setChecked(2); // 传入了tabIndex时直接选中第三个tab
			}
		} else {
			custView.setGoneVisbility();
			custView.setCureTimeGone();
			doctoView.setCureTimeGone();
			doctoView.setCureIdGone();
			expertView.setVisibility(View.GONE);
		}
		if (data != null) {
			bindData(data);
		} else {
			bindVistData(vistEntity);
		}
	}

	/**
	 * Binds a visit entity into the three summary views and the text fields. The expert package
	 * also hides the doctor view's order id.
	 */
	public void bindVistData(MyVistEntity entity) {
		custView.setVistData(entity);
		custView.setCureIdGone();
		doctoView.setVistData(entity);
		doctoView.setCureTimeGone();
		if (getPackageName().equals("com.xd.telemedicine.expert")) {
			doctoView.setCureIdGone();
		}
		expertView.setVistData(entity);
		bookNumber.setText(entity.getDiagnoseOrderID());
		cureTime.setText(entity.getConfirmTime());
		indateTime.setText(entity.getInDate());
		planTime.setText(entity.getPlanTime());
	}

	/**
	 * Same binding as bindVistData, but from an AssessListEntity, whose getID serves as the order
	 * number.
	 */
	private void bindData(AssessListEntity entity) {
		custView.setDoctorCureData(entity);
		custView.setCureIdGone();
		doctoView.setData(entity);
		doctoView.setCureTimeGone();
		if (getPackageName().equals("com.xd.telemedicine.expert")) {
			doctoView.setCureIdGone();
		}
		expertView.setDoctorCureData(entity);
		bookNumber.setText(entity.getID());
		cureTime.setText(entity.getConfirmTime());
		indateTime.setText(entity.getInDate());
		planTime.setText(entity.getPlanTime());
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		tabView.setChecked(position);
	}

	@Override
	public void onTabItemSelectListener(int id, int position, String name) {
		viewPager.setCurrentItem(position);
	}

	@Override
	public void onClick(View v) {
		// cureHistory is only assigned in the doctor package. Elsewhere it is null, so only the
		// patient view can match.
		if (v == custView || v == cureHistory) {
			Bundle bundle = new Bundle();
			// Ids come from data when it exists, else from vistEntity, matching how the pager was
			// built.
			bundle.putString("ID", data == null ? vistEntity.getDiagnoseOrderID() : data.getID());
			bundle.putString("PatientID", data == null ? vistEntity.getPatientID() : data.getPatientID());
			ActivityUtils.skipActivity(this, CureHistoryActivity.class, bundle);
		}

	}

	/**
	 * The picture callbacks are required by the listener interface but do nothing here.
	 */
	@Override
	public void onAddPictureClick(AddNetPictureItemView parentView, NetPictureView itemView) {

	}

	@Override
	public void onPictureItemClick(AddNetPictureItemView parentView, NetPictureView itemView, int position) {

	}

	@Override
	public void onPictureDelete(AddNetPictureItemView parentView, NetPictureView itemView, int position) {

	}
}
