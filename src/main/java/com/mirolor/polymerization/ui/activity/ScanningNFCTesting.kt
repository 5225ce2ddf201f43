/*
 * Reads the text of an NFC tag while this screen is in the foreground and sends characters 6
 * through 57 of it, as a JSON payload, to the presenter. A loading dialog stays up until the
 * presenter calls postScanningTestingError or postScanningTestingSuccess, or until the read fails.
 * On success, FactoryCheckActivity opens with a fixed type and the returned data.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.mirolor.polymerization.R
import com.mirolor.polymerization.bean.TestingResting01Bean
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.ScanningNFCTestingContract
import com.mirolor.polymerization.ui.presenter.ScanningNFCTestingPresenter
import com.mirolor.utils.NfcUtil
import java.util.HashMap
import me.leefeng.promptlibrary.PromptDialog

class ScanningNFCTesting : MvpActivity<ScanningNFCTestingPresenter>(), ScanningNFCTestingContract.View {
    override fun getLayoutId(): Int {
        return R.layout.activity_scanning_n_f_c
    }

    override fun getTitleId(): Int {
        return R.id.tv_scanning_title
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun createPresenter(): ScanningNFCTestingPresenter {
        return ScanningNFCTestingPresenter()
    }


    var is_nfc = true


    override fun initData() {
        NfcUtil(this)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so scans reach onNewIntent only while this screen is visible.
        NfcUtil.mNfcAdapter.disableForegroundDispatch(this)

    }

    override fun onResume() {
        super.onResume()
        NfcUtil.mNfcAdapter.enableForegroundDispatch(this, NfcUtil.mPendingIntent, NfcUtil.mIntentFilter, NfcUtil.mTechList)

    }

    var info_read = ""
    /**
     * Shared by onNewIntent and both presenter callbacks, each of which dismisses it.
     */
    var promptDialog: PromptDialog? = null

    //NFC读取
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new dialog is made for each scan, in place of one still open from an earlier scan.
        promptDialog?.dismiss()
        promptDialog = PromptDialog(this)

        promptDialog?.showLoading("读取中...")
        try {
            info_read = NfcUtil.readNfcTag(intent)


            //判断NFC标签的合法性
            val map = HashMap<String, String>()
            //只取标签内容的第6到58位
            val res = info_read.substring(6, 58)
            map.put("payload", res)
            // The result comes back through one of the two callbacks below, and each one closes
            // the dialog.
            presenter.postScanningTesting(Gson().toJson(map))

        } catch (e: Exception) {
            promptDialog?.dismiss()
            ToastUtil.showToast(this, "NFC读取失败")

        }

    }


    override fun postScanningTestingError(msg: String) {
        promptDialog?.dismiss()
        ToastUtil.showToast(this, msg)

    }

    override fun postScanningTestingSuccess(data: TestingResting01Bean) {
        promptDialog?.dismiss()
        val intent = Intent(this, FactoryCheckActivity::class.java)
        intent.putExtra("type", "一型")
        // Forwards only the data field of the response.
        intent.putExtra("data", data.data)
        startActivity(intent)
    }


}
