/* Stand-in for the zxing-lite library (com.king.zxing), written for this project:
   the scan screen. onCreate sets the layout from getLayoutId(), finds the preview, viewfinder and
   flashlight views by the ids the id getters give (by default the layout ids previewView,
   viewfinderView and ivFlashlight of the app's package) and makes the CameraScan with this
   activity as its result callback. Subclasses configure getCameraScan() and call startCamera(). */
package com.king.zxing;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;

public class CaptureActivity extends AppCompatActivity implements CameraScan.OnScanResultCallback {
    protected View previewView;
    protected ViewfinderView viewfinderView;
    protected View ivFlashlight;
    private CameraScan mCameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initUI();
    }

    public void initUI() {
        previewView = findViewById(getPreviewViewId());
        viewfinderView = findViewById(getViewfinderViewId());
        ivFlashlight = findViewById(getFlashlightId());
        initCameraScan();
    }

    public void initCameraScan() {
        mCameraScan = new CameraScan(this, previewView);
        mCameraScan.setOnScanResultCallback(this);
    }

    public int getLayoutId() { return appId("zxl_capture", "layout"); }

    public int getPreviewViewId() { return appId("previewView", "id"); }

    public int getViewfinderViewId() { return appId("viewfinderView", "id"); }

    public int getFlashlightId() { return appId("ivFlashlight", "id"); }

    private int appId(String name, String type) { return getResources().getIdentifier(name, type, getPackageName()); }

    public CameraScan getCameraScan() { return mCameraScan; }

    @Override
    public boolean onScanResultCallback(Result result) { return false; }

    @Override
    protected void onDestroy() {
        if (mCameraScan != null) mCameraScan.release();
        super.onDestroy();
    }
}
