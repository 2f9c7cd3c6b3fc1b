package com.xd.telemedicine.widget.customshape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：按控件内切圆裁剪显示
 */
public class CustomShapeImageView extends ImageView {
	private final Path clipPath = new Path();

	public CustomShapeImageView(Context context) {
		super(context);
	}

	public CustomShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		clipPath.reset();
		clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
