/*
 * Shows one device check result in one of two layouts, chosen by the "type" intent extra. initView
 * reads the extras into type, data and data01. initData relies on those fields, so it depends on
 * initView running first. initData then wires the title bar, creates the alarm player and either
 * shows ll_check_02_layout filled by setData02 from data, or ll_check_01_layout filled by
 * setData01 from data01. Both paths reuse rv_list_layout, each with its own adapter. The player is
 * paused in onPause and released in onDestroy.
 */
package com.mirolor.polymerization.ui.activity

import android.app.Service
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.FactoryList01Adapter
import com.mirolor.polymerization.adapter.FactoryListAdapter
import com.mirolor.polymerization.base.MyActivity
import com.mirolor.polymerization.bean.TestingResting01Bean
import com.mirolor.polymerization.bean.TestingResting02Bean
import com.mirolor.polymerization.helper.ToastUtil

import kotlinx.android.synthetic.main.activity_factory_check.*

class FactoryCheckActivity : MyActivity() {
    // A missing extra becomes the text "null" through toString, so any value other than "二型"
    // selects the first layout.
    var type = ""
    // Stays null unless the "info" extra casts to this bean; setData02 then shows "N/A" in every
    // text field.
    var data : TestingResting02Bean.DataBean? = null
    var data01 : TestingResting01Bean.DataBean? = null
    // Created in initData and started only when setData02 sees a warning of "1".
    var mediaPlayer: MediaPlayer? = null

    override fun getTitleId(): Int {
        return R.id.tb_factory_title
    }

    override fun onPause() {
        super.onPause()
        // Only pauses, so the player keeps its position; it is released in onDestroy.
        if (mediaPlayer!=null)
            mediaPlayer!!.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_factory_check
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (intent!=null){
            type = intent.getStringExtra("type").toString()
            // The cast throws if the extra is absent or of another type; the empty catch leaves
            // the field null instead of failing the screen.
            try {
                data = intent.getSerializableExtra("info") as TestingResting02Bean.DataBean
            }catch (e:Exception){

            }
            try {
                data01 = intent.getSerializableExtra("data") as TestingResting01Bean.DataBean
            }catch (e:Exception){

            }
        }
    }

    override fun initData() {
        val tbFactoryTitleView = findViewById<TitleBar>(R.id.tb_factory_title)
        tbFactoryTitleView.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: View?) {
                finish()
            }
            override fun onTitleClick(titleBar: View?) {

            }

            // Copies the text already on screen, so the clipboard gets whatever setData01 or
            // setData02 wrote, including any "N/A".
            override fun onRightClick(titleBar: View?) {
                // Matches the layout choice below, so only the visible layout's fields are copied.
                if (type == "二型"){
                    if (tv_01.text.toString()==null || tv_04.text.toString()==null)
                        return
                    // 获取剪贴板管理器：
                    val cm: ClipboardManager =
                        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // 创建普通字符型ClipData
                    val mClipData = ClipData.newPlainText("simple text", "IMEI: ${tv_04.text.toString()}\r\nbvalue: ${tv_01.text.toString()}")
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData)
                    ToastUtil.showToast(this@FactoryCheckActivity,"已复制")
                }else{
                    // 获取剪贴板管理器：
                    val cm: ClipboardManager =
                        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // 创建普通字符型ClipData
                    val mClipData = ClipData.newPlainText("simple text", "标签号: ${tv_02_01.text.toString()}\r\nbvalue: ${tv_02_02.text.toString()}\r\nkvalue${tv_02_03.text.toString()}")
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData)
                    ToastUtil.showToast(this@FactoryCheckActivity,"已复制")
                }

            }
        })

        // Created before the layout is chosen because setData02 may start it at once;
        // MediaPlayer.create can return null, which is why later calls use ?.
        mediaPlayer = MediaPlayer.create(this, R.raw.niyouyigexyfyhe)
        if (type=="二型"){
            ll_check_02_layout.visibility = View.VISIBLE
            ll_check_01_layout.visibility = View.GONE
            setData02()
        }else{
            ll_check_02_layout.visibility = View.GONE
            ll_check_01_layout.visibility = View.VISIBLE
            setData01()
        }
    }

    private fun setData01(){
        try{
            // The Elvis operator gives "N/A" when data01 is null or when its field is null.
            tv_02_01.text = data01?.chipNumber ?: "N/A"
            tv_02_02.text = data01?.bvalue ?: "N/A"
            tv_02_03.text = data01?.kvalue ?: "N/A"
        }catch (e :Exception){}

        val layoutManager = LinearLayoutManager(this)
        val listAdapter = FactoryList01Adapter(this)
        rv_list_layout.layoutManager = layoutManager
        rv_list_layout.adapter = listAdapter
        listAdapter.setData(data01?.adcs)
    }

    private fun setData02() {
        try{
            tv_01.text = data?.iccid ?: "N/A"       //标签号
            // A non-null cycle gets the 秒 suffix, so 30 is shown as 30秒; the battery voltage below
            // gets "v" the same way.
            tv_02.text = if (data?.cycle == null) "N/A" else data?.cycle+"秒"       //上报周期
            tv_03.text = if (data?.power == null) "N/A" else data?.power+"v"      //电池电压
            tv_04.text = data?.imei ?: "N/A"       //IMEI
            tv_05.text = data?.signal ?: "N/A"      //信号强度
            tv_06.text = data?.pickDateTime ?: "N/A"   //最后上报时间
            tv_07.text = data?.version ?: "N/A"  //上报的设备版本号
        }catch (e :Exception){}

        Log.e("list",data?.temperatureList.toString())
        val layoutManager = LinearLayoutManager(this)
        val listAdapter = FactoryListAdapter(this)
        rv_list_layout.layoutManager = layoutManager
        rv_list_layout.adapter = listAdapter
        listAdapter.setData(data?.temperatureList)

        // Only the exact string "1" raises the alarm. The sound plays on every API level, but the
        // 2000 ms vibration runs only on API 26 and later, where VibrationEffect exists.
        if (data?.warning != null){
            if (data?.warning == "1"){
                mediaPlayer?.start()
                val vibrator = getSystemService(Service.VIBRATOR_SERVICE) as Vibrator
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(2000, VibrationEffect.DEFAULT_AMPLITUDE));
                }
            }
        }
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }
}
