/*
 * Screen for adding a medical record and its pictures to one assessment entry passed in through
 * the intent. startActivity packs the entry under the "DATA" key, and onCreate reads it back and
 * hands it to the expertView and custView thumbnails. The confirm button submits the text from
 * recordView, and the upload button sends each chosen picture path on its own; both go through
 * DoctorManager with this activity's handler. Result codes reach handleMessage and become toasts,
 * while picture-pick results are passed to the record sub-view that is selected at that moment.
 */
package com.xd.telemedicine.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.xd.telemedicine.activity.AddMedicalRecordView;
import com.xd.telemedicine.activity.AddNetPictureItemView;
import com.xd.telemedicine.activity.CustListThumItemView;
import com.xd.telemedicine.activity.ExpertListThumItemView;
import com.xd.telemedicine.activity.MyActivity;
import com.xd.telemedicine.bean.AssessListEntity;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.doctor.activity.cure.business.DoctorManager;
import com.xd.telemedicine.doctor.constant.Constants;

public class AddMedicalRecordActivity extends MyActivity implements View.OnClickListener {
	private AddMedicalRecordView recordView;
	private ExpertListThumItemView expertView;
	private CustListThumItemView custView;
	private Button upload, confirm;
	private AssessListEntity data;

	/**
	 * The entry travels as an intent extra under "DATA", the same key onCreate reads back with
	 * getSerializableExtra.
	 */
	public static void startActivity(Context context, AssessListEntity data) {
		Intent starter = new Intent(context, AddMedicalRecordActivity.class);
		starter.putExtra("DATA", data);
		context.startActivity(starter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_medical_record_layout);
		recordView = (AddMedicalRecordView) findViewById(R.id.medical_view);
		expertView = (ExpertListThumItemView) findViewById(R.id.expert_view);
		custView = (CustListThumItemView) findViewById(R.id.cust_view);
		upload = (Button) findViewById(R.id.upload);
		confirm = (Button) findViewById(R.id.confirm);
		upload.setOnClickListener(this);
		confirm.setOnClickListener(this);
		// Without a DATA extra this is null, and both buttons then throw on data.getID().
		data = (AssessListEntity) getIntent().getSerializableExtra("DATA");
		custView.setData(data);
		expertView.setData(data);
	}

	/**
	 * 选图结果--回调方法，请求码 99 交给当前选中的视图处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled pick, are dropped.
		if (resultCode == RESULT_OK) {
			if (requestCode == AddNetPictureItemView.REQUEST_PICK_PICTURE) {
				// Routes to the view returned by the static getNowSelectView(), which must be
				// non-null whenever this request code comes back.
				AddMedicalRecordView.getNowSelectView().onActivityResult(
						requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == confirm) {
			// getID() returns a string that must hold a number here; a non-numeric ID makes
			// parseInt throw before any request is made.
			DoctorManager.instance().init(getHandler()).addMedicalRecord(Integer.parseInt(data.getID()), recordView.getContent());
		} else if (v == upload) {
			// Each path becomes its own addMedicalImage call, so an empty list sends nothing.
			// Unlike the record submit, this passes the ID string as it is, without parsing.
			for (String path : recordView.getPicturePaths()) {
				DoctorManager.instance().init(getHandler()).addMedicalImage(data.getID(), "1", "1", path);
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes not listed here are ignored.
		if (msg.what == Constants.ADD_MEDICALRECORD_SUCCESS) {
			showToast("病历提交成功！");
		} else if (msg.what == Constants.ADD_MEDICALRECORD_DEFAULT) {
			showToast("病历提交失败！");
		} else if (msg.what == Constants.ADD_MEDICALIMAGE_SUCCESS) {
			showToast("图片上传成功！");
		} else if (msg.what == Constants.ADD_MEDICALIMAGE_DEFAULT) {
			showToast("图片上传失败！");
		}
	}
}
