/*
 * Scans a code with the camera or from an album image and hands the decoded text back to the
 * activity that started it, with no server look-up. initView sets up and starts the capture
 * engine; a camera result arrives in onScanResultCallback, while an album image goes through the
 * permission check, the picker, onActivityResult and parsePhoto. Both paths finish the activity
 * with the text in the "result" extra.
 */
package com.mirolor.polymerization.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import com.google.zxing.Result
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.king.zxing.CaptureActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.analyze.MultiFormatAnalyzer
import com.king.zxing.util.CodeUtils
import com.mirolor.polymerization.R
import com.mirolor.polymerization.helper.ToastUtil

class ScanningCamera02 : CaptureActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_scanning_camera
    }

    /**
     * Request code given to the image picker and checked in onActivityResult.
     */
    var REQUEST_CODE_PHOTO = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }




    /**
     * Releases the camera scan after the base teardown, only when it exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (cameraScan != null) {
            cameraScan.release()
        }
    }

    /**
     * Analysis is on from the start and never switched off in this class, since a non-null result
     * ends the screen.
     */
    private fun initView() {
        findViewById<ImageView>(R.id.iv_open_album).setOnClickListener(this)
        viewfinderView.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_title_return).setOnClickListener(this)

        cameraScan.setPlayBeep(false)
            .setVibrate(true)
            .setNeedAutoZoom(true)
            .setNeedTouchZoom(true)
            .setDarkLightLux(45f)
            .setBrightLightLux(100f)
            .bindFlashlightView(ivFlashlight)
            .setOnScanResultCallback(this)
            .setAnalyzer(MultiFormatAnalyzer(DecodeConfig()))
            .setAnalyzeImage(true)
            .startCamera()

        cameraScan.enableTorch(true)
    }

    /**
     * Views are told apart by id; a null view matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_open_album -> { //打开相册
                checkExternalStoragePermissions()
            }
            R.id.viewfinderView -> { //点击继续识别
                cameraScan.setAnalyzeImage(true)
            }
            R.id.iv_title_return -> { //关闭界面
                finish()
            }
        }
    }



    /**
     * Only a successful picker reply carrying data under the photo request code is decoded;
     * cancelled picks are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_PHOTO) {
                parsePhoto(data)
            }
        }
    }

    /**
     * A null result only shows a toast and scanning goes on. Returning true tells the capture
     * library that this method has handled the result.
     */
    override fun onScanResultCallback(result: Result?): Boolean {
        if (result != null){
            val intent = Intent()
            intent.putExtra("result",result.text.toString())
            // RESULT_CANCELED is sent, so the caller must read the "result" extra instead of
            // testing for RESULT_OK.
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }else{
            ToastUtil.showToast(this, "扫描失败，未识别到内容")
        }
        return true
    }




    /**
     * Requests storage read and write access; when quick is true the user is sent to the
     * permission settings, otherwise a toast is the only response.
     */
    private fun checkExternalStoragePermissions() {
        XXPermissions.with(this)
            .permission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).request(object : OnPermission {
                override fun noPermission(denied: List<String>?, quick: Boolean) {
                    if (quick) {
                        ToastUtil.showToast(this@ScanningCamera02,"未获取到相应的权限，请手动授权")
                        XXPermissions.gotoPermissionSettings(this@ScanningCamera02)
                    } else {
                        ToastUtil.showToast(this@ScanningCamera02,"获取读写权限失败，无法打开相册")

                    }
                }

                // The picker's reply returns through onActivityResult under REQUEST_CODE_PHOTO.
                override fun hasPermission(granted: List<String>?, isAll: Boolean) {
                    val intent = Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                    startActivityForResult(intent, REQUEST_CODE_PHOTO)
                }

            })

    }

    /**
     * Starts a fresh thread for each call.
     */
    private fun asyncThread(runnable: Runnable) {
        Thread(runnable).start()
    }

    /**
     * The bitmap is loaded on the main thread and decoded on the worker; the toast and setResult
     * are posted back with runOnUiThread. If no code is found nothing happens and the camera keeps
     * scanning.
     */
    private fun parsePhoto(data: Intent) {
        val bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, data.data)
        asyncThread(Runnable {
            val result = CodeUtils.parseCode(bitmap)
            runOnUiThread {
                if (result != null) {
                    ToastUtil.showToast(this@ScanningCamera02, result)


                    val intent = Intent()
                    intent.putExtra("result",result)
                    // Same result code and "result" extra as a camera scan, so the caller
                    // handles both sources alike.
                    setResult(Activity.RESULT_CANCELED, intent)
                    finish()
                }
            }
        })
    }




    /**
     * Runs last in onCreate and has an empty body.
     */
    private fun initData() {
    }



}
