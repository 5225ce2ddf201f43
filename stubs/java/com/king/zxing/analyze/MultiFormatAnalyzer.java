/* Stand-in for the zxing-lite library (com.king.zxing), written for this project:
   decodes a frame with the zxing core's MultiFormatReader and the config's hints. */
package com.king.zxing.analyze;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.king.zxing.DecodeConfig;
import com.king.zxing.util.CodeUtils;

public class MultiFormatAnalyzer implements Analyzer {
    private final DecodeConfig config;

    public MultiFormatAnalyzer(DecodeConfig config) { this.config = config; }

    @Override
    public Result analyze(Bitmap frame) { return CodeUtils.parseCodeResult(frame, config.getHints()); }
}
