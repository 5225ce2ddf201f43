/*
 * Offers two entries for sending instructions: the single-device option opens
 * InstructionsListActivity with no extras, and the multiple option opens
 * InstructionsReleaseActivity directly. The second passes an empty deviceCode and type "1", which
 * is what that screen uses to choose the multiple-device behaviour.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.mirolor.polymerization.R
import com.mirolor.polymerization.base.MyActivity
import kotlinx.android.synthetic.main.activity_instructions_select.*

/**
 * 指令下发首页
 */
class InstructionsSelectActivity : MyActivity(), View.OnClickListener {
    override fun initView(savedInstanceState: Bundle?) {
        information_release_one.setOnClickListener(this)
        information_release_multiple.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.information_release_one -> {
                startActivity(InstructionsListActivity::class.java)
            }
            R.id.information_release_multiple -> {
                val intent = Intent(this, InstructionsReleaseActivity::class.java)
                intent.putExtra("deviceCode", "")
                // Type "1" makes InstructionsReleaseActivity skip its device-info request and send
                // an empty deviceCode with the time.
                intent.putExtra("type", "1")
                startActivity(intent)
            }
            else -> {

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_instructions_select;
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return R.id.instructions_title
    }
}
