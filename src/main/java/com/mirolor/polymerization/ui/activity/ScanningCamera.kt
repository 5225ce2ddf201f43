/*
 * Scans codes with the camera or from an album image and checks each decoded text with the server
 * before opening its product page. initView sets up and starts the capture engine and wires the
 * buttons, then initData reads inoculatorId from the starting intent. A result reaches
 * onScanResultCallback, which asks labelIfBinding about the code; only a qualifying reply leads to
 * setLableInfo, which posts the code with inoculatorId to lableIDToInfo and starts
 * ProductInfoActivity. Album images go through checkExternalStoragePermissions, the picker,
 * onActivityResult and parsePhoto, which decodes off the main thread and feeds the same callback.
 */
package com.mirolor.polymerization.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.google.gson.Gson
import com.google.zxing.Result
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.king.zxing.CaptureActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.analyze.MultiFormatAnalyzer
import com.king.zxing.util.CodeUtils
import com.mirolor.polymerization.R
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.labelIfBindingBean
import com.mirolor.polymerization.helper.ToastUtil
import java.util.HashMap

class ScanningCamera : CaptureActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_scanning_camera
    }

    /**
     * Request code given to the image picker and matched in onActivityResult to send its reply to
     * parsePhoto.
     */
    var REQUEST_CODE_PHOTO = 1
    /**
     * Sent as inoculatorId with every label look-up in setLableInfo.
     */
    var inoculatorId:String = ""


    /**
     * initView runs before initData, so the camera is already started when inoculatorId is read
     * from the intent.
     */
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

    private fun initView() {
        findViewById<ImageView>(R.id.iv_open_album).setOnClickListener(this)
        viewfinderView.setOnClickListener(this)

        findViewById<ImageView>(R.id.iv_title_return).setOnClickListener(this)

        // Analysis starts on; each result turns it off until a refused or unbound reply, a failed
        // label look-up or a tap on the viewfinder turns it back on.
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

    private fun initData() {
        if (intent != null){
            // When the extra is absent the id is an empty string.
            inoculatorId = intent.getStringExtra("inoculatorId") ?: ""
        }
    }


    /**
     * Clicks from the album button, the viewfinder and the back button all arrive here and are
     * told apart by view id; a null view matches no branch.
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
     * Only a successful picker reply that carries data under the photo request code is decoded; a
     * cancelled pick or any other request is ignored.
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
     * Serves both camera results and album results from parsePhoto. Analysis is paused first so
     * further frames start no new request while the check is pending. For example, a reply with
     * code 200 and data "1" leads to setLableInfo; code 200 with other data, or any other code,
     * shows the reply message and resumes analysis. An error from this request only shows a toast,
     * so analysis stays off.
     */
    override fun onScanResultCallback(result: Result?): Boolean {
        if (result != null){
            cameraScan.setAnalyzeImage(false)

            val map = HashMap<String,String>()
            map["deviceCode"] = "" + result.text.toString();

            RxHttpUtils.createApi(ApiService::class.java).labelIfBinding(map).compose(Transformer.switchSchedulers()).subscribe(object:MyDataObsever<labelIfBindingBean>(){
                override fun onError(errorMsg: String) {
                    ToastUtil.showToast(this@ScanningCamera, errorMsg.toString())
                }

                override fun onSuccess(t: labelIfBindingBean) {
                    if (t.code == 200){
                        if (t.data.equals("1")){
                            setLableInfo(result.text.toString())
                        }else{
                            ToastUtil.showToast(this@ScanningCamera, t.msg)
                            cameraScan.setAnalyzeImage(true)
                        }
                    }else{
                        ToastUtil.showToast(this@ScanningCamera, t.msg)
                        cameraScan.setAnalyzeImage(true)
                    }
                }

            })
        }else{
            ToastUtil.showToast(this, "扫描失败，未识别到内容")
        }

        // Returning true tells the capture library that this method has dealt with the result
        // itself.
        return true
    }


    /**
     * The three fields are joined into one JSON string by Gson, with type always "20". On code 200
     * the reply's msg goes to ProductInfoActivity as "id" and the scanned text as "label_id", and
     * analysis stays off while that screen is open.
     */
    fun setLableInfo(result: String){
        val map = HashMap<String,String>()
        map["inoculatorId"] = inoculatorId
        map["payload"] = result
        map["type"] = "20";
        val post = Gson().toJson(map)
        RxHttpUtils.createApi(ApiService::class.java).lableIDToInfo(post).compose(Transformer.switchSchedulers()).subscribe(object :MyDataObsever<BaseDataBean>(){
            override fun onError(errorMsg: String) {
                ToastUtil.showToast(this@ScanningCamera, errorMsg.toString())
                cameraScan.setAnalyzeImage(true)
            }
            override fun onSuccess(t: BaseDataBean) {
                if (t.code == 200){
                    val intent = Intent(this@ScanningCamera, ProductInfoActivity::class.java)
                    intent.putExtra("id", t.msg)
                    intent.putExtra("label_id", result)
                    startActivity(intent)
                }else{
                    ToastUtil.showToast(this@ScanningCamera, t.msg)
                    cameraScan.setAnalyzeImage(true)
                }
            }

        })

    }




    /**
     * Asks for storage read and write access before the album can open. When quick is true the
     * user is sent to the app's permission settings; otherwise only a toast is shown and nothing
     * opens.
     */
    private fun checkExternalStoragePermissions() {
        XXPermissions.with(this)
            .permission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).request(object : OnPermission {
                override fun noPermission(denied: List<String>?, quick: Boolean) {
                    if (quick) {
                        ToastUtil.showToast(this@ScanningCamera,"未获取到相应的权限，请手动授权")
                        XXPermissions.gotoPermissionSettings(this@ScanningCamera)
                    } else {
                        ToastUtil.showToast(this@ScanningCamera,"获取读写权限失败，无法打开相册")

                    }
                }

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
     * The bitmap is loaded on the calling main thread and only decoding runs on the worker; the
     * toast and the callback are posted back with runOnUiThread because they touch the UI. When no
     * code is found nothing is shown.
     */
    private fun parsePhoto(data: Intent) {
        val bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, data.data)
        asyncThread(Runnable {
            val result = CodeUtils.parseCode(bitmap)
            runOnUiThread {
                if (result != null) {
                    // Text decoded from an album image goes through the same look-up as a
                    // camera scan.
                    ToastUtil.showToast(this@ScanningCamera, result)
                    onScanResultCallback(Result(result, null, null, null))
                }
            }
        })
    }




}
