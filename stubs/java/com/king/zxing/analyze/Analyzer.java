/* Stand-in for the zxing-lite library (com.king.zxing), written for this project:
   turns one camera frame into a scan result, or null when the frame holds no code. */
package com.king.zxing.analyze;

import android.graphics.Bitmap;

import com.google.zxing.Result;

public interface Analyzer {
    Result analyze(Bitmap frame);
}
