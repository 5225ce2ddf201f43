/*
 * Binds a label found by scanning a code with the camera, or by decoding a photo picked from the
 * gallery. Every decoded text goes to ifBindingLabel, which calls labelIfBinding. Only when the
 * reply has code 200 and data "0" does it go on to bindingLable, which posts the chain id, code,
 * location and a fixed type, then closes the screen on success. Camera analysis pauses after each
 * hit and resumes after every error, non-200 reply or already-bound answer, so one code is handled
 * at a time.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.location.Criteria
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.allen.library.utils.SPUtils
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
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.labelIfBindingBean
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.helper.gps.LocationUtils

class AddLabeType02Activity : CaptureActivity(), View.OnClickListener {
    /**
     * initView and initData run only after super.onCreate has finished.
     */
    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    override  fun onDestroy() {
        super.onDestroy()
        // The camera scan is released after the base teardown.
        cameraScan?.release()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_add_labe_type02
    }

    override fun getFlashlightId(): Int {
        return  R.id.ivFlashlight
    }

    /**
     * The chain id is sent with the bind request. A missing extra becomes the text "null".
     */
    var id: String = ""
    fun initView() {
       findViewById<ImageView>(R.id.iv_title_return).setOnClickListener(this)
       findViewById<TextView>(R.id.tv_add_byhand).setOnClickListener(this)
       findViewById<ImageView>(R.id.iv_open_album).setOnClickListener(this)
        if (intent!=null){
            id = intent.getStringExtra("id").toString()
        }

        // Turns off the beep and turns on vibration and zoom, binds the flashlight view, sends
        // results to onScanResultCallback, enables analysis and starts the camera.
        cameraScan.setPlayBeep(false)
            .setVibrate(true)
            .setNeedAutoZoom(true)
            .setNeedTouchZoom(true)
            .setDarkLightLux(45f)
            .setBrightLightLux(100f)
            .bindFlashlightView(ivFlashlight)
            .setOnScanResultCallback(this)
            .setAnalyzer(MultiFormatAnalyzer(DecodeConfig()))
            .setAnalyzeImage(true).startCamera()
        // The torch is switched on as soon as the camera starts.
        cameraScan.enableTorch(true)
    }

    fun initData() {
        getBestLocation()
    }

    /**
     * Opening the album asks for storage permission before the picker is shown.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_title_return -> finish()
            R.id.iv_open_album->  checkExternalStoragePermissions()
            R.id.viewfinderView -> cameraScan.setAnalyzeImage(true)
        }
    }

     /**
      * This is the request code given to the picker and checked again in onActivityResult.
      */
     var REQUEST_CODE_PHOTO=1
     /**
      * Only a successful result that has data and this request code is decoded. A cancelled pick
      * does nothing.
      */
     override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            //解析从相册返回的结果
            if (data != null) {
                if (requestCode == REQUEST_CODE_PHOTO) {
                    parsePhoto(data)
                }
            }
        }
    }

     val result_id: String = ""
     /**
      * Analysis stops on a hit, so the same code is not sent again while the request is pending.
      * The network callbacks turn it back on.
      */
     override fun onScanResultCallback(result: Result?): Boolean {
        if (result != null) {
            ifBindingLabel(result.text.toString())
            cameraScan.setAnalyzeImage(false)
        } else {
           ToastUtil.showToast(this,"扫描失败，未识别到内容")
        }
        return true
    }

    var latitude: String=""
    var longitude: String=""

    /**
     * When quick is true, the user is sent to the permission settings. Otherwise only a toast is
     * shown.
     */
    private fun checkExternalStoragePermissions() {
        XXPermissions.with(this)
            .permission(
                Permission.READ_EXTERNAL_STORAGE,
                Permission.WRITE_EXTERNAL_STORAGE
            )
            .request(object :OnPermission{
                override fun noPermission(denied: MutableList<String>?, quick: Boolean) {
                    if (quick) {
                        ToastUtil.showToast(this@AddLabeType02Activity,"未获取到相应的权限，请手动授权")
                        XXPermissions.gotoPermissionSettings(this@AddLabeType02Activity)
                    } else {
                      ToastUtil.showToast(this@AddLabeType02Activity,"获取读写权限失败，无法打开相册")
                    }
                }

                // The gallery picker's result comes back through onActivityResult with
                // REQUEST_CODE_PHOTO.
                override fun hasPermission(granted: MutableList<String>?, isAll: Boolean) {
                    val intent = Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    )
                    intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*"
                    )
                    startActivityForResult(intent, REQUEST_CODE_PHOTO)
                }
            })


    }

    /**
     * A new thread is started for each call.
     */
    private fun asyncThread(runnable: Runnable?) {
        Thread(runnable).start()
    }

    /**
     * The bitmap is loaded on the calling thread and decoded on a worker thread. The result
     * returns through runOnUiThread because ifBindingLabel shows toasts and drives cameraScan. If
     * nothing is decoded, nothing is shown.
     */
    private fun parsePhoto(data: Intent?) {
        val bitmap: Bitmap?
        bitmap = MediaStore.Images.Media.getBitmap(
            this.contentResolver, data?.data
        )
        // decode off the UI thread, then handle the result on it
        asyncThread(Runnable {
            val result = CodeUtils.parseCode(bitmap)
            runOnUiThread {
                if (result != null) {
                    ifBindingLabel(result.toString())
                }
            }
        })
    }

    /**
     * Same logic as the NFC screen. The fix is cached in SPUtils as "lat,lng", and the fields stay
     * empty when no location is returned.
     */
    private fun getBestLocation() {
        val criteria = Criteria()
        criteria.powerRequirement = Criteria.POWER_HIGH
        criteria.isAltitudeRequired = true
        criteria.bearingAccuracy = Criteria.ACCURACY_MEDIUM
        criteria.accuracy = Criteria.ACCURACY_FINE
        val location = LocationUtils.getBestLocation(this, criteria)
        if (location != null) {
           latitude = location.latitude.toString()
            longitude = location.longitude.toString()
            SPUtils.put("LOCATION", location.latitude.toString() + "," + location.longitude.toString())
            Log.e("BaseNfcActivity", "best location: lat==" + location.latitude + " lng==" + location.longitude)
        }
    }

    /**
     * This is the first of two requests. The second, bindingLable, is sent only from its success
     * path.
     */
    fun ifBindingLabel(read_id: String) {
        val map=HashMap<String,String>()
        map["deviceCode"] = read_id
        RxHttpUtils.createApi(ApiService::class.java).labelIfBinding(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object :MyDataObsever<labelIfBindingBean>(){
                override fun onError(errorMsg: String) {
                    ToastUtil.showToast(this@AddLabeType02Activity, errorMsg)
                    cameraScan.setAnalyzeImage(true)
                }

                override fun onSuccess(t: labelIfBindingBean) {
                    if (t.code == 200) {
                        // Data "0" leads to the bind request. Any other value shows a toast and
                        // resumes scanning.
                        if (t.data=="0"){
                            bindingLable(read_id)
                        }else{
                            ToastUtil.showToast(this@AddLabeType02Activity, "标签已绑定")
                            cameraScan.setAnalyzeImage(true)
                        }

                    }else{
                        ToastUtil.showToast(this@AddLabeType02Activity, t.msg )
                        cameraScan.setAnalyzeImage(true)
                    }
                }

            })
    }
    /**
     * The type is fixed to "20" here, while the NFC screen sends the intent's type.
     */
    private fun  bindingLable(read_id: String){
        val map=HashMap<String,String>()
        map["chainId"]=id
        map["deviceCode"]=read_id
        map["lat"]=latitude
        map["lng"]=longitude
        map["type"]="20"
        RxHttpUtils.createApi(ApiService::class.java).bindingLabel(Gson().toJson(map))
            .compose(Transformer.switchSchedulers())
            .subscribe(object :MyDataObsever<BaseDataBean>(){
                override fun onError(errorMsg: String) {
                   ToastUtil.showToast(this@AddLabeType02Activity, errorMsg)
                   cameraScan.setAnalyzeImage(true)
                }

                override fun onSuccess(t: BaseDataBean) {
                    // The screen closes only on code 200. Any other code shows the message and
                    // resumes scanning.
                    if (t.code == 200) {
                        finish()
                        ToastUtil.showToast(this@AddLabeType02Activity, "标签绑定成功！")
                    }else{
                        ToastUtil.showToast(this@AddLabeType02Activity, t.msg )
                        cameraScan.setAnalyzeImage(true)
                    }
                }

            })
    }
}
