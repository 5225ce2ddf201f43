/*
 * Hosts the main screen, where a ViewPager of four fragments stays in step with a bottom
 * navigation bar, and handles first-launch consent and runtime permissions. initView wires the
 * listeners. initData fills the adapter, starts the user-info request, and then either shows the
 * agreement dialog (when "is_first" has never been stored) or goes straight to the permission
 * request. Accepting the dialog stores "is_first" and requests permissions; a granted-permissions
 * callback starts a one-second timer that posts ifMap on EventBus. Page changes set the selected
 * navigation item and navigation selections move the pager, so each listener drives the other
 * until onDestroy detaches them.
 */
package com.mirolor.polymerization.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hjq.base.BaseFragmentAdapter
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.mirolor.polymerization.R
import com.mirolor.polymerization.base.MyActivity
import com.mirolor.polymerization.base.MyApplication
import com.mirolor.polymerization.base.MyFragment
import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.helper.ActivityStackManager
import com.mirolor.polymerization.helper.DoubleClickHelper
import com.mirolor.polymerization.helper.MessageEvent
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.afragment.HomeFragment
import com.mirolor.polymerization.ui.afragment.MyInfoFragment
import com.mirolor.polymerization.ui.afragment.QueryFragment
import com.mirolor.polymerization.ui.afragment.WorkBenchFragment
import com.mirolor.polymerization.ui.contract.MainContract
import com.mirolor.polymerization.ui.presenter.MainPresenter
import com.mirolor.utils.UserInfoUpData

import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.dialog_agreement.view.*

import org.greenrobot.eventbus.EventBus

/**
 *    desc   : 首页界面
 */
class MainActivity : MvpActivity<MainPresenter>(),MainContract.View, ViewPager.OnPageChangeListener, BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Fragments are added in initData in the order Home, Query, WorkBench, MyInfo, which gives the
     * indices 0 to 3 that onPageSelected and onNavigationItemSelected rely on; onKeyDown also asks
     * it for the current fragment.
     */
    private val mPagerAdapter = BaseFragmentAdapter<MyFragment<MyActivity>>(this)
    /**
     * Null until setWarningTimes builds it, and started only from the granted-permissions
     * callback.
     */
    private var warningTimer : CountDownTimer? = null
    /**
     * Holds "false" when the last denied list contained ACCESS_FINE_LOCATION and "true" otherwise;
     * it is sent as the MessageEvent payload.
     */
    var ifMap = "true"
    override fun createPresenter()=MainPresenter()
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        //把下面栏目设置为白色背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = Color.WHITE
        }
        ns_main_view_pager.addOnPageChangeListener(
                this)
        var csl = resources.getColorStateList(R.color.selector_bnv)
        bn_main_navigation_view.itemTextColor = csl
        // Clearing the tint lets the icons keep their own drawable colours instead of being
        // recoloured by the selector.
        bn_main_navigation_view.itemIconTintList = null
        bn_main_navigation_view.setOnNavigationItemSelectedListener(this)

    }

    override fun initData() {
        MyApplication.set_login("no")
        // The result comes back through userInfoSuccess or userInfoError.
        presenter.postUserInfo()
        mPagerAdapter.addFragment(HomeFragment.newInstance())
        mPagerAdapter.addFragment(QueryFragment.newInstance())
        mPagerAdapter.addFragment(WorkBenchFragment.newInstance())
        mPagerAdapter.addFragment(MyInfoFragment.newInstance())

        ns_main_view_pager.adapter = mPagerAdapter
        // With the limit equal to the page count (4), every page stays alive once created, so
        // switching tabs does not rebuild fragments.
        ns_main_view_pager.setOffscreenPageLimit(mPagerAdapter.count)
        // The empty default means the key was never written; only the agree button writes it, so
        // the dialog reappears on each launch until the user accepts.
        if (SPUtils.get("is_first","") == ""){
            loginFirstDialog()
        }else{
            setJurisdictionList()
        }

    }

    /**
     * 第一次登陆弹窗
     */
    private fun loginFirstDialog() {
        val dialog = Dialog(this,R.style.DialogTheme)
        val dialogIndictAgent = View.inflate(getActivity(), R.layout.dialog_agreement, null)
        val tv_agr_text = dialogIndictAgent.tv_agr_text
        val tv_agr_false = dialogIndictAgent.tv_agr_false
        val tv_agr_true = dialogIndictAgent.tv_agr_true

        dialog.setContentView(dialogIndictAgent)
        dialog.setCanceledOnTouchOutside(false)//外部点击不取消
        //获取Dialog所在的窗体
        val dialogWindow = dialog.window
        //设置Dialog居中显示
        dialogWindow?.setGravity(Gravity.CENTER)
        //设置弹出动画
        dialogWindow?.setWindowAnimations(R.style.main_menu_animStyle)
        dialogWindow?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        // Together with setCanceledOnTouchOutside(false), this means neither an outside touch nor
        // Back closes the dialog, so the user must press one of the two buttons.
        dialog.setCancelable(false)

        var string = tv_agr_text.text.toString()
        val ss = SpannableStringBuilder()
        ss.append(string)
        // The span runs from the first 《 over six characters. The layout text must contain 《
        // followed by at least five more characters, or setSpan gets an out-of-range index.
        val indexYes = string.indexOf("《")
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent1 = Intent(this@MainActivity, AgreementWebActivity::class.java)
                // Both links open AgreementWebActivity and differ only by this "name" extra: "2"
                // for the first bracketed title and "1" for the last.
                intent1.putExtra("name", "2")
                startActivity(intent1)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@MainActivity, R.color.text_13)
                ds.isUnderlineText = false
            }
        }, indexYes, indexYes + 6, 0)

        // 设置最后一处《》文字的点击事件
        val indexYesYin = string.lastIndexOf("《")
        // If the text has only one 《, lastIndexOf equals indexOf and this span covers the same
        // characters as the first.
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent1 = Intent(this@MainActivity, AgreementWebActivity::class.java)
                intent1.putExtra("name", "1")
                startActivity(intent1)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color =
                        ContextCompat.getColor(this@MainActivity, R.color.text_13)
                ds.isUnderlineText = false
            }
        }, indexYesYin, indexYesYin + 6, 0)

        tv_agr_text.movementMethod =
                LinkMovementMethod.getInstance()//只有设置setMovementMethod，ClickableSpan的点击事件才起作用
        // This replaces the text with the same characters, now carrying the two clickable spans.
        tv_agr_text.setText(ss, TextView.BufferType.SPANNABLE) //设置span文字

        // Declining closes the activity without storing "is_first", so the agreement is shown
        // again next time.
        tv_agr_false.setOnClickListener {
            Toast.makeText(getActivity(), "若不同意本隐私政策，很遗憾我们将无法给你提供服务", Toast.LENGTH_LONG).show()
            finish()
        }
        // Accepting leads into the same permission request that later launches reach directly from
        // initData.
        tv_agr_true.setOnClickListener {
            dialog.dismiss()
            SPUtils.put("is_first", "ok")
            setJurisdictionList()
        }
    }

    /**
     * 权限列表
     */
    private fun setJurisdictionList() {
        //存储读取、写入、相机、定位等权限申请列表
        XXPermissions.with(this)
                .permission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA//相机权限
                    ,Manifest.permission.ACCESS_FINE_LOCATION,//定位权限
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_WIFI_STATE
                )
                .request(object : OnPermission {
                    // The timer is rebuilt and started whenever this fires, whatever the `all`
                    // flag says, so the event is posted even when only some permissions were
                    // granted.
                    override fun hasPermission(granted: List<String>, all: Boolean) {
                        Log.e("granted",granted.toString())
                        setWarningTimes()
                        warningTimer?.start()
                    }
                    // The loop stops at ACCESS_FINE_LOCATION and leaves "false"; otherwise it ends
                    // at "true". For example, [CAMERA] gives "true" and [CAMERA,
                    // ACCESS_FINE_LOCATION] gives "false". A null or empty list leaves ifMap
                    // unchanged, and nothing is posted from here.
                    override fun noPermission(denied: List<String>?, quick: Boolean) {
                        Log.e("denied",denied.toString())
                        if (denied != null) {
                            for (i in denied.indices){
                                if (denied[i] ==  Manifest.permission.ACCESS_FINE_LOCATION){
                                    ifMap = "false"
                                    break
                                }else{
                                    ifMap = "true"
                                }
                            }
                        }
                    }
                })
    }

    /**
     * With total and interval both 1000 ms, the timer fires onFinish once after one second.
     * onFinish reads ifMap at that moment, so a denial recorded before then is included in the
     * event.
     */
    fun setWarningTimes() {
        warningTimer = object : CountDownTimer(1000, 1000) {
            override fun onFinish() {
                EventBus.getDefault().post(MessageEvent(ifMap))
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }
    }


    override fun userInfoError(msg: String) {
        // A failed user-info request drops the cached token.
        SPUtils.remove("USER_TOKEN")
    }

    override fun userInfoSuccess(data: UserInfoBean) {
        UserInfoUpData.upDataInfo(data)
    }

    /**
     * Setting selectedItemId routes back through onNavigationItemSelected, which asks the pager
     * for the page it is already on.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> bn_main_navigation_view.selectedItemId = R.id.main_home
            1 -> bn_main_navigation_view.selectedItemId = R.id.main_message
            2 -> bn_main_navigation_view.selectedItemId = R.id.main_workbench
            3 -> bn_main_navigation_view.selectedItemId = R.id.main_me
            else -> {
            }
        }
    }

    /**
     * [ViewPager.OnPageChangeListener]
     */
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Smooth scrolling happens only from a neighbouring page. For example, moving from page 0 to
     * main_message animates, while moving from page 3 to main_message jumps. Returning true marks
     * the item selected; unknown ids return false and leave the selection as it was.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
        R.id.main_home -> {
            ns_main_view_pager.setCurrentItem(0,
                    ns_main_view_pager.currentItem == 1)
            return true
        }
        R.id.main_message -> {
            ns_main_view_pager.setCurrentItem(1,
                    ns_main_view_pager.currentItem == 0 || ns_main_view_pager.currentItem == 2)
            return true
        }
        R.id.main_workbench -> {
            ns_main_view_pager.setCurrentItem(2,
                    ns_main_view_pager.currentItem == 1 || ns_main_view_pager.currentItem == 3)
            return true
        }
        R.id.main_me -> {
            ns_main_view_pager
                .setCurrentItem(3, ns_main_view_pager.currentItem == 2 || ns_main_view_pager.currentItem == 4)
                return true
            }
           else ->   return false
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The visible fragment gets the key first; if it consumes it, the activity's default
        // handling is skipped.
        if (mPagerAdapter.currentFragment.onKeyDown(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        // The first press only shows the hint. When DoubleClickHelper reports a double click, the
        // task goes to the background and, 600 ms later, every tracked activity is finished and
        // the process exits.
        if (DoubleClickHelper.isOnDoubleClick()) {
            // 移动到后台
            moveTaskToBack(false)
            postDelayed(Runnable {
                // 销毁掉所有的界面
                ActivityStackManager.getInstance().finishAllActivities()
                System.exit(0)
            }, 600)
        } else {
            Toast.makeText(this, R.string.home_exit_hint, Toast.LENGTH_LONG).show()
        }
    }

    override fun onDestroy() {
        // Listeners and the adapter are detached before the superclass teardown, so the views no
        // longer point back at this activity.
        ns_main_view_pager.removeOnPageChangeListener(this)
        ns_main_view_pager.adapter = null
        bn_main_navigation_view.setOnNavigationItemSelectedListener(null)
        super.onDestroy()
    }

    override fun getTitleId() = 0


}
