/*
 * Shows an ongoing call with one peer and a hang-up button. The peer id and the video-or-voice
 * choice arrive as intent extras. The running instance is published in the static currentActivity
 * so BussinessCenter can finish it when the call ends.
 */
package com.bairuitech.callcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bairuitech.anychat.AnyChatEngine;
import com.bairuitech.bussinesscenter.BussinessCenter;
import com.xd.telemedicine.doctor.R;

public class MyVideoActivity extends Activity implements View.OnClickListener {

	public static final String EXTRA_USER_ID = "UserID";
	public static final String EXTRA_VIDEO = "Video";

	public static MyVideoActivity currentActivity;

	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_video_layout);
		currentActivity = this;
		// A missing extra gives peer 0; a missing EXTRA_VIDEO below defaults to a video call.
		userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
		TextView peer = (TextView) findViewById(R.id.video_peer);
		TextView type = (TextView) findViewById(R.id.video_type);
		Button hangUp = (Button) findViewById(R.id.hang_up);
		peer.setText(getString(R.string.video_peer, userId));
		type.setText(getIntent().getBooleanExtra(EXTRA_VIDEO, true) ? R.string.video_type_video : R.string.video_type_voice);
		hangUp.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.hang_up) {
			hangUp();
		}
	}

	public void closeCurrentVideo() {
		hangUp();
		if (currentActivity == this) {
			currentActivity = null;
		}
		finish();
	}

	/**
	 * If the engine does not accept the finish request, the end-of-call cleanup runs locally, so
	 * the screen and the busy flag are still reset.
	 */
	private void hangUp() {
		if (AnyChatEngine.getInstance(this).callControl(AnyChatEngine.CALL_FINISH, userId, 0, 0, 0,
				"") != AnyChatEngine.OK) {
			BussinessCenter.getBussinessCenter().onVideoCallEnd(userId, 0, 0, "");
		}
	}

	@Override
	protected void onDestroy() {
		// Cleared only when it still points at this instance, so a newer call screen stays
		// registered.
		if (currentActivity == this) {
			currentActivity = null;
		}
		super.onDestroy();
	}
}
