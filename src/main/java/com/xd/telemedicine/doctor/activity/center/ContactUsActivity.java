/*
 * Shows contact details and the app version. onCreate reads versionName from the package manager
 * and binds the views, then asks UserManager to load the contact information with this activity's
 * handler. When message 110 arrives, handleMessage takes the loaded ContactUs from the UserManager
 * singleton and fills the text views.
 */
package com.xd.telemedicine.doctor.activity.center;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;
import com.xd.telemedicine.activity.MyActivity;
import com.xd.telemedicine.activity.business.UserManager;
import com.xd.telemedicine.bean.ContactUs;
import com.xd.telemedicine.doctor.R;

public class ContactUsActivity extends MyActivity{
	private ContactUs contact;
	private TextView companyAddress;
	private TextView companyName;
	private TextView companyUrl;
	private TextView companyTel;
	private TextView companyCode;
	private TextView versionCode;
	private PackageManager manager;
	private String code;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_us_layout);
		manager = getPackageManager();
		// If the package lookup fails, the exception goes to Bugly crash reporting and is
		// swallowed. code then stays null, and the concatenation in initView renders it as
		// "Vnull".
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			code= info.versionName;
		
		} catch (PackageManager.NameNotFoundException e) {
			CrashReport.postCatchedException(e);
		}
		// initView must run after the version is read, since it writes the label. It must also run
		// before the request, so the views exist when the reply arrives.
		initView();
		UserManager.instance().init(getHandler()).contactUs();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(ContactUsActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(ContactUsActivity.this);
	}
	private void initView(){
		// This empty object is a placeholder until message 110 replaces it.
		contact =new ContactUs();
		companyAddress =(TextView) findViewById(R.id.company_address);
		companyName =(TextView) findViewById(R.id.company_name);
		companyUrl =(TextView) findViewById(R.id.company_url);
		companyTel =(TextView) findViewById(R.id.company_tel);
		companyCode =(TextView) findViewById(R.id.company_code);
		versionCode =(TextView) findViewById(R.id.version_code);
		versionCode.setText("V"+code);
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Message codes other than 110 are ignored.
		switch (msg.what) {
		// contact information loaded
		case 110:
			contact = UserManager.instance().getContact();
			bindContactData(contact);
			break;
		}
	}
	
	private void bindContactData(ContactUs entity){
		companyAddress.setText(entity.getAddress());
		companyName.setText(entity.getName());
		companyUrl.setText(entity.getWebSite());
		companyTel.setText(entity.getPhoneNum());
		// The view named companyCode shows the email.
		companyCode.setText(entity.getEmail());
	}
	
}
