/*
 * Shows a treatment application in an AddMedicalRecordView. After the activity is created, it
 * reads the patient and diagnose order ids from its arguments and asks MyCureManager for the
 * application. Message 134 carries the CureApplyEntity, which is bound into the view. The picture
 * callbacks are empty.
 */
package com.xd.telemedicine.activity.cure;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xd.telemedicine.R;
import com.xd.telemedicine.activity.AddMedicalRecordView;
import com.xd.telemedicine.activity.AddNetPictureItemView;
import com.xd.telemedicine.activity.BaseHandleFragment;
import com.xd.telemedicine.activity.NetPictureView;
import com.xd.telemedicine.activity.cure.business.MyCureManager;
import com.xd.telemedicine.bean.CureApplyEntity;

public class CureApplyFragment extends BaseHandleFragment implements AddNetPictureItemView.OnPictureItemClickListener {
	private String patientId;
	private String diagnoseOrderId;
	private CureApplyEntity applyEntity;
	private AddMedicalRecordView recordView;

	/**
	 * Factory that stores both ids in the arguments bundle, where initView reads them back.
	 */
	public static Fragment instance(String patientId, String diagnoseOrderId) {
		Fragment f = new CureApplyFragment();
		Bundle bundle = new Bundle();
		bundle.putString("patientId", patientId);
		bundle.putString("diagnoseOrderId", diagnoseOrderId);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.cure_apply_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The manager's context is set and initView runs before the request, because the request
		// uses the ids that initView reads. Calling it earlier would pass null ids.
		MyCureManager.instance().setContext(getActivity());
		initView();
		MyCureManager.instance().getCureApply(patientId, diagnoseOrderId);
	}

	private void initView() {
		// applyEntity starts as an empty entity and is replaced by the entity in message 134.
		applyEntity = new CureApplyEntity();
		recordView = (AddMedicalRecordView) getView().findViewById(R.id.medical_view);
		recordView.setOnPictureItemClickListener(this);

		patientId = getArguments().getString("patientId");
		diagnoseOrderId = getArguments().getString("diagnoseOrderId");
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 134:
			applyEntity = (CureApplyEntity) msg.obj;
			recordView.bindData(applyEntity);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPictureItemClick(AddNetPictureItemView parentView, NetPictureView itemView, int position) {

	}

	@Override
	public void onPictureDelete(AddNetPictureItemView parentView, NetPictureView itemView, int position) {

	}

	@Override
	public void onAddPictureClick(AddNetPictureItemView parentView, NetPictureView itemView) {

	}
}
