package com.xd.telemedicine.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.xd.telemedicine.R;

public class VideoDialog extends Dialog {

	public VideoDialog(View.OnClickListener listener, Context context, String message, String leftButton,
			String rightButton) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_dialog_layout);
		((TextView) findViewById(R.id.video_message)).setText(message);
		Button refuse = (Button) findViewById(R.id.refuse);
		Button accept = (Button) findViewById(R.id.accept);
		refuse.setText(leftButton);
		accept.setText(rightButton);
		refuse.setOnClickListener(listener);
		accept.setOnClickListener(listener);
	}
}
