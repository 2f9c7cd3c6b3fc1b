/*
 * Shrinks image files into JPEGs written by a native encoder, optionally returning the result as
 * Base64 text. Entry points decode the source with a subsampling factor from getSampleSize so the
 * smaller side lands near a target size, may rescale via getMatrixBitmap, convert to ARGB_8888 if
 * needed, then pass the pixels and output path to the native compressBitmap. The path-based
 * variants write to the location from AppTools.getImageCompresPath and read that file back. The
 * File-based wrappers catch and log failures and recycle the decoded bitmap afterwards.
 */
package net.bither.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Base64;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;
import com.xd.telemedicine.util.AppTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class NativeUtil {

	static {
		// Both libraries must load before the native compressBitmap can be called; a load failure
		// here fails class initialization.
		System.loadLibrary("jpegbither");
		System.loadLibrary("bitherjni");
	}
	private static final int DEFAULT_WIDTH = 1080;
	private static int DEFAULT_QUALITY = 60;

	public static void compressImage(String fromPath, String toPath, int width){
		Bitmap bit = null;
		try {
			// With a height of 0, getMatrixBitmap never matrix-scales, so only subsampling toward
			// the given width applies.
			bit = getMatrixBitmap(new File(fromPath), width, 0);
			compressBitmap(bit, DEFAULT_QUALITY, toPath, true);
		} catch (OutOfMemoryError err) {
			LogUtils.e("createBitmapByScale OutOfMemoryError.", err);
		} catch (Exception e) {
			LogUtils.e("compressBitmap Exception ", e);
		} finally{
			if(bit != null && !bit.isRecycled()){
				bit.recycle();
			}
		}
	}

	public static String compressImage(String fromPath){
		String compresPath = AppTools.getImageCompresPath();
		// The path is returned even when compression failed, because compressBitmap only logs
		// errors.
		compressBitmap(new File(fromPath), compresPath);
		return compresPath;
	}

	public static String compressImageStreamToBase64(String fromPath){
		String compresPath = AppTools.getImageCompresPath();
		compressBitmap(new File(fromPath), compresPath);
		File file = new File(compresPath);
		String base64EncodeString = "";
		if(!file.exists()){
			return base64EncodeString;
		}
		FileInputStream inputFile = null;
		try {
			inputFile = new FileInputStream(file);
			// A single read fills the buffer, and only the byteCount bytes actually read are
			// encoded.
			byte[] buffer = new byte[(int)file.length()+100];
			int byteCount = inputFile.read(buffer);

			base64EncodeString = Base64.encodeToString(buffer, 0, byteCount, Base64.DEFAULT).trim();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if (inputFile != null) {
				try {
					inputFile.close();
				} catch (IOException e) {

				}
			}

		}
		return base64EncodeString;
	}

	public static String compressImageBitmapToBase64(String fromPath){
		String compresPath = AppTools.getImageCompresPath();
		compressBitmap(new File(fromPath), compresPath);
		String base64EncodeString = "";
		File file = new File(compresPath);
		if(!file.exists()){
			return base64EncodeString;
		}
		Bitmap bit = BitmapFactory.decodeFile(compresPath);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Re-encodes at quality 100, so the output is larger than the compressed file; the text is
		// left untrimmed.
		bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] byteArray = baos.toByteArray();
		base64EncodeString = Base64.encodeToString(byteArray, Base64.DEFAULT);
		return base64EncodeString;
	}

	public static void compressBitmap(File file, String toPath){
		Bitmap bit = null;
		try {
			bit = getMatrixBitmap(file, DEFAULT_WIDTH, 0);
			compressBitmap(bit, DEFAULT_QUALITY, toPath, true);
		} catch (OutOfMemoryError err) {
			LogUtils.e("createBitmapByScale OutOfMemoryError.", err);
		} catch (Exception e) {
			LogUtils.e("compressBitmap Exception ", e);
		} finally{
			if(bit != null && !bit.isRecycled()){
				bit.recycle();
			}
		}
	}

	public static void compressBitmap(Bitmap bit, int quality, String fileName,
			boolean optimize) {
		Log.d("native", "compress of native");
		// A null bitmap, such as from a missing or empty source file, writes no output.
		if (bit == null) {
			return;
		}
		// the native encoder expects ARGB_8888 pixels
		if (bit.getConfig() != Bitmap.Config.ARGB_8888) {
			Bitmap result = Bitmap.createBitmap(bit.getWidth(), bit.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			Rect rect = new Rect(0, 0, bit.getWidth(), bit.getHeight());
			canvas.drawBitmap(bit, null, rect, null);
			saveBitmap(result, quality, fileName, optimize);
			// Only the converted copy is recycled here; the bitmap passed in stays owned by the
			// caller.
			result.recycle();
		} else {
			saveBitmap(bit, quality, fileName, optimize);
		}
	}

	private static void saveBitmap(Bitmap bit, int quality, String fileName,
			boolean optimize) {

		// The output path is passed to native code as bytes in the platform default charset, and
		// the native return value is ignored.
		compressBitmap(bit, bit.getWidth(), bit.getHeight(), quality,
					fileName.getBytes(), optimize);
	}

	private static Bitmap getMatrixBitmap(File file, int w, int h)
			throws OutOfMemoryError, Exception {
		if (file == null || !file.exists()) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		Log.d("native", "compress of native");
		// With h set to 0, as every caller here does, the target is simply w.
		int ratio = Math.max(w, h);
		Bitmap bm = getBitmapNearestSize(file,ratio);
		if (bm != null) {
			int width = bm.getWidth();
			int height = bm.getHeight();

			LogUtils.d("bm.getWidth = " + width + " | bm.getHeight = " + height);
			// Rescaling happens only when both targets are nonzero and the bitmap is larger than
			// both.
			boolean isCompress = (width > w && height > h)
					&& (w != 0 && h != 0 && (w != width || h != height));
			if (isCompress) {
				float bitmapWidth = (float) width;
				float bitmapHeight = (float) height;

				float scaleWidth = (float) w / bitmapWidth;
				float scaleHeight = (float) h / bitmapHeight;

				// Taking the larger factor keeps both sides at or above their targets; for
				// 2000x1500 toward 1080x720, the factors are 0.54 and 0.48, so the result is
				// 1080x810.
				float scale = Math.max(scaleWidth, scaleHeight);
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);

				Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
						matrix, true);
				LogUtils.d("bitmap.getWidth = " + bitmap.getWidth()
						+ " | bitmap.getHeight = " + bitmap.getHeight());
				bm.recycle();
				return bitmap;
			}
		}
		return bm;
	}

	public static Bitmap getBitmapNearestSize(File file, int nearestSize)
			throws Exception {
		if (file == null || !file.exists()) {
			return null;
		}
		// An empty file is deleted so it is not offered for decoding again.
		if (file.length() == 0) {
			file.delete();
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		LogUtils.d("opts.outWidth = " + opts.outWidth
				+ " | opts.outHeight = " + opts.outHeight);
		// Sampling is driven by the smaller side, so a 4000x3000 photo is matched on 3000.
		int sampleSize = NativeUtil.getSampleSize(
				Math.min(opts.outHeight, opts.outWidth), nearestSize);
		LogUtils.d("sampleSize = " + sampleSize);
		opts.inSampleSize = sampleSize;
		opts.inJustDecodeBounds = false;
		opts.inPurgeable = true;
		opts.inInputShareable = false;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
	}

	/**
	 * For 3000 toward 1080, the loop stops at maxSampleSize 3 (3000/3 = 1000), and the candidates
	 * 1, 2 and 3 give distances 1920, 420 and 80, so the result is 3. BitmapFactory may round a
	 * non-power-of-two value down.
	 */
	private static int getSampleSize(int picWidth, int nearestSize) {
		int sampleSize = 1;
		int maxSampleSize = 0;

		if (picWidth > nearestSize * 2) {
			do {
				maxSampleSize++;
			} while (picWidth / maxSampleSize > nearestSize);
			for (int i = 1; i <= maxSampleSize; i++) {
				// The <= comparison lets a larger factor win a tie.
				if (Math.abs(picWidth / i - nearestSize) <= Math.abs(picWidth
						/ sampleSize - nearestSize)) {
					sampleSize = i;
				}
			}
		} else {
			// Below twice the target, any larger side is halved; for example, 1500 toward 1080
			// gives 2, which decodes to 750.
			sampleSize = picWidth > nearestSize ? 2 : 1;
		}
		return sampleSize;
	}

	private static native String compressBitmap(Bitmap bit, int w, int h,
			int quality, byte[] fileNameBytes, boolean optimize);
}
