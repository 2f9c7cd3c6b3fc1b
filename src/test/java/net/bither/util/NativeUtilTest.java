package net.bither.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.xd.telemedicine.util.AppTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** NativeUtil's compression calls through its native libraries on a picture the test writes. */
@RunWith(RobolectricTestRunner.class)
public class NativeUtilTest {
    private static void jpeg(byte[] j, String size) {
        Bitmap d = BitmapFactory.decodeByteArray(j, 0, j.length);
        assertEquals("ffd8 " + size, Integer.toHexString(j[0] & 255) + Integer.toHexString(j[1] & 255)
                + " " + d.getWidth() + "x" + d.getHeight());
    }

    private static void jpeg(String path, String size) throws Exception {
        jpeg(Files.readAllBytes(new File(path).toPath()), size);
    }

    @Test
    public void compressionWritesScaledJpegs() throws Exception {
        Bitmap b = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        String dir = Files.createTempDirectory("nu").toString();
        String src = dir + "/src.png";
        try (FileOutputStream out = new FileOutputStream(src)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String[] sizes = {"100x50", "200x100", "400x200"};
        for (int i = 0; i < 3; i++) {
            NativeUtil.compressImage(src, dir + i, new int[] {50, 100, 300}[i]);
            jpeg(dir + i, sizes[i]);
        }
        String to = NativeUtil.compressImage(src);
        assertTrue(to.startsWith(new File(AppTools.getImageCompresPath()).getParent()));
        jpeg(to, "400x200");
        NativeUtil.compressBitmap(new File(src), dir + "f");
        jpeg(dir + "f", "400x200");
        NativeUtil.compressBitmap(b, 90, dir + "b", false);
        jpeg(dir + "b", "400x200");
        jpeg(Base64.decode(NativeUtil.compressImageStreamToBase64(src), Base64.DEFAULT), "400x200");
        jpeg(Base64.decode(NativeUtil.compressImageBitmapToBase64(src), Base64.DEFAULT), "400x200");
    }

    @Test
    public void missingOrEmptySourceGivesNothing() throws Exception {
        File empty = File.createTempFile("empty", ".png");
        assertEquals("", NativeUtil.compressImageStreamToBase64(empty + "x"));
        assertEquals("", NativeUtil.compressImageBitmapToBase64(empty.getPath()));
        assertFalse(empty.exists());
    }
}
