/* Stand-in for the zxing-lite library (com.king.zxing), written for this project:
   the scanner behind CaptureActivity. There is no camera on the JVM: the "camera" sees the picture
   file named by the Java system property zxing.frame, read afresh for each frame. A frame is taken
   on the main thread right after startCamera, and again FRAME_INTERVAL_MS after analysis is
   switched back on (setAnalyzeImage(true), as the screens do to scan again). The frame is shown in
   the preview view (if it is an ImageView) and, while analysis is on, given to the analyzer; a
   found code goes to the result callback. No file, no picture: nothing happens. */
package com.king.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.Result;
import com.king.zxing.analyze.Analyzer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CameraScan {
    /** Intent extra holding the text when the activity finishes with a scan (callback returned false). */
    public static final String SCAN_RESULT = "SCAN_RESULT";
    public static final long FRAME_INTERVAL_MS = 500;

    public interface OnScanResultCallback {
        /** true = handled; false = the activity finishes with RESULT_OK and the text in SCAN_RESULT. */
        boolean onScanResultCallback(Result result);
    }

    private final Activity activity;
    private final View previewView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Analyzer analyzer;
    private OnScanResultCallback callback;
    private boolean analyzeImage = true;
    private boolean playBeep;
    private boolean vibrate;
    private boolean needAutoZoom;
    private boolean needTouchZoom;
    private float darkLightLux;
    private float brightLightLux;
    private View flashlightView;
    private boolean torch;
    private boolean started;
    private boolean framePending;
    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() { nextFrame(); }
    };

    public CameraScan(Activity activity, View previewView) {
        this.activity = activity;
        this.previewView = previewView;
    }

    public CameraScan setAnalyzer(Analyzer analyzer) { this.analyzer = analyzer; return this; }

    public CameraScan setOnScanResultCallback(OnScanResultCallback callback) { this.callback = callback; return this; }

    /** Turns analysis of the frames on or off; turning it on takes a new frame. */
    public CameraScan setAnalyzeImage(boolean analyze) {
        this.analyzeImage = analyze;
        if (analyze && started) takeFrame(FRAME_INTERVAL_MS);
        return this;
    }

    public boolean isAnalyzeImage() { return analyzeImage; }

    public CameraScan setPlayBeep(boolean playBeep) { this.playBeep = playBeep; return this; }

    public CameraScan setVibrate(boolean vibrate) { this.vibrate = vibrate; return this; }

    public CameraScan setNeedAutoZoom(boolean needAutoZoom) { this.needAutoZoom = needAutoZoom; return this; }

    public CameraScan setNeedTouchZoom(boolean needTouchZoom) { this.needTouchZoom = needTouchZoom; return this; }

    public CameraScan setDarkLightLux(float lux) { this.darkLightLux = lux; return this; }

    public CameraScan setBrightLightLux(float lux) { this.brightLightLux = lux; return this; }

    /** A click on this view switches the torch; the view is selected while the torch is on. */
    public CameraScan bindFlashlightView(View view) {
        flashlightView = view;
        if (view != null) {
            view.setSelected(torch);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { enableTorch(!torch); }
            });
        }
        return this;
    }

    public void enableTorch(boolean on) {
        torch = on;
        if (flashlightView != null) flashlightView.setSelected(on);
    }

    public boolean isTorchEnabled() { return torch; }

    public void startCamera() {
        started = true;
        takeFrame(0);
    }

    public boolean isCameraStarted() { return started; }

    public void release() {
        started = false;
        framePending = false;
        handler.removeCallbacks(frameTask);
    }

    /** Takes a frame after delay ms, unless one is already on its way. */
    private void takeFrame(long delay) {
        if (framePending) return;
        framePending = true;
        handler.postDelayed(frameTask, delay);
    }

    private void nextFrame() {
        framePending = false;
        if (!started || activity.isFinishing()) return;
        Bitmap frame = readFrame();
        if (frame != null) {
            if (previewView instanceof ImageView) ((ImageView) previewView).setImageBitmap(frame);
            Result result = analyzeImage && analyzer != null ? analyzer.analyze(frame) : null;
            if (result != null) deliver(result);
        }
    }

    private static Bitmap readFrame() {
        String path = System.getProperty("zxing.frame");
        if (path == null || !new File(path).isFile()) return null;
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private void deliver(Result result) {
        if (playBeep) new ToneGenerator(AudioManager.STREAM_MUSIC, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) vibrator.vibrate(150);
        }
        if (callback != null && callback.onScanResultCallback(result)) return;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(SCAN_RESULT, result.getText()));
        activity.finish();
    }
}
