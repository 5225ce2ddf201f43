/*
 * Reads an NFC tag while this screen is in the foreground, asks the server whether the tag may be
 * used, and for a doctor writes to the tag and requests its production record before opening
 * ProductInfoActivity. onResume and onPause switch foreground dispatch on and off, and each
 * scanned tag then arrives in onNewIntent. The mode in nfc_type decides whether the tag text or
 * the tag id is read, which part of it is sent, and which type code goes into the second request.
 * info_read and tag carry the scan from onNewIntent into setLableInfo.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.google.gson.Gson
import com.mirolor.polymerization.R
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.labelIfBindingBean
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.ScanningNFCContract
import com.mirolor.polymerization.ui.presenter.ScanningPresenter
import com.mirolor.utils.NfcUtil
import java.util.HashMap

class ScanningNFCActivity : MvpActivity<ScanningPresenter>(), ScanningNFCContract.View {
    var is_nfc = true
    /**
     * Holds the text of the latest scan; the bind-check callback reads this field when the
     * response arrives, not when the request was sent.
     */
    var info_read = ""
    /**
     * Kept from the latest scan so setLableInfo can write to that tag.
     */
    var tag: Tag? = null
    /**
     * "1" means the tag text is read; any other value means the tag id is read.
     */
    var nfc_type = ""
    var inoculatorId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_scanning_n_f_c;
    }

    override fun getTitleId(): Int {
        return R.id.tv_scanning_title
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun createPresenter(): ScanningPresenter {
        return ScanningPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (intent != null) {
            try {
                // A missing extra turns into the text "null", not an empty string, so nfc_type
                // then takes every non-"1" branch.
                nfc_type = intent.getStringExtra("type").toString()
                inoculatorId = intent.getStringExtra("inoculatorId").toString()
            } catch (e: Exception) {
            }
        }
    }

    override fun initData() {
        NfcUtil(this)

    }

    override fun onPause() {
        super.onPause()
        // Undoes the enableForegroundDispatch call in onResume, so tags are taken only while this
        // screen is visible.
        NfcUtil.mNfcAdapter.disableForegroundDispatch(this)

    }

    override fun onResume() {
        super.onResume()
        // Uses the adapter, pending intent, filters and tech list held on NfcUtil; initData builds
        // NfcUtil with this activity.
        NfcUtil.mNfcAdapter.enableForegroundDispatch(this, NfcUtil.mPendingIntent, NfcUtil.mIntentFilter, NfcUtil.mTechList)
    }

    //NFC标签读取
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Stored before the read so that a later write targets this same tag.
        tag = intent?.getParcelableExtra(NfcAdapter.EXTRA_TAG)

        try {
            if (nfc_type.equals("1")) {
                info_read = NfcUtil.readNfcTag(intent)
            } else {
                info_read = NfcUtil.readNFCId(intent)
            }
            // An empty read counts as a failure and sends no request.
            if (info_read.equals("")) {
                ToastUtil.showToast(this, "NFC读取失败")
            } else {
                //判断NFC标签的合法性
                val map = HashMap<String, String>()
                if (nfc_type.equals("1")) {
                    //只取标签内容的第6到58位
                    val res = info_read.substring(6, 58)
                    map.put("deviceCode", res)
                } else {
                    map.put("deviceCode", info_read)
                }

                RxHttpUtils.createApi(ApiService::class.java)
                        .labelIfBinding(map).compose(Transformer.switchSchedulers())
                        .subscribe(object : MyDataObsever<labelIfBindingBean>() {
                            override fun onError(errorMsg: String) {

                                ToastUtil.showToast(this@ScanningNFCActivity, errorMsg)

                            }

                            override fun onSuccess(t: labelIfBindingBean) {
                                // The tag is accepted only when the code is 200 and data is "1";
                                // any other result shows the server message.
                                if (t.code == 200) {
                                    if (t.data.equals("1")) {
                                        // Passes the full text read from the tag, not the
                                        // 52-character part that was checked.
                                        setLableInfo(info_read)
                                    } else {
                                        ToastUtil.showToast(this@ScanningNFCActivity, t.msg)

                                    }
                                } else {
                                    ToastUtil.showToast(this@ScanningNFCActivity, t.msg)

                                }
                            }

                        })


            }
        } catch (e: Exception) {
            ToastUtil.showToast(this, "NFC读取失败")

        }

    }

    //    接种者录入扫描录入二维码与NFC接口
    fun setLableInfo(result: String) {
        //请求生产信息
        val userRole = SPUtils.get("USER_LOGINROLE", "")
        // For any other role, nothing is written or requested and no message is shown.
        if (userRole == "doctor") {
            //写入NFC
            try {
                // The write comes before the request. If it throws, the request is skipped and
                // the read failure is shown.
                NfcUtil.writeNFCToTag("st", tag)
                val map = HashMap<String, String>()
                map.put("inoculatorId", inoculatorId)
                map.put("payload", result)
                if (nfc_type.equals("1")) {
                    // Type 11 goes with a read of the tag text and 10 with a read of the tag id.
                    map.put("type", "11")
                } else {
                    map.put("type", "10")
                }
                RxHttpUtils.createApi(ApiService::class.java)
                        .lableIDToInfo(Gson().toJson(map)).compose(Transformer.switchSchedulers())
                        .subscribe(object : MyDataObsever<BaseDataBean>() {
                            override fun onError(errorMsg: String) {

                                ToastUtil.showToast(this@ScanningNFCActivity, errorMsg)

                            }

                            override fun onSuccess(t: BaseDataBean) {
                                if (t.code == 200) {
                                    val intent = Intent(this@ScanningNFCActivity, ProductInfoActivity::class.java)
                                    // The server returns the record id in msg.
                                    intent.putExtra("id", t.msg)

                                    if (nfc_type.equals("1")) {
                                        // The label text is forwarded only in text mode; in id
                                        // mode an empty label_id is sent.
                                        intent.putExtra("label_id", result)
                                    } else {
                                        intent.putExtra("label_id", "")

                                    }

                                    startActivity(intent)
                                } else {
                                    ToastUtil.showToast(this@ScanningNFCActivity, t.msg)

                                }
                            }

                        })


            } catch (e: Exception) {
                ToastUtil.showToast(this, "NFC读取失败")
            }
        }

    }


}
