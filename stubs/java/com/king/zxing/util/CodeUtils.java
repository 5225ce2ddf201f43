/* Stand-in for the zxing-lite library (com.king.zxing), written for this project:
   decodes a picture (bitmap or file) with the zxing core: MultiFormatReader over an
   RGBLuminanceSource of the bitmap's pixels. */
package com.king.zxing.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.DecodeConfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class CodeUtils {
    private CodeUtils() { }

    /** The text of the code in the picture, or null when none is found. */
    public static String parseCode(Bitmap bitmap) {
        Result result = parseCodeResult(bitmap, new DecodeConfig().getHints());
        return result == null ? null : result.getText();
    }

    /** The text of the code in the picture file, or null when none is found or the file is no picture. */
    public static String parseCode(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return parseCode(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
    }

    public static Result parseCodeResult(Bitmap bitmap, Map<DecodeHintType, ?> hints) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
        } catch (ReaderException e) {
            return null;
        }
    }
}
