/*
 * Lets the user send a time in seconds either for one device or, when type is not "0", with an
 * empty device code. initData reads deviceCode and type from the intent, and for type "0" the
 * presenter's getInstructionsInfo fills the device fields through getInstructionsInfoSuccess. The
 * button checks the entered seconds, builds a JSON body and passes it to postImeiTime. A
 * successful post opens a confirmation dialog, and a failed one shows its message as a toast.
 */
package com.mirolor.polymerization.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.mirolor.polymerization.R
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.DeviceInfoBean
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.InstructionsInfoContract
import com.mirolor.polymerization.ui.presenter.InstructionsInfoPresenter
import kotlinx.android.synthetic.main.activity_instructions_release.*

/**
 * 指令下发
 */
class InstructionsReleaseActivity : MvpActivity<InstructionsInfoPresenter>(), InstructionsInfoContract.View, View.OnClickListener {
    override fun createPresenter(): InstructionsInfoPresenter {
        return InstructionsInfoPresenter()
    }

    var deviceCode: String = ""
    var type: String = "0" //0 单台 1 多台

    override fun initView(savedInstanceState: Bundle?) {
        bt_modify_time.setOnClickListener(this)
    }

    override fun initData() {
        if (intent != null) {
            // A missing extra becomes the text "null" through Kotlin's nullable toString, so type
            // then equals neither "0" nor "1".
            deviceCode = intent.getStringExtra("deviceCode").toString()
            type = intent.getStringExtra("type").toString()
        }
        // Only a single-device request fetches info; the multiple-device path from
        // InstructionsSelectActivity passes "1" and leaves the fields unfilled.
        if (type == "0") {
            val map: HashMap<String, String> = HashMap<String, String>()
            map["deviceCode"] = deviceCode
            presenter.getInstructionsInfo(map)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bt_modify_time -> {
                // Accepted range is 30 to 4300 seconds inclusive: 29 is rejected, 30 and 4300 are
                // sent. An empty or non-numeric entry counts as 0, below the range.
                val s = et_setting_time.text.toString().toIntOrNull() ?: 0
                if (s < 30) {
                    ToastUtil.showToast(this, "时间设置不得小于30秒")
                } else if (s > 4300) {
                    ToastUtil.showToast(this, "时间设置不得大于4300秒")
                } else {
                    val map: HashMap<String, String> = HashMap<String, String>()
                    // Only type "0" sends the stored code; any other type sends an empty
                    // deviceCode.
                    if (type == "0") {
                        map["deviceCode"] = deviceCode
                    } else {
                        map["deviceCode"] = ""
                    }
                    // The raw text is sent, not the parsed number, so an entry of "030" passes the
                    // check as 30 but goes out as "030".
                    map["second"] = et_setting_time.text.toString()
                    map["type"] = type
                    // Gson turns the map into one flat JSON object of three strings, e.g.
                    // {"deviceCode":"","second":"60","type":"1"}, with keys in the HashMap's
                    // iteration order.
                    presenter.postImeiTime(Gson().toJson(map))
                }
            }
            else -> {
            }
        }
    }

    override fun postImeiTimeError(msg: String) {
        ToastUtil.showToast(this, msg)
    }

    override fun postImeiTimeSuccess(data: BaseDataBean) {
        showSuccessDialog()
    }

    override fun getInstructionsInfoError(msg: String) {
        ToastUtil.showToast(this, msg)
    }

    override fun getInstructionsInfoSuccess(data: DeviceInfoBean) {
        setData(data.data)
    }

    private fun setData(data: DeviceInfoBean.DataBean) {
        try {
            // The first field shows the code taken from the intent, not one from the response; the
            // others copy the response's power, sig and cycle strings.
            tv_in_01.text = deviceCode
            tv_in_03.text = data.power
            tv_in_04.text = data.sig
            tv_in_05.text = data.cycle
        } catch (e: Exception) {
        }
    }

    private fun showSuccessDialog() {
        val dialog: Dialog
        val view: View
        val tv_ok_first: ImageView //取消按钮
        val tv_text_ok: TextView
        dialog = Dialog(this, R.style.DialogTheme)
        view = View.inflate(this, R.layout.dialog_instructions_ok, null)
        tv_ok_first = view.findViewById(R.id.iv_close_dialog)
        tv_text_ok = view.findViewById(R.id.tv_text_ok)
        dialog.setContentView(view)
        // This is set to false here but back to true after show, so in the end a tap outside does
        // close the dialog.
        dialog.setCanceledOnTouchOutside(false)
        //获取Dialog所在的窗体
        val dialogWindow = dialog.window
        //设置Dialog居中显示
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER)
        }
        //设置窗体动画
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.main_menu_animStyle)
        }
        // dialog.window is nullable, so each window setting is guarded; this one stretches the
        // dialog to full width while its height follows the content.
        if (dialogWindow != null) {
            dialogWindow.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
        dialog.setCancelable(true)
        //设置点击外部消失
        dialog.setCanceledOnTouchOutside(true)
        // Both the close icon and the OK text only dismiss the dialog; nothing else runs when it
        // closes.
        tv_ok_first.setOnClickListener {
            dialog.dismiss()
        }
        tv_text_ok.setOnClickListener {
            dialog.dismiss()
        }
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return R.id.tb_ir_title
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_instructions_release
    }
}
