/*
 * Drives the account screens that start from My through whole user flows: the login screen's
 * agreement and legal pages, password reset followed by a login with the new password, role
 * switching, the settings menu and the feedback form. Screens are chained with tap(), whose result
 * is the next screen's activity. click() and type() act on a screen in place, and toastSaid()
 * checks the message the last step produced. What a screen stored after a backend reply is read
 * back through SPUtils.
 */
package com.mirolor.polymerization.ui

import android.graphics.Rect
import android.view.View
import android.webkit.WebView
import backend.BackendServer
import com.hjq.bar.TitleBar
import com.mirolor.polymerization.R
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.ui.Account.click
import com.mirolor.polymerization.ui.Account.tap
import com.mirolor.polymerization.ui.Account.type
import com.mirolor.polymerization.ui.activity.AgreementActivity
import com.mirolor.polymerization.ui.activity.FeedbackActivity
import com.mirolor.polymerization.ui.activity.InfoAuthenticationActivity
import com.mirolor.polymerization.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J07, J08, J71, J75-J78: the links of Login, switching role and the settings menu, reached from My. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountMenusTest {
    private lateinit var server: BackendServer

    @Before
    fun fresh() { server = Account.fresh() }

    @Test
    fun agreementAndLegalPagesFromLogin() {
        // Login is reached from the no-name field on My, and its agreement link opens
        // AgreementActivity, which also shows the version line.
        val about = tap(tap(Account.my(), R.id.tv_no_name), R.id.tv_login_agreement)
        assertTrue(about is AgreementActivity)
        assertEquals("版本号 V1.0.1", Account.text(about, R.id.tv_about_versonCode))
        // Each link must open a web screen with the matching title that loaded the named page from
        // the app's assets; reading the asset itself also fails the test on an empty bundled file.
        for ((id, title, page) in listOf(Triple(R.id.tv_agreement_01, "隐私政策", "yinsi.html"), Triple(R.id.tv_agreement_02, "保护协议", "xieyi.html"))) {
            val web = tap(about, id)
            assertEquals(title, web.findViewById<TitleBar>(R.id.tb_agreement_web_title).title)
            assertEquals("file:///android_asset/$page", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
            assertTrue(web.assets.open(page).readBytes().isNotEmpty())
        }
    }

    @Test
    fun passwordResetFromLoginThenLogInWithIt() {
        val login = tap(Account.my(), R.id.tv_no_name)
        val reset = tap(login, R.id.tv_pwd_change)
        // Asking for a code with no phone number must give the missing-phone toast.
        click(reset, R.id.cv_password_modify)
        toastSaid("请输入手机号！")
        type(reset, R.id.et_phone_number, "13800000002")
        click(reset, R.id.cv_password_modify)
        toastSaid("验证码发送成功！")
        // The reset checks run in a fixed order that these steps walk one at a time: code present,
        // then both passwords equal, then a length of at least 6. Here 65432 and 65431 differ, but
        // the missing code is reported first.
        type(reset, R.id.et_password_one, "65432")
        type(reset, R.id.et_password_confirm, "65431")
        click(reset, R.id.tv_modify_pwd)
        toastSaid("验证码不能为空！")
        // The code is the one the server recorded for this number; !! fails the test if none was
        // issued.
        type(reset, R.id.et_phone_code, server.issuedCode("13800000002")!!)
        click(reset, R.id.tv_modify_pwd)
        toastSaid("两次输入的密码不一致！")
        type(reset, R.id.et_password_confirm, "65432")
        // 65432 now passes the equality check but has only 5 characters, so the length rule is the
        // one left to fail.
        click(reset, R.id.tv_modify_pwd)
        toastSaid("密码长度不得少于6位！")
        type(reset, R.id.et_password_one, "654321")
        type(reset, R.id.et_password_confirm, "654321")
        click(reset, R.id.tv_modify_pwd)
        // The reset screen closes only after the change is accepted, and the new password is kept
        // in preferences.
        waitUntil { reset.isFinishing }
        assertEquals("654321", SPUtils.get("USER_PASSWORD", ""))

        // The login screen is still open under the reset screen, so the same instance logs in with
        // the new password.
        type(login, R.id.login_et_number, "13800000002")
        type(login, R.id.login_et_pwd, "654321")
        login.findViewById<android.widget.CheckBox>(R.id.check_box).isChecked = true
        click(login, R.id.login_btn_login)
        waitUntil { login.isFinishing }
        // The stored nickname shows that the login was answered for this number's user.
        assertEquals("李运营", SPUtils.get("USER_NICK", ""))
    }

    @Test
    fun switchRoleRefreshesUserOrLeadsToCertification() {
        // This user may switch to admin: the choice succeeds and closes the selection screen at
        // once.
        Account.logIn("13800000001", "admin123")
        val my = Account.my()
        val select = tap(my, R.id.ll_switch_id)
        click(select, R.id.ll_id_admin)
        toastSaid("身份切换成功")
        assertTrue(select.isFinishing)

        // A second selection screen opened from the same My screen. The doctor role is stored even
        // though it is uncertified, and the dialog then offers certification.
        val again = tap(my, R.id.ll_switch_id)
        click(again, R.id.ll_id_doctor)
        toastSaid("选择身份没有认证，是否需要认证")
        assertEquals("doctor", SPUtils.get("USER_LOGINROLE", ""))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_go).performClick()
        // Confirming the dialog must start the certification screen from the selection screen.
        assertEquals(InfoAuthenticationActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)

        // A user whose operator role is still under review gets a toast, and the selection screen
        // stays open.
        Account.logIn("13800000003", "123456")
        val pending = tap(my, R.id.ll_switch_id)
        click(pending, R.id.ll_id_operator)
        toastSaid("当前角色正在审核中")
        assertFalse(pending.isFinishing)
    }

    @Test
    fun settingsMenuOpensInstructionsAndFeedback() {
        Account.logIn("13800000002", "123456")
        val settings = tap(Account.my(), R.id.ll_setting)
        // Drops the starts queued so far, so the null check below sees only what the about item
        // starts.
        shadowOf(settings).clearNextStartedActivities()
        click(settings, R.id.ll_setting_about)
        // The about item starts no screen.
        assertNull(shadowOf(settings).nextStartedActivity)
        assertTrue(tap(settings, R.id.ll_setting_instructions) is AgreementActivity)
        assertTrue(tap(settings, R.id.ll_setting_feedback) is FeedbackActivity)
    }

    @Test
    fun feedbackNeedsOpinionAndPhoneAndPreviewsPicture() {
        val feedback = tap(tap(Account.my(), R.id.ll_setting), R.id.ll_setting_feedback)
        // getGlobalVisibleRect is true only when part of the field is on screen, so a title bar
        // that covers the form fails here.
        assertTrue(feedback.findViewById<View>(R.id.et_feedbback_opinion).getGlobalVisibleRect(Rect())) // the form shows under the title
        Account.pickPhoto(feedback, R.id.iv_add_image)
        Account.showsRed(feedback, R.id.iv_add_image)
        click(feedback, R.id.tv_feedback_submit)
        type(feedback, R.id.et_feedbback_opinion, "温度曲线显示不全")
        type(feedback, R.id.et_feedbback_phone, "13800000002")
        // With both fields filled, this submit still shows no toast and leaves the screen open.
        // The longer opinion below is what makes the next submit succeed.
        click(feedback, R.id.tv_feedback_submit)
        assertNull(ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isFinishing)
        type(feedback, R.id.et_feedbback_opinion, "温度曲线显示不全，请加上缩放")
        click(feedback, R.id.tv_feedback_submit)
        toastSaid("反馈成功")
        assertTrue(feedback.isFinishing)
    }
}
