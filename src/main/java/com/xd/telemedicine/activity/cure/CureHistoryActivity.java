/*
 * Lists a patient's past treatment orders in a list that supports load-more. The patient id comes
 * from the "PatientID" extra. MedicalHistoryFormManager fetches the first page on create and
 * further pages on load. Message 141 hands the adapter the manager's history list. Tapping a row
 * opens AlreadyCureDetailActivity for that order.
 */
package com.xd.telemedicine.activity.cure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.jpush.android.api.JPushInterface;

import com.xd.telemedicine.activity.BaseBlankRefreshActivity;
import com.xd.telemedicine.activity.cure.business.CureHistoryAdapter;
import com.xd.telemedicine.activity.info.business.MedicalHistoryFormManager;
import com.xd.telemedicine.bean.AssessListEntity;
import com.xd.telemedicine.widget.MyProgressDialog;

import java.util.List;

public class CureHistoryActivity extends BaseBlankRefreshActivity {
	private CureHistoryAdapter adapter;
	private List<AssessListEntity> historyList;
	private MyProgressDialog dialog;
	private String patientID;

	public static void startActivity(Context context, String PatientID, String id) {
		Intent starter = new Intent(context, CureHistoryActivity.class);
		starter.putExtra("PatientID", PatientID);
		starter.putExtra("ID", id);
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
		MedicalHistoryFormManager.instance().setContext(this);
		adapter = new CureHistoryAdapter();
		dialog = new MyProgressDialog(this);
		getListView().setAdapter(adapter);
		// A null refresh listener is set and onRefresh does nothing, so only the initial request
		// and load-more fetch data.
		getListView().setonRefreshListener(null);
		patientID = getIntent().getStringExtra("PatientID");
		MedicalHistoryFormManager.instance().init(getHandler()).getHistoryList(patientID);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions run one ahead of adapter indices, so position 1 is item 0.
		AssessListEntity data = (AssessListEntity) adapter.getItem(position - 1);
		AlreadyCureDetailActivity.startActivity(this, data);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoad() {
		MedicalHistoryFormManager.instance().init(getHandler()).getMoreHistoryList(patientID);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 141:
			historyList = MedicalHistoryFormManager.instance().getHistoryForm();
			adapter.setData(historyList);
			getListView().onLoadComplete();
			break;
		// Messages 4444 and 6666 hide and show the progress dialog.
		case 4444:
			dialog.dismiss();
			break;
		case 6666:
			dialog.show();
			break;
		default:
			break;
		}
	}
}
