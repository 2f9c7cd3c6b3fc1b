/*
 * Shows one expert's photo, name, hospital, department, position and introduction. onCreate finds
 * the views, binds ExpertsListManager to this screen's handler and asks for the detail. The reply
 * arrives in handleMessage as 24 with the entity, or as 25 with a message.
 */
package com.xd.telemedicine.activity.expert;

import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xd.telemedicine.R;
import com.xd.telemedicine.activity.MyActivity;
import com.xd.telemedicine.activity.expert.business.ExpertsListManager;
import com.xd.telemedicine.bean.ExpertCollectEntity;
import com.xd.telemedicine.util.AppTools;

/**
 * One expert's details; the expert's ID comes as int "DATA".
 */
public class ExpertDetailsActivity extends MyActivity {
	private ImageView photo;
	private TextView name;
	private TextView hospital;
	private TextView department;
	private TextView position;
	private TextView introduction;

	@Override
	protected void onResume() {
		super.onResume();
		// JPush's resume and pause calls are paired with the activity lifecycle here, as in
		// InfoMsgActivity.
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
		setContentView(R.layout.expert_details_layout);
		photo = (ImageView) findViewById(R.id.expert_photo);
		name = (TextView) findViewById(R.id.expert_name);
		hospital = (TextView) findViewById(R.id.expert_hospital);
		department = (TextView) findViewById(R.id.expert_department);
		position = (TextView) findViewById(R.id.expert_position);
		introduction = (TextView) findViewById(R.id.expert_introduction);
		// A missing extra gives 0, which is still sent to the server as the expert ID.
		int expertId = getIntent().getIntExtra("DATA", 0);
		// init replaces the manager's single handler, so any other screen that used
		// ExpertsListManager stops receiving replies until it calls init again.
		ExpertsListManager.instance().init(getHandler()).getExpertDetail(expertId);
	}

	private void bindData(ExpertCollectEntity entity) {
		// The empty-string test comes first and cannot throw on null, then the null test follows.
		// Without a photo, the ImageView keeps whatever the layout set.
		if (!"".equals(entity.getPhoto()) && entity.getPhoto() != null) {
			ImageLoader.getInstance().displayImage(entity.getPhoto(), photo, AppTools.getDisplayImageOptions());
		}
		name.setText(entity.getExpertName());
		hospital.setText(entity.getHospitalName());
		department.setText(entity.getDepartmentName());
		position.setText(entity.getPosition());
		introduction.setText(entity.getIntroduction());
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 24:
			bindData((ExpertCollectEntity) msg.obj);
			break;
		case 25:
			// A non-String obj, such as null, falls back to the generic failure text.
			if (msg.obj instanceof String) {
				showToast((String) msg.obj);
			} else {
				showToast("请求失败！");
			}
			break;
		default:
			break;
		}
	}
}
