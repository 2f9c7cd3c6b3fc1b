/* Stand-in for libjpegbither, the JPEG encoder that NativeUtil loads and libbitherjni calls, over the system libjpeg. */
#include <setjmp.h>
#include <stdio.h>
#include <string.h>
#include <jpeglib.h>

struct bither_error {
	struct jpeg_error_mgr pub;
	jmp_buf jump;
	char text[JMSG_LENGTH_MAX];
};

static void bither_error_exit(j_common_ptr cinfo)
{
	struct bither_error *err = (struct bither_error *) cinfo->err;
	(*cinfo->err->format_message)(cinfo, err->text);
	longjmp(err->jump, 1);
}

/* Writes rgb (w x h, 3 bytes a pixel) to path as JPEG; 0 on success, else -1 with errbuf set and no file. */
int jpegbither_write_rgb(const unsigned char *rgb, int w, int h, int quality,
		const char *path, int optimize, char *errbuf, size_t errlen)
{
	struct jpeg_compress_struct cinfo;
	struct bither_error jerr;
	FILE *volatile out = NULL;
	JSAMPROW row;

	if (rgb == NULL || w <= 0 || h <= 0 || path == NULL || path[0] == '\0') {
		snprintf(errbuf, errlen, "bad arguments");
		return -1;
	}
	out = fopen(path, "wb");
	if (out == NULL) {
		snprintf(errbuf, errlen, "cannot open %s", path);
		return -1;
	}
	cinfo.err = jpeg_std_error(&jerr.pub);
	jerr.pub.error_exit = bither_error_exit;
	if (setjmp(jerr.jump)) {
		jpeg_destroy_compress(&cinfo);
		fclose(out);
		remove(path);
		snprintf(errbuf, errlen, "%s", jerr.text);
		return -1;
	}
	jpeg_create_compress(&cinfo);
	jpeg_stdio_dest(&cinfo, out);
	cinfo.image_width = (JDIMENSION) w;
	cinfo.image_height = (JDIMENSION) h;
	cinfo.input_components = 3;
	cinfo.in_color_space = JCS_RGB;
	jpeg_set_defaults(&cinfo);
	jpeg_set_quality(&cinfo, quality < 0 ? 0 : quality > 100 ? 100 : quality, TRUE);
	cinfo.optimize_coding = optimize ? TRUE : FALSE;
	jpeg_start_compress(&cinfo, TRUE);
	while (cinfo.next_scanline < cinfo.image_height) {
		row = (JSAMPROW) (rgb + (size_t) cinfo.next_scanline * (size_t) w * 3);
		jpeg_write_scanlines(&cinfo, &row, 1);
	}
	jpeg_finish_compress(&cinfo);
	jpeg_destroy_compress(&cinfo);
	if (fclose(out) != 0) {
		remove(path);
		snprintf(errbuf, errlen, "cannot write %s", path);
		return -1;
	}
	return 0;
}
