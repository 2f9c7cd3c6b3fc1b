/*
 * Personal center screen for the logged-in doctor. onCreate adds one clickable PersonItemView for
 * each entry of the center_item string array, then fills the profile views from AppConfig's login
 * user. One click listener serves three sources. The quit button asks LoginManager to log out, the
 * QR image opens a QRCodeDialog, and any other view is an item row whose child index picks the
 * next screen. handleMessage handles the logout result: 30 clears the login flag, exits the app
 * and returns RESULT_OK, and 31 reports failure.
 */
package com.xd.telemedicine.doctor.activity.center;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xd.telemedicine.activity.MyActivity;
import com.xd.telemedicine.activity.center.PersonItemView;
import com.xd.telemedicine.activity.info.business.LoginManager;
import com.xd.telemedicine.app.MyLibApp;
import com.xd.telemedicine.bean.User;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.doctor.app.MyApp;
import com.xd.telemedicine.doctor.widget.QRCodeDialog;
import com.xd.telemedicine.util.ActivityUtils;
import com.xd.telemedicine.util.AppConfig;
import com.xd.telemedicine.util.AppTools;
import com.xd.telemedicine.widget.customshape.CustomShapeImageView;

public class PersonCenterActivity extends MyActivity implements View.OnClickListener{
	private LinearLayout viewGroup;
	private Button quit;
	private CustomShapeImageView custLogo ;
	private TextView name;
	private TextView doctorPosition;
	private TextView doctorDisease;
	private TextView doctorId;
	private RatingBar assessType;
	private QRCodeDialog dialog;
	private ImageView qrCode ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_center_layout);
		viewGroup =(LinearLayout) findViewById(R.id.group_view);
		quit =(Button) findViewById(R.id.quit);
		quit.setOnClickListener(this);
		inflateView();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(PersonCenterActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(PersonCenterActivity.this);
	}
	public void initView(){
		custLogo =(CustomShapeImageView) findViewById(R.id.doctor_logo);
		name =(TextView) findViewById(R.id.doctor_name);
		doctorPosition =(TextView) findViewById(R.id.doctor_position);
		doctorDisease =(TextView) findViewById(R.id.doctor_disease);
		doctorId =(TextView) findViewById(R.id.doctor_id);
		assessType =(RatingBar) findViewById(R.id.assess_type);
		qrCode =(ImageView) findViewById(R.id.qr_code);
		qrCode.setOnClickListener(this);
		User user =AppConfig.getLoginUser();
		if (user !=null) {
			// The photo is loaded only when it is non-null and non-empty. Otherwise the layout's
			// default image stays.
			if (!"".equals(user.getPhoto())&&user.getPhoto()!=null) {
				ImageLoader.getInstance().displayImage(user.getPhoto(), custLogo, AppTools.getDisplayImageOptions());
			}
			name.setText(user.getDotorName());
			doctorId.setText(String.valueOf(user.getID()));
			doctorPosition.setText(user.getPosition());
			doctorDisease.setText(user.getDisease());
			// The average grade is a string. Float.parseFloat throws on null or on text that is
			// not a number.
			assessType.setRating(Float.parseFloat(user.getAVGGrade()));
			qrCode.setImageBitmap(AppTools.crateQR(user.getID(), true));
		}
	}
	private void inflateView(){
		// The order of this array sets the mapping in itemViewClick: entry 0 opens the password
		// change and entry 1 opens the contact page. Clicks on rows past index 1 do nothing.
		String[] items =getResources().getStringArray(R.array.center_item);
		for (int i = 0; i < items.length; i++) {
			PersonItemView itemView =new PersonItemView(this, items[i]);
			itemView.setOnClickListener(this);
			viewGroup.addView(itemView);
		}
	}
	
	@Override
	public void onClick(View v) {
		// The quit button is matched by its id, and the QR image by reference. Anything else is
		// treated as an item row.
		if (v.getId()==R.id.quit) {
			// The logout request sends the user id as a string. The result arrives in
			// handleMessage as code 30 or 31.
			LoginManager.instance().init(handler).outLine(String.valueOf(AppConfig.getLoginUser().getID()),"1");
		}else if(v==qrCode){
			dialog =new QRCodeDialog();
			dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
			dialog.show(getSupportFragmentManager(), null);
		}else{
			itemViewClick(v);
		}
	}
	private void itemViewClick(View v){
		switch (getCheckedPosition(v)) {
		case 0:
			ActivityUtils.skipActivity(this, ChangePasswdActivity.class);
			break;
		case 1:
			ActivityUtils.skipActivity(this, ContactUsActivity.class);
			break;
		}
	}
	/**
	 * Returns the index of v among the item rows. A view that is not found falls back to 0, which
	 * itemViewClick maps to the password change.
	 */
	public int getCheckedPosition(View v) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			if (v == viewGroup.getChildAt(i)) {
				return i;
			}
		}
		return 0;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// logout succeeded
		case 30:
			showToast("当前用户已下线！");
			MyLibApp.isLogin=false;
			MyApp.getInstance().exit();
			// RESULT_OK tells a caller that started this screen for a result that the user logged
			// out.
			setResult(RESULT_OK);
			finish();
			break;
		// logout failed
		case 31:
			showToast("下线失败！");
			break;
		}
	}
}
