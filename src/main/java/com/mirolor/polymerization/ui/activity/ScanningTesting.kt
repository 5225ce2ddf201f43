/*
 * Reads a code with the camera, or from a gallery photo, and sends its text to a server check; on
 * a 200 reply it opens FactoryCheckActivity with the returned data. Analysis is switched off as
 * soon as the scanner reports anything. It is switched back on by onResume, a tap on
 * viewfinderView, a null scan, or a failed or non-200 reply. The album path goes through a storage
 * permission request, the picker, onActivityResult and parsePhoto, then into the same
 * testingInitial call.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.google.gson.Gson
import com.google.zxing.Result
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.king.zxing.CaptureActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.analyze.MultiFormatAnalyzer
import com.king.zxing.util.CodeUtils
import com.mirolor.polymerization.R
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyApplication
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.TestingResting02Bean
import com.mirolor.polymerization.helper.ToastUtil
import java.util.HashMap

/**
 * 检测接种台扫描
 */
class ScanningTesting : CaptureActivity(), View.OnClickListener {

    /**
     * Used both to start the picker and to match its result in onActivityResult.
     */
    var REQUEST_CODE_PHOTO = 0x01

    override fun getLayoutId(): Int {
        return R.layout.activity_scanning_camera
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()

    }

    override fun onResume() {
        super.onResume()
        // A successful check leaves analysis off, so returning to this screen is what turns it
        // back on. Any exception from the call is swallowed.
        try {
            cameraScan.setAnalyzeImage(true)
        } catch (e: Exception) {
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        if (cameraScan != null) {
            cameraScan.release()
        }
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_open_album).setOnClickListener(this)
        viewfinderView.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_title_return).setOnClickListener(this)

        // Same scanner setup as the camera screen: no beep, vibration on, zoom on, 45 and 100 lux
        // passed as the light thresholds for ivFlashlight, multi-format decoding, and results sent
        // to this activity.
        cameraScan
            .setPlayBeep(false)
            .setVibrate(true)
            .setNeedAutoZoom(true)
            .setNeedTouchZoom(true)
            .setDarkLightLux(45f)
            .setBrightLightLux(100f)
            .bindFlashlightView(ivFlashlight)
            .setOnScanResultCallback(this)
            .setAnalyzer(MultiFormatAnalyzer(DecodeConfig()))
            .setAnalyzeImage(true)
            .startCamera();
        cameraScan.enableTorch(true)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_open_album -> {
                checkExternalStoragePermissions()
            }
            // Tapping the viewfinder turns analysis back on by hand.
            R.id.viewfinderView -> {
                cameraScan.setAnalyzeImage(true)
            }
            R.id.iv_title_return -> finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) return
        if (requestCode == REQUEST_CODE_PHOTO) {
            parsePhoto(data)
        }
    }

    override fun onScanResultCallback(result: Result?): Boolean {
        // Analysis stops before the result is checked, so a code that is still in view is not
        // reported again while its request is running.
        cameraScan.setAnalyzeImage(false)
        Log.e("扫描：", "停止")
        if (result != null) {
            //调用检测接口
            val text = result.text
            testingInitial(text)
        } else {

            cameraScan.setAnalyzeImage(true)
            ToastUtil.showToast(this, "扫描失败，未识别到内容")
        }
        return true
    }

    /**
     * 检测台
     */
    fun testingInitial(text: String) {
        // The scanned text is wrapped as JSON; for example, "ABC" becomes {"payload":"ABC"}.
        val map = HashMap<String, String>()
        map["payload"] = text
        MyApplication.set_token(false)
        // Both failure paths show the message and turn analysis back on. Success with code 200
        // navigates away and leaves analysis off until onResume.
        RxHttpUtils.createApi(ApiService::class.java)
            .testingResting_02(Gson().toJson(map))
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<TestingResting02Bean>() {
                override fun onError(errorMsg: String) {
                    ToastUtil.showToast(this@ScanningTesting, errorMsg)
                    this@ScanningTesting.cameraScan.setAnalyzeImage(true)
                    Log.e("扫描：", "1启动")
                }

                override fun onSuccess(t: TestingResting02Bean) {
                    if (t.code == 200) {

                        this@ScanningTesting.startInActivity(t.data)


                    } else {
                        ToastUtil.showToast(this@ScanningTesting, t.msg)
                        this@ScanningTesting.cameraScan.setAnalyzeImage(true)
                        Log.e("扫描：", "2启动")
                    }
                }

            })
    }

    /**
     * 检测过后跳转
     */
    fun startInActivity(data: TestingResting02Bean.DataBean) {
        val intent = Intent(this, FactoryCheckActivity::class.java)
        intent.putExtra("type", "二型")
        // putExtra accepts the data object only because DataBean is Serializable or Parcelable.
        intent.putExtra("info", data)
        startActivity(intent)
        Log.e("扫描：", "3启动")
    }


    private fun checkExternalStoragePermissions() {
        // When quick is true, the user gets a toast and is sent to the app's permission settings.
        // Otherwise only a toast is shown.
        XXPermissions.with(this).permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermission {
                override fun noPermission(denied: MutableList<String>?, quick: Boolean) {
                    if (quick) {
                        ToastUtil.showToast(this@ScanningTesting, "未获取到相应的权限，请手动授权")
                        XXPermissions.gotoPermissionSettings(this@ScanningTesting)
                    } else {
                        ToastUtil.showToast(this@ScanningTesting, "获取读写权限失败，无法打开相册")
                    }
                }

                override fun hasPermission(granted: MutableList<String>?, isAll: Boolean) {
                    val intent = Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    )
                    intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*"
                    )
                    this@ScanningTesting.startActivityForResult(intent, REQUEST_CODE_PHOTO)

                }
            })
    }

    private fun asyncThread(runnable: Runnable) {
        Thread(runnable).start()
    }

    private fun parsePhoto(data: Intent?) {
        // The bitmap is loaded before the worker thread starts. The decoded text returns to the UI
        // thread before testingInitial starts the request, and camera analysis is not paused on
        // this path.
        val bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, data?.data)
        asyncThread(Runnable {
            val result = CodeUtils.parseCode(bitmap)
            runOnUiThread {
                // A photo with no readable code produces no message.
                if (result != null) {
                    ToastUtil.showToast(this@ScanningTesting, result)
                    //调用检测接口
                    testingInitial(result)
                }
            }
        })
    }

    private fun initData() {


    }


}
