/*
 * Shows the doctor and expert ratings and comments for one diagnose order in disabled widgets. It
 * reads the order id from the arguments and requests the assessment from MyCureManager. On message
 * 143 it parses the grades into the two rating bars and fills the two text fields.
 */
package com.xd.telemedicine.activity.cure;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.xd.telemedicine.R;
import com.xd.telemedicine.activity.BaseHandleFragment;
import com.xd.telemedicine.activity.cure.business.MyCureManager;
import com.xd.telemedicine.bean.AssessListEntity;

public class CureEvaluationFragment extends BaseHandleFragment {
	private String diagnoseOrderId;
	private AssessListEntity assessEntity;
	private RatingBar doctorRb;
	private EditText doctorAssess;
	private RatingBar expertRb;
	private EditText expertAssess;

	public static Fragment instance(String diagnoseOrderId) {
		Fragment f = new CureEvaluationFragment();
		Bundle bundle = new Bundle();
		bundle.putString("diagnoseOrderId", diagnoseOrderId);
		f.setArguments(bundle);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.cure_evaluation_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first, because it reads the diagnose order id that the request uses.
		initView();
		MyCureManager.instance().getAssessDetail(diagnoseOrderId);
	}

	private void initView() {
		assessEntity = new AssessListEntity();
		doctorRb = (RatingBar) getView().findViewById(R.id.doctor_assess_type);
		doctorAssess = (EditText) getView().findViewById(R.id.doctor_assess_content);
		expertRb = (RatingBar) getView().findViewById(R.id.expert_assess_type);
		expertAssess = (EditText) getView().findViewById(R.id.expert_assess_content);
		diagnoseOrderId = getArguments().getString("diagnoseOrderId");
		// All four widgets are disabled, so the user cannot change a rating or a comment.
		doctorRb.setEnabled(false);
		doctorAssess.setEnabled(false);
		expertRb.setEnabled(false);
		expertAssess.setEnabled(false);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 143:
			assessEntity = (AssessListEntity) msg.obj;
			bindData(assessEntity);
			break;
		default:
			break;
		}
	}

	private void bindData(AssessListEntity entity) {
		// Grades arrive as strings and are parsed to floats, so "4.5" shows as 4.5. A null grade
		// throws NullPointerException, and non-numeric text throws NumberFormatException.
		doctorRb.setRating(Float.parseFloat(entity.getDoctorGrade()));
		doctorAssess.setText(entity.getDoctorEvaluate());
		expertRb.setRating(Float.parseFloat(entity.getExpertGrade()));
		expertAssess.setText(entity.getExpertEvaluate());
	}
}
