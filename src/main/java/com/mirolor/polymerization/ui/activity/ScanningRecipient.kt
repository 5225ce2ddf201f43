/*
 * Reads a code with the camera, or from a photo picked in the gallery, and then shows a bottom
 * dialog that lets the user choose how to go on with that value. The cameraScan inherited from
 * CaptureActivity is set up in initView and reports to onScanResultCallback. The album path runs
 * through a storage permission request, the picker, onActivityResult and parsePhoto, which decodes
 * on a worker thread and hands the text back on the UI thread. The camera path, the album path and
 * the manual button all end in selectLable, whose options start ScanningCamera or
 * ScanningNFCActivity with the value under "inoculatorId".
 */
package com.mirolor.polymerization.ui.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.zxing.Result
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.king.zxing.CaptureActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.analyze.MultiFormatAnalyzer
import com.king.zxing.util.CodeUtils
import com.mirolor.polymerization.R
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.utils.NfcUtil

/**
 * 受种者录入
 */
class ScanningRecipient : CaptureActivity(), View.OnClickListener {

    /**
     * Used both when the picker is started and when onActivityResult matches its result, so the
     * two agree only as long as the value is not changed while the picker is open.
     */
    var REQUEST_CODE_PHOTO = 0x01

    override fun getLayoutId(): Int {
        return R.layout.activity_scanning_recipient
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()


    }

    override fun onDestroy() {
        super.onDestroy()
        // The camera is released after super.onDestroy() has run.
        if (cameraScan != null) {
            cameraScan.release()
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_add_byhand).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_open_album).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_title_return).setOnClickListener(this)

        // Configures the shared scanner: no beep, vibration on, auto and touch zoom, ivFlashlight
        // bound as the torch view with 45 and 100 lux passed as the dark and bright light
        // thresholds, and a MultiFormatAnalyzer with a default DecodeConfig. Results go to this
        // activity, and the camera starts with analysis already on.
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
        // The torch is switched on as soon as the camera has been started.
        cameraScan.enableTorch(true)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Manual entry opens the same chooser with an empty id, so the next screen receives ""
            // as inoculatorId.
            R.id.tv_add_byhand -> selectLable("")
            R.id.iv_open_album -> {
                checkExternalStoragePermissions()
            }
            R.id.iv_title_return -> finish()
        }
    }

    override fun onScanResultCallback(result: Result?): Boolean {
        if (result != null) {
            // Analysis stops once a code is read, so the same code is not delivered again while
            // the chooser dialog is open. Closing the dialog turns it back on.
            cameraScan.setAnalyzeImage(false)

            val text = result.text
            selectLable(text)
        } else {
            // With a null result, analysis stays on so scanning goes on after the toast.
            cameraScan.setAnalyzeImage(true)
            ToastUtil.showToast(this, "扫描失败，未识别到内容")
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a result without data is ignored.
        if (resultCode != RESULT_OK || data == null) return
        if (requestCode == REQUEST_CODE_PHOTO) {
            parsePhoto(data)
        }
    }

    private fun checkExternalStoragePermissions() {
        // When quick is true, the user gets a toast and is sent to the app's permission settings.
        // Otherwise only a toast is shown, and the picker opens only from hasPermission.
        XXPermissions.with(this).permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermission {
                override fun noPermission(denied: MutableList<String>?, quick: Boolean) {
                    if (quick) {
                        ToastUtil.showToast(this@ScanningRecipient, "未获取到相应的权限，请手动授权")
                        XXPermissions.gotoPermissionSettings(this@ScanningRecipient)
                    } else {
                        ToastUtil.showToast(this@ScanningRecipient, "获取读写权限失败，无法打开相册")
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
                    this@ScanningRecipient.startActivityForResult(intent, REQUEST_CODE_PHOTO)

                }
            })
    }

    private fun asyncThread(runnable: Runnable) {
        Thread(runnable).start()
    }

    private fun parsePhoto(data: Intent?) {
        // The bitmap is loaded before the worker thread starts, and only CodeUtils.parseCode runs
        // off the UI thread. The result comes back through runOnUiThread because selectLable
        // builds and shows a dialog.
        val bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, data?.data)
        asyncThread(Runnable {
            val result = CodeUtils.parseCode(bitmap)
            runOnUiThread {
                // If no code is found in the photo, nothing happens and no message is shown.
                if (result != null) {
                    ToastUtil.showToast(this@ScanningRecipient, result)
                    selectLable(result)
                }
            }
        })
    }

    /**
     * 选择标签跳转
     */
    fun selectLable(inoculatorId: String) {

        // Each call builds a new dialog, and each option inside it captures the inoculatorId
        // passed to this call.
        val dialog = Dialog(this, R.style.DialogTheme)
        val view = View.inflate(this, R.layout.dialog_read_select_layout, null)
        val ll_read_ewm = view.findViewById<LinearLayout>(R.id.ll_read_ewm)
        val ll_read_nfc_01 = view.findViewById<LinearLayout>(R.id.ll_read_nfc_01)
        val ll_read_nfc_02 = view.findViewById<LinearLayout>(R.id.ll_read_nfc_02)
        val iv_dialog_dismiss = view.findViewById<ImageView>(R.id.iv_dialog_dismiss)
        dialog.setContentView(view)

        dialog.setCanceledOnTouchOutside(false)
        val dialogWindow = dialog.window
        //设置Dialog从窗体底部弹出
        dialogWindow?.setGravity(Gravity.BOTTOM)
        dialogWindow?.setWindowAnimations(R.style.main_menu_animStyle)

        // 设置指定的宽高
        dialogWindow?.setLayout(
            FrameLayout.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        // Back is allowed but an outside tap is not. Whichever way the dialog closes (back, the
        // close icon, or an option that navigates), this listener turns camera analysis back on.
        dialog.setOnDismissListener { cameraScan.setAnalyzeImage(true) }
        dialog.show()
        // Camera permission is requested first. On grant, the dialog is dismissed before
        // ScanningCamera starts; on denial, the dialog stays open.
        ll_read_ewm.setOnClickListener {
            XXPermissions.with(this@ScanningRecipient).permission(Permission.CAMERA).request(object : OnPermission {
                override fun noPermission(denied: MutableList<String>?, quick: Boolean) {
                    if (quick) {
                        ToastUtil.showToast(this@ScanningRecipient, "未获取到相机权限，请手动授于")
                        XXPermissions.gotoPermissionSettings(this@ScanningRecipient)
                    } else {
                        ToastUtil.showToast(this@ScanningRecipient, "获取相机权限失败，无法使用扫一扫功能")
                    }
                }

                override fun hasPermission(granted: MutableList<String>?, isAll: Boolean) {
                    dialog.dismiss()
                    val intent = Intent(this@ScanningRecipient, ScanningCamera::class.java)
                    intent.putExtra("inoculatorId", inoculatorId)
                    startActivity(intent)
                }
            })


        }
        // The two NFC options differ only in the "type" extra ("1" here, "2" below). If checkNfc
        // fails, the dialog stays open after its toast.
        ll_read_nfc_01.setOnClickListener {
            if (checkNfc()) {
                val intent = Intent(this@ScanningRecipient, ScanningNFCActivity::class.java)
                intent.putExtra("inoculatorId", inoculatorId)
                intent.putExtra("type", "1")
                startActivity(intent)
                dialog.dismiss()
            }

        }
        ll_read_nfc_02.setOnClickListener {
            if (checkNfc()) {
                val intent = Intent(this@ScanningRecipient, ScanningNFCActivity::class.java)
                intent.putExtra("inoculatorId", inoculatorId)
                intent.putExtra("type", "2")
                startActivity(intent)
                dialog.dismiss()
            }
        }
        iv_dialog_dismiss.setOnClickListener {
            dialog.dismiss()

        }
    }

    fun checkNfc(): Boolean {
        // Any value other than 0 or 1 counts as usable NFC.
        when (NfcUtil.isOPen(this)) {
            // 0: device has no NFC
            0 -> {
                Toast.makeText(this, "您的手机没有NFC功能， 不能使用", Toast.LENGTH_SHORT).show()
                return false
            }
            // 1: NFC is switched off
            1 -> {
                Toast.makeText(this, "NFC功能未开启", Toast.LENGTH_SHORT).show()
                return false
            }

            else -> return true
        }
    }

    /**
     * Has no body, so all setup done from onCreate happens in initView.
     */
    private fun initData() {

    }


}
