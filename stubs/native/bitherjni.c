/* Stand-in for libbitherjni, behind net.bither.util.NativeUtil.compressBitmap: hands the bitmap's RGB rows to
 * libjpegbither (jpegbither.c); returns "1" on success, else an error text. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

int jpegbither_write_rgb(const unsigned char *rgb, int w, int h, int quality,
		const char *path, int optimize, char *errbuf, size_t errlen);

JNIEXPORT jstring JNICALL Java_net_bither_util_NativeUtil_compressBitmap(JNIEnv *env,
		jclass clazz, jobject bitmap, jint w, jint h, jint quality, jbyteArray fileNameBytes,
		jboolean optimize)
{
	char err[256] = "";
	jclass bitmapClass;
	jmethodID getPixels;
	jintArray pixels;
	jint *argb;
	unsigned char *rgb;
	char *path;
	jsize pathLen;
	size_t i, count;
	int rc;

	if (bitmap == NULL || fileNameBytes == NULL)
		return (*env)->NewStringUTF(env, "bitmap or file name is null");
	if (w <= 0 || h <= 0 || (int64_t) w * h > INT32_MAX / 3)
		return (*env)->NewStringUTF(env, "bad bitmap size");
	count = (size_t) w * (size_t) h;

	bitmapClass = (*env)->GetObjectClass(env, bitmap);
	getPixels = (*env)->GetMethodID(env, bitmapClass, "getPixels", "([IIIIIII)V");
	if (getPixels == NULL)
		return NULL;
	pixels = (*env)->NewIntArray(env, (jsize) count);
	if (pixels == NULL)
		return NULL;
	(*env)->CallVoidMethod(env, bitmap, getPixels, pixels, 0, w, 0, 0, w, h);
	if ((*env)->ExceptionCheck(env))
		return NULL;

	rgb = malloc(count * 3);
	pathLen = (*env)->GetArrayLength(env, fileNameBytes);
	path = malloc((size_t) pathLen + 1);
	if (rgb == NULL || path == NULL) {
		free(rgb);
		free(path);
		return (*env)->NewStringUTF(env, "out of native memory");
	}
	(*env)->GetByteArrayRegion(env, fileNameBytes, 0, pathLen, (jbyte *) path);
	path[pathLen] = '\0';

	argb = (*env)->GetIntArrayElements(env, pixels, NULL);
	if (argb == NULL) {
		free(rgb);
		free(path);
		return NULL;
	}
	for (i = 0; i < count; i++) {
		uint32_t p = (uint32_t) argb[i];
		rgb[i * 3] = (unsigned char) (p >> 16);
		rgb[i * 3 + 1] = (unsigned char) (p >> 8);
		rgb[i * 3 + 2] = (unsigned char) p;
	}
	(*env)->ReleaseIntArrayElements(env, pixels, argb, JNI_ABORT);
	(*env)->DeleteLocalRef(env, pixels);

	rc = jpegbither_write_rgb(rgb, w, h, quality, path, optimize == JNI_TRUE, err, sizeof err);
	free(rgb);
	free(path);
	return (*env)->NewStringUTF(env, rc == 0 ? "1" : err);
}
