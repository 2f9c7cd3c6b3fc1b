/*
 * Static helpers for the app: masking a phone number, image-loader display options, drawing a
 * number as a QR bitmap, checking connectivity, resolving a storage directory and launching an apk
 * install. getImageCompresPath builds on getSDPATH, which reads the shared context from AppConfig.
 */
package com.xd.telemedicine.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AppTools {
	/**
	 * Masks indices 3 to 6, e.g. "12345678901" becomes "123****8901"; fewer than 3 characters
	 * throws.
	 */
	public static String phoneReplace(String phone) {
		// When the string has 3 to 6 characters, the end index is clamped to its length, so
		// "12345" becomes "123****".
		StringBuffer buffer = new StringBuffer(phone);
		return buffer.replace(3,7,"****").toString();
	}

	/**
	 * 网络图片的显示参数：内存与磁盘缓存
	 */
	public static DisplayImageOptions getDisplayImageOptions() {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * 生成号码的二维码；large 为 true 时生成大图（400 像素），否则 200 像素
	 */
	public static Bitmap crateQR(int number, boolean large) {
		int size = large ? 400 : 200;
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// Narrows the quiet zone around the code to one module.
		hints.put(EncodeHintType.MARGIN, 1);
		try {
			BitMatrix matrix = new QRCodeWriter().encode(String.valueOf(number),
					BarcodeFormat.QR_CODE, size, size, hints);
			// Sizes are read from the matrix, not from size, since the writer can return a larger
			// matrix when the code needs more modules.
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Row-major index y * width + x matches the stride of width passed to
					// setPixels below.
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			// An encoding failure gives null, so callers must check the result.
			return null;
		}
	}

	/**
	 * 判断是否有可用网络
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		// With no active network this is null, which reads as not connected.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 存储目录（以分隔符结尾）：外部存储可用时用应用的外部目录，否则用应用的 files 目录
	 */
	public static String getSDPATH() {
		Context context = AppConfig.getContext();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File dir = context.getExternalFilesDir(null);
			// getExternalFilesDir can be null even when media is mounted, and the code then falls
			// back to internal files.
			if (dir != null) {
				return dir.getAbsolutePath() + File.separator;
			}
		}
		return context.getFilesDir().getAbsolutePath() + File.separator;
	}

	/**
	 * 打开（安装）下载好的 apk 文件
	 */
	public static void openFile(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Required when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 压缩图片的保存路径：存储目录下 compress 文件夹中的新文件
	 */
	public static String getImageCompresPath() {
		File dir = new File(getSDPATH() + "compress");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Names use the millisecond clock, so two calls in the same millisecond return the same
		// path.
		return dir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
	}
}
