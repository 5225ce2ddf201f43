/*
 * Lists two agreement entries and shows the app's version name. Each entry opens
 * AgreementWebActivity with a "name" extra of "1" or "2", and that screen uses the extra to choose
 * which page to load.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.mirolor.polymerization.R
import com.mirolor.polymerization.base.MyActivity

class AgreementActivity : MyActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_agreement
    }

    override fun getTitleId(): Int {
        return R.id.tb_agreement_title
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_agreement_01).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_agreement_02).setOnClickListener(this)

    }

    /**
     * The version is read from the package manager for the app's own package; if any exception is
     * thrown, the label is left blank.
     */
    override fun initData() {
        val pm = packageManager
        try {
            val appInfo = pm.getPackageInfo(
                packageName,
                0
            )
            val versionName = appInfo.versionName
            findViewById<TextView>(R.id.tv_about_versonCode).text = "版本号 V${versionName}"
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<TextView>(R.id.tv_about_versonCode).text = ""
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_agreement_01 -> {
                val intent = Intent(this@AgreementActivity, AgreementWebActivity::class.java)
                // Sending "1" loads the first asset page; any other value, such as "2", makes the
                // receiver use its else branch.
                intent.putExtra("name", "1")
                startActivity(intent)
            }

            R.id.tv_agreement_02 -> {
                val intent = Intent(this@AgreementActivity, AgreementWebActivity::class.java)
                intent.putExtra("name", "2")
                startActivity(intent)
            }
        }
    }
}
