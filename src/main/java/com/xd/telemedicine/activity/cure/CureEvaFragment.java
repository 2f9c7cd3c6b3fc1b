/*
 * Shows the assessment of one diagnose order in a CustAssessView. initView reads the order id from
 * the arguments before MyCureManager.getAssessDetail is called with it. Message 143 then delivers
 * the AssessListEntity.
 */
package com.xd.telemedicine.activity.cure;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xd.telemedicine.R;
import com.xd.telemedicine.activity.BaseHandleFragment;
import com.xd.telemedicine.activity.cure.business.MyCureManager;
import com.xd.telemedicine.bean.AssessListEntity;
import com.xd.telemedicine.widget.CustAssessView;

public class CureEvaFragment extends BaseHandleFragment {
	private String diagnoseOrderId;
	private AssessListEntity assessEntity;
	private CustAssessView assessView;

	/**
	 * Factory that stores the diagnose order id in the arguments bundle.
	 */
	public static Fragment instance(String diagnoseOrderId) {
		Fragment f = new CureEvaFragment();
		Bundle bundle = new Bundle();
		bundle.putString("diagnoseOrderId", diagnoseOrderId);
		f.setArguments(bundle);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.cure_assess_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		MyCureManager.instance().getAssessDetail(diagnoseOrderId);
	}

	private void initView() {
		// Starts as an empty entity and is replaced when message 143 arrives.
		assessEntity = new AssessListEntity();
		assessView = (CustAssessView) getView().findViewById(R.id.assess_view);
	
		diagnoseOrderId = getArguments().getString("diagnoseOrderId");
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 143:
			assessEntity = (AssessListEntity) msg.obj;
			// On each reply, setAssessData is called on the view before the entity is bound.
			assessView.setAssessData();
			assessView.bindData(assessEntity);
			break;
		default:
			break;
		}
	}
}
