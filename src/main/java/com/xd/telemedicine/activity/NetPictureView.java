package com.xd.telemedicine.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xd.telemedicine.util.AppTools;

/**
 * One picture tile: shows a web URL or a local content/file uri through ImageLoader.
 */
public class NetPictureView extends ImageView {
	public NetPictureView(Context context) {
		this(context, null);
	}

	public NetPictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public void setPath(String path) {
		ImageLoader.getInstance().displayImage(path, this, AppTools.getDisplayImageOptions());
	}
}
