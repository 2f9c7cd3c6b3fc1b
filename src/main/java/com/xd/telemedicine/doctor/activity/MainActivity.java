/*
 * Shows the doctor's home screen after login: the stored user's photo and profile, and a grid
 * whose positions map to the activities listed in initClass. On create and on every restart it
 * asks NoticeManager about new messages. Message 185 then copies the count into the grid entity
 * and requests task counts, and message 174 refreshes the grid again. A full wake lock is held
 * from onResume to onPause, and Back only moves the task to the background. The last grid entry is
 * opened for result 101, and a RESULT_OK answer to it logs out to LoginActivity.
 */
package com.xd.telemedicine.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bairuitech.util.AnychatRequestHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xd.telemedicine.activity.DoctorAssessActivity;
import com.xd.telemedicine.activity.MyActivity;
import com.xd.telemedicine.activity.business.TaskCountManager;
import com.xd.telemedicine.activity.collect.ExpertCollectActivity;
import com.xd.telemedicine.activity.info.InfoMsgActivity;
import com.xd.telemedicine.activity.info.business.NoticeManager;
import com.xd.telemedicine.bean.MessageCount;
import com.xd.telemedicine.bean.User;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.doctor.activity.business.MainTabItemAdapter;
import com.xd.telemedicine.doctor.activity.center.PersonCenterActivity;
import com.xd.telemedicine.doctor.activity.cure.MyCureActivity;
import com.xd.telemedicine.doctor.activity.expert.ExpertsListActivity;
import com.xd.telemedicine.doctor.activity.visit.MyVisitActivity;
import com.xd.telemedicine.doctor.app.MyApp;
import com.xd.telemedicine.doctor.bean.MianItemEntity;
import com.xd.telemedicine.doctor.widget.MenuViewControl;
import com.xd.telemedicine.util.ActivityUtils;
import com.xd.telemedicine.util.AppConfig;
import com.xd.telemedicine.util.AppTools;
import com.xd.telemedicine.widget.MyProgressDialog;
import com.xd.telemedicine.widget.customshape.CustomShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends MyActivity implements
		AdapterView.OnItemClickListener {
	private GridView mainGridView;
	private MainTabItemAdapter mainAdapter;
	private List<Class<?>> views; // 存放列表集合
	private MianItemEntity mainEntity;
	private CustomShapeImageView custLogo;
	private TextView name, doctorHospitalName, doctorPosition,
			doctorDepartment, doctorDisease;
	private MessageCount msgCount;
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	/**
	 * All manager replies for this screen are routed here through init(myHandler), which is why
	 * the activity's own handleMessage is empty.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 185) {
				msgCount = NoticeManager.instance().getMessageCount();
				// The grid entity is updated in place and handed to the adapter again, so the
				// message count redraws.
				mainEntity.setNewMessageCount(msgCount.getNewMessageCount());
				mainAdapter.setData(mainEntity);
				// 请求数量
				TaskCountManager.instance().init(myHandler).getDoctorCount();
			} else if (msg.what == 174) {
				mainAdapter.setData(mainEntity);
			}
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Acquired on every resume and released on every pause, keeping the screen on while
		// visible; the calls must stay paired, since releasing a lock that is not held throws.
		wakeLock.acquire();
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		wakeLock.release();
	}

	/**
	 * 设置点击手机的返回键和物理home键的监听事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
			break;
		case KeyEvent.KEYCODE_BACK:
			// Back only moves the task to the background; other keys get the default handling.
			moveTaskToBack(false); // 设置app不退出到后台运行
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		MyApp.getInstance().addActivity(this);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen and keyboard backlight at full brightness; the tag only
		// labels the lock.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"My Lock");
		msgCount = new MessageCount();
		// initView creates the views list, so initClass must run after it.
		initView();		initClass();
		// 判断是否有新信息
		NoticeManager.instance()
				.init(myHandler)
				.getHasNewMessage(String.valueOf(AppConfig.getLoginUser().getID()), "1");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Repeats the new-message check whenever the screen returns, so the count shows messages
		// that arrived meanwhile.
		NoticeManager.instance()
				.init(myHandler)
				.getHasNewMessage(String.valueOf(AppConfig.getLoginUser().getID()), "1");
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		progressDialog = new MyProgressDialog(this);
		custLogo = (CustomShapeImageView) findViewById(R.id.cust_logo);
		name = (TextView) findViewById(R.id.cust_name);
		doctorHospitalName = (TextView) findViewById(R.id.doctor_hospital_name);
		doctorPosition = (TextView) findViewById(R.id.doctor_position);
		doctorDepartment = (TextView) findViewById(R.id.doctor_department);
		doctorDisease = (TextView) findViewById(R.id.doctor_disease);
		User user = AppConfig.getLoginUser();
		if (user != null) {
			// The photo is only requested when the URL is neither null nor empty.
			if (!"".equals(user.getPhoto()) && user.getPhoto() != null) {// 头像
				ImageLoader.getInstance().displayImage(user.getPhoto(),
						custLogo, AppTools.getDisplayImageOptions());
			}
			name.setText(user.getDotorName());// 姓名
			doctorHospitalName.setText(user.getHospitalName());// 医院
			doctorPosition.setText(user.getPosition());// 职位
			doctorDepartment.setText(user.getDepartmentName()); 
			doctorDisease.setText(user.getDisease());
		}
		// 初始化view试图列表
		views = new ArrayList<Class<?>>();
		mainGridView = (GridView) findViewById(R.id.main_gridView);
		mainAdapter = new MainTabItemAdapter();
		mainEntity = MenuViewControl.getMianitem(0,this);		
		mainAdapter.setData(mainEntity);
		mainGridView.setAdapter(mainAdapter);
		mainGridView.setOnItemClickListener(this);
	}
	/**
	 * 初始化view列表
	 */
	private void initClass() {
			// Order must match the grid items from MenuViewControl: position i opens views.get(i),
			// and the last entry is handled apart in onItemClick.
			views.add(MyCureActivity.class);
			views.add(DoctorAssessActivity.class);		
			views.add(ExpertsListActivity.class);	
			views.add(MyVisitActivity.class);			
			views.add(InfoMsgActivity.class);
			views.add(ExpertCollectActivity.class);
			views.add(PersonCenterActivity.class);
	}
	@Override
	public void handleMessage(Message msg) {
	}
	/**
	 * 判断跳转的界面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With seven entries, position 6 (PersonCenterActivity) is opened through
		// skipActivityForResult with request 101, while positions 0 to 5 simply start.
		if (position == views.size() - 1) {
			ActivityUtils.skipActivityForResult(this, views.get(position), 101);
		} else {
			ActivityUtils.skipActivity(this, views.get(position));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 101) {
				// A RESULT_OK from that screen tears down the AnyChat request handler, opens
				// LoginActivity and finishes this screen.
				AnychatRequestHandler.instance().onDestroy();
				ActivityUtils.skipActivity(this, LoginActivity.class);
				finish();
			}
		}
	}
}
