/*
 * Edits preferences kept in SPUtils: a home title under "HOME_TITLE" and five switches under
 * "switch_01" to "switch_05". initData loads the stored values into the text field and switch
 * images, and it also sets the title-bar listener. Each switch tap reads the stored value, flips
 * it and changes the image to match. A missing switch key counts as "open". The title is saved
 * only through the title bar's left button.
 */
package com.mirolor.polymerization.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.mirolor.polymerization.R
import com.mirolor.polymerization.base.MyActivity
import com.mirolor.polymerization.helper.SPUtils

class SettingLocalActivity: MyActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_setting_local
    }

    override fun getTitleId(): Int {
        return R.id.tb_setting_local_title
    }

    /**
     * Every switch image shares this activity as its listener, and onClick tells them apart by
     * view id.
     */
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_switch_01).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_switch_02).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_switch_03).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_switch_04).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_switch_05).setOnClickListener(this)



    }

    override fun initData() {
        //首页title设置
        if(SPUtils.get("HOME_TITLE","")!=""){
            findViewById<EditText>(R.id.et_app_home_title).setText(SPUtils.get("HOME_TITLE","").toString())
        }
        //设置开关设置
        if(SPUtils.get("switch_01","open")=="open"){
            findViewById<ImageView>(R.id.iv_switch_01).setImageResource(R.mipmap.switch_open)
        }else{
            findViewById<ImageView>(R.id.iv_switch_01).setImageResource(R.mipmap.switch_close)
        }
        if(SPUtils.get("switch_02","open")=="open"){
            findViewById<ImageView>(R.id.iv_switch_02).setImageResource(R.mipmap.switch_open)
        }else{
            findViewById<ImageView>(R.id.iv_switch_02).setImageResource(R.mipmap.switch_close)
        }
        if(SPUtils.get("switch_03","open")=="open"){
            findViewById<ImageView>(R.id.iv_switch_03).setImageResource(R.mipmap.switch_open)
        }else{
            findViewById<ImageView>(R.id.iv_switch_03).setImageResource(R.mipmap.switch_close)
        }
        if(SPUtils.get("switch_04","open")=="open"){
            findViewById<ImageView>(R.id.iv_switch_04).setImageResource(R.mipmap.switch_open)
        }else{
            findViewById<ImageView>(R.id.iv_switch_04).setImageResource(R.mipmap.switch_close)
        }
        if(SPUtils.get("switch_05","open")=="open"){
            findViewById<ImageView>(R.id.iv_switch_05).setImageResource(R.mipmap.switch_open)
        }else{
            findViewById<ImageView>(R.id.iv_switch_05).setImageResource(R.mipmap.switch_close)
        }

        // The listener is set here rather than in initView, but it still runs before the user can
        // tap the title bar.
        findViewById<TitleBar>(R.id.tb_setting_local_title).setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(titleBar: View?) {
               // An empty field is not saved, so clearing the text keeps the earlier title in
               // storage. The screen closes in either case.
               if(findViewById<EditText>(R.id.et_app_home_title).text.toString().length > 0){
                   SPUtils.put("HOME_TITLE",findViewById<EditText>(R.id.et_app_home_title).text.toString())
               }
                finish()
            }

            override fun onTitleClick(titleBar: View?) {
            }

            override fun onRightClick(titleBar: View?) {
            }
        })
    }

    override fun statusBarDarkFont(): Boolean {
            return false
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_switch_01 ->{
                // The stored value, not the current image, decides the new state. If "switch_01"
                // holds "close", a tap shows switch_open and stores "open". The other four
                // branches follow the same pattern with their own keys.
                if(SPUtils.get("switch_01","open")=="open"){//点击切换
                    findViewById<ImageView>(R.id.iv_switch_01).setImageResource(R.mipmap.switch_close)
                    SPUtils.put("switch_01","close")
                }else{
                    findViewById<ImageView>(R.id.iv_switch_01).setImageResource(R.mipmap.switch_open)
                    SPUtils.put("switch_01","open")
                }
            }
            R.id.iv_switch_02 ->{
                if(SPUtils.get("switch_02","open")=="open"){//点击切换
                    findViewById<ImageView>(R.id.iv_switch_02).setImageResource(R.mipmap.switch_close)
                    SPUtils.put("switch_02","close")
                }else{
                    findViewById<ImageView>(R.id.iv_switch_02).setImageResource(R.mipmap.switch_open)
                    SPUtils.put("switch_02","open")
                }
            }
            R.id.iv_switch_03 ->{
                if(SPUtils.get("switch_03","open")=="open"){//点击切换
                    findViewById<ImageView>(R.id.iv_switch_03).setImageResource(R.mipmap.switch_close)
                    SPUtils.put("switch_03","close")
                }else{
                    findViewById<ImageView>(R.id.iv_switch_03).setImageResource(R.mipmap.switch_open)
                    SPUtils.put("switch_03","open")
                }
            }
            R.id.iv_switch_04 ->{
                if(SPUtils.get("switch_04","open")=="open"){//点击切换
                    findViewById<ImageView>(R.id.iv_switch_04).setImageResource(R.mipmap.switch_close)
                    SPUtils.put("switch_04","close")
                }else{
                    findViewById<ImageView>(R.id.iv_switch_04).setImageResource(R.mipmap.switch_open)
                    SPUtils.put("switch_04","open")
                }
            }
            R.id.iv_switch_05 ->{
                if(SPUtils.get("switch_05","open")=="open"){//点击切换
                    findViewById<ImageView>(R.id.iv_switch_05).setImageResource(R.mipmap.switch_close)
                    SPUtils.put("switch_05","close")
                }else{
                    findViewById<ImageView>(R.id.iv_switch_05).setImageResource(R.mipmap.switch_open)
                    SPUtils.put("switch_05","open")
                }
            }
        }
    }
}
