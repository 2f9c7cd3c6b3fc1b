package com.bairuitech.callcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.bussinesscenter.BussinessCenter;
import com.xd.telemedicine.doctor.R;

/**
 * 通话界面：显示对方 ID 与通话类型（语音/视频），挂断按钮结束通话
 */
public class MyVideoActivity extends Activity implements View.OnClickListener {

	/** 对方的 AnyChat 用户 ID（int） */
	public static final String EXTRA_USER_ID = "UserID";
	/** true 视频通话，false 语音通话 */
	public static final String EXTRA_VIDEO = "Video";

	/** 当前显示的通话界面，没有时为 null */
	public static MyVideoActivity currentActivity;

	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_video_layout);
		currentActivity = this;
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

	/** 挂断并关闭通话界面 */
	public void closeCurrentVideo() {
		hangUp();
		if (currentActivity == this) {
			currentActivity = null;
		}
		finish();
	}

	/** 通过引擎结束通话；结束事件再关闭界面。引擎已没有这次通话时直接在这里结束。 */
	private void hangUp() {
		if (AnyChatCoreSDK.getInstance(this).VideoCallControl(AnyChatCoreSDK.BRAC_VIDEOCALL_EVENT_FINISH, userId, 0, 0, 0,
				"") != AnyChatCoreSDK.GV_ERR_SUCCESS) {
			BussinessCenter.getBussinessCenter().onVideoCallEnd(userId, 0, 0, "");
		}
	}

	@Override
	protected void onDestroy() {
		if (currentActivity == this) {
			currentActivity = null;
		}
		super.onDestroy();
	}
}
