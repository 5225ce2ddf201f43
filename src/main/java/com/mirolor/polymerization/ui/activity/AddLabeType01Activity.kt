/*
 * Binds a tag read over NFC to the chain id passed in the launching intent. While the screen is in
 * front, NFC foreground dispatch sends each scanned tag to onNewIntent, where the intent's type
 * picks how the code is read into read_id. The presenter first checks that code with
 * ifBindingLabel. Its success callback writes to the same tag and sends the bind request, which
 * carries the location taken once in initData. A successful bind closes the screen.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.location.Criteria
import android.location.Location
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.util.Log
import com.allen.library.utils.SPUtils
import com.google.gson.Gson
import com.mirolor.polymerization.R
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.helper.gps.LocationUtils
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.AddLabeType01Contract
import com.mirolor.polymerization.ui.presenter.AddLabeType01Presenter
import com.mirolor.utils.NfcUtil

class AddLabeType01Activity: MvpActivity<AddLabeType01Presenter>(),AddLabeType01Contract.view {



    override fun createPresenter(): AddLabeType01Presenter {
        return AddLabeType01Presenter()
    }

    /**
     * Both come from the launching intent. type picks the parsing branch in onNewIntent and is
     * also sent with the bind request.
     */
    var id: String = ""
    var type: String = ""
    /**
     * tag and read_id keep the latest scan, so ifBindingLabelSuccess, which runs later, writes to
     * and binds the tag that was checked.
     */
    var tag: Tag?=null
    var read_id: String = ""
    /**
     * These stay empty when no location is found, and are sent that way.
     */
    var latitude: String = ""
    var longitude: String = ""
    override fun initView(savedInstanceState: Bundle?) {
        if(intent!=null){
            // getStringExtra gives null for a missing extra, and toString then turns it into the
            // text "null".
            id = intent.getStringExtra("id").toString()
            type = intent.getStringExtra("type").toString()
        }
    }

    override fun initData() {
        // The instance is not kept; onResume and onPause use NfcUtil's companion members instead.
        NfcUtil(this)
        getBestLocation()
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun onPause() {
        super.onPause()
        //关闭前台发布系统
        NfcUtil.mNfcAdapter
            .disableForegroundDispatch(this)
    }

    /**
     * Foreground dispatch routes scanned tags to this activity's onNewIntent while it is resumed.
     * It is paired with the disable call in onPause.
     */
    override fun onResume() {
        super.onResume()
        //开启前台发布系统
        NfcUtil.mNfcAdapter
            .enableForegroundDispatch(this, NfcUtil.mPendingIntent, NfcUtil.mIntentFilter, NfcUtil.mTechList)
    }

    override fun onNewIntent(intent: Intent?) {
        tag =
            intent?.getParcelableExtra(NfcAdapter.EXTRA_TAG)
       // Type "10" reads the tag ID. Type "11" reads the tag's text. For any other type nothing is
       // read and nothing is shown.
       if(type=="10"){
           read_id = NfcUtil.readNFCId(intent)
           if(read_id!=""){
                val map=HashMap<String,String>()
               map["deviceCode"]=read_id
               presenter.ifBindingLabel(map)
           }else{
               ToastUtil.showToast(this,"NFC读取失败")
           }
       }else if(type=="11"){
           read_id = NfcUtil.readNfcTag(intent)
           if (read_id!=""){
               // front_read_id is only logged.
               var front_read_id= read_id.substring(6)
               Log.e("id",front_read_id)
               // The prefix is checked at offset 6, not at the start of the text, and the text
               // must hold the 58 characters kept below.
               if(read_id.startsWith("72180111",6) && read_id.length >= 58){
                   Log.e("是否72180111开头",read_id.startsWith("72180111",6).toString())
                   // This keeps 52 characters (58 - 6), starting at the prefix.
                   read_id = read_id.substring(6,58)//获取id第6位以后的数据
                   // With 60 characters read, characters 6 through 57 are sent and the last 2 are
                   // dropped. Text shorter than 58 characters goes to the else branch instead.
                   val map=HashMap<String,String>()
                    map["deviceCode"]=read_id
                   presenter.ifBindingLabel(map)
               }else {
                   Log.e("是否72180111开头",read_id.startsWith("72180111",6).toString())
                  ToastUtil.showToast(this,"标签格式不对")
               }
           }else{
               ToastUtil.showToast(this,"NFC读取失败")
           }

       }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_labe_type01
    }

    override fun getTitleId(): Int {
        return R.id.tv_add_label_title
    }

    /**
     * Nothing is reset on error, so scanning a tag again repeats the check.
     */
    override fun ifBindingLabelError(msg: String) {
        ToastUtil.showToast(this, msg)
    }

    /**
     * The tag is written before the request is built. If the write or anything after it throws, no
     * bind request is sent and only the toast appears.
     */
    override fun ifBindingLabelSuccess(data: String) {
        try {
            NfcUtil.writeNFCToTag("at", tag)
            val map=HashMap<String,String>()
            map["chainId"]=id
            map["deviceCode"]=read_id
            map["lat"]=latitude
            map["lng"]=longitude
            map["type"]=type
            val toJson = Gson().toJson(map)
            presenter.bindingLable(toJson)

        }catch (e:Exception){
            ToastUtil.showToast(this,"NFC绑定失败！")
        }
    }

    override fun bindingLableError(msg: String) {
        ToastUtil.showToast(this, msg)
    }

    /**
     * The screen closes only after the bind request succeeds.
     */
    override fun bindingLableSuccess(data: String) {
        finish()
    }
    /**
     * The fix is stored in SPUtils under "LOCATION" as "lat,lng", for example "30.5,114.3". When
     * no location is returned, the fields keep their old values.
     */
    private fun getBestLocation() {
        val criteria = Criteria()
        criteria.powerRequirement = Criteria.POWER_HIGH
        criteria.isAltitudeRequired = true
        criteria.bearingAccuracy = Criteria.ACCURACY_MEDIUM
        criteria.accuracy = Criteria.ACCURACY_FINE
        val location: Location? = LocationUtils.getBestLocation(this, criteria)
        if (location != null) {
            latitude = location.latitude.toString()
            longitude = location.longitude.toString()
            SPUtils.put(
                "LOCATION",
                location.latitude.toString() + "," + location.longitude.toString()
            )
            Log.e(
                "BaseNfcActivity",
                "best location: lat==" + location.latitude + " lng==" + location.longitude
            )
        }
    }
}
