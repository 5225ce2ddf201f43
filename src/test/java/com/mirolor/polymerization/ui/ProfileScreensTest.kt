/*
 * Drives the profile screens end to end under Robolectric against a fresh local backend. Each test
 * logs in through the real log-in screen, opens the profile from Main's My tab head picture, then
 * walks an edit screen while checking toasts, stored preferences and what the profile shows
 * afterwards. Account holds the shared moves: it builds the activity a screen last started from
 * that screen's queued intent, hands a finished screen's result back to its caller, and answers
 * the photo picker with a red PNG. Tests depend on this order: log in and wait for the log-in
 * screen to finish, then build Main, then tap through.
 */
package com.mirolor.polymerization.ui

import android.Manifest
import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import backend.BackendServer
import com.mirolor.polymerization.Backend
import com.mirolor.polymerization.R
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.shownTexts
import com.mirolor.polymerization.ui.activity.LoginActivity
import com.mirolor.polymerization.ui.activity.MailBoxBanningActivity
import com.mirolor.polymerization.ui.activity.MailboxActivity
import com.mirolor.polymerization.ui.activity.MainActivity
import com.mirolor.polymerization.ui.activity.ModifyPassWordActivity
import com.mirolor.polymerization.waitUntil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/** Ways in to the account screens: the real log-in screen, Main's My tab, and what a tap opens. */
object Account {
    /**
     * Sets the first-run flag in SPUtils, then resets the backend and returns it, so a test can
     * stop it or read the codes it issued.
     */
    fun fresh(): BackendServer {
        SPUtils.put("is_first", "ok")
        return Backend.fresh()
    }

    /**
     * Ticks check_box before tapping log-in, then polls until the log-in screen finishes, which
     * the tests take as a completed log-in.
     */
    fun logIn(phone: String, pwd: String) {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        type(login, R.id.login_et_number, phone)
        type(login, R.id.login_et_pwd, pwd)
        login.findViewById<CheckBox>(R.id.check_box).isChecked = true
        click(login, R.id.login_btn_login)
        waitUntil { login.isFinishing }
    }

    /** Main with its My tab shown. */
    fun my(): Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { click(it, R.id.main_me) }

    /** Taps [id] on [from] and opens the screen it starts. */
    fun tap(from: Activity, id: Int): Activity = click(from, id).let { open(from) }

    /** Opens the screen [from] started last. */
    fun open(from: Activity): Activity {
        // nextStartedActivity takes the intent off the shadow's queue, so successive calls open
        // successive starts; with nothing started it is null and the next line throws.
        val intent = shadowOf(from).nextStartedActivity
        // The class comes from the intent's component name, and the cast is unchecked because
        // Class.forName gives Class<*>; setup() creates, starts and resumes it with that same
        // intent.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** Taps [id] on [from], answers the photo picker's pick intent with a red picture and hands the pick back. */
    fun pickPhoto(from: Activity, id: Int): File {
        // Granted up front, so the pick intent read below is the picker's next request for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val picker = tap(from, id)
        val pick = shadowOf(picker).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        val file = File(from.cacheDir, "red.png")
        // An 8x8 bitmap erased to pure red and saved lossless; showsRed samples the centre pixel
        // (4,4 here), so scaling that keeps the centre red still passes.
        FileOutputStream(file).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        returnTo(from, picker)
        return file
    }

    /**
     * receiveResult matches done's intent against the results caller asked for, so done must have
     * been started by caller for a result; its code and data go back unchanged.
     */
    fun returnTo(caller: Activity, done: Activity) = shadowOf(caller).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
    /**
     * Any drawable other than a BitmapDrawable, or a null bitmap, makes the check false, so
     * polling continues until the picture really shows red.
     */
    fun showsRed(a: Activity, id: Int) = waitUntil { (a.findViewById<ImageView>(id).drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) == Color.RED } == true }
    fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)
    fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
}

/** J67-J74: my profile, reached from My's head picture, and the edit screens it opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileScreensTest {
    /**
     * Replaced before every test, so stop() and issuedCode() act on that test's backend only.
     */
    private lateinit var server: BackendServer

    @Before
    fun fresh() { server = Account.fresh() }

    /**
     * Every profile test logs in with password "123456"; the returned screen is whatever tapping
     * iv_head on a new Main starts.
     */
    private fun profile(phone: String): Activity {
        Account.logIn(phone, "123456")
        return Account.tap(Account.my(), R.id.iv_head)
    }

    @Test
    fun profileShowsStoredNickPhoneAndEmail() {
        val info = profile("13800000002")
        // containsAll ignores order and other texts, so these values may appear anywhere on the
        // screen.
        assertTrue(shownTexts(info).containsAll(listOf("李运营", "13800000002", "worker@example.com")))
        assertTrue(Account.tap(info, R.id.ll_info_passWord) is ModifyPassWordActivity)
    }

    @Test
    fun avatarPickedUploadedSavedAndShownAgain() {
        val info = profile("13800000002")
        Account.click(info, R.id.ll_info_head)
        // Without camera permission the first tap only requests permissions, with request code
        // 300; Robolectric records that request as a started activity with the action checked
        // next.
        assertEquals(300, shadowOf(info).lastRequestedPermission.requestCode)
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(info).nextStartedActivity.action)
        val file = Account.pickPhoto(info, R.id.ll_info_head)
        toastSaid("修改成功")
        val url = SPUtils.get("USER_AVATAR", "").toString()
        // The stored avatar URL must serve exactly the picked file's bytes, so the upload kept the
        // PNG unchanged.
        assertArrayEquals(file.readBytes(), URL(url).readBytes())
        // A new Main and a new profile show red, proving the avatar outlives the screen that set
        // it.
        Account.showsRed(Account.tap(Account.my(), R.id.iv_head), R.id.iv_info_head)

        server.stop() // no network: the failed upload is shown
        Account.pickPhoto(info, R.id.ll_info_head)
        waitUntil { ShadowToast.getTextOfLatestToast()?.contains("127.0.0.1") == true }
    }

    @Test
    fun nicknameChangeComesBackToProfile() {
        val info = profile("13800000002")
        val edit = Account.tap(info, R.id.ll_info_name)
        assertEquals("李运营", Account.text(edit, R.id.et_modify_name))
        Account.type(edit, R.id.et_modify_name, "")
        Account.click(edit, R.id.tv_modify_name)
        toastSaid("用户名称不能为空！")
        // Spaces are typed on purpose: the checks below expect the trimmed name on the profile and
        // in USER_NICK.
        Account.type(edit, R.id.et_modify_name, " 新名字 ")
        Account.click(edit, R.id.tv_modify_name)
        waitUntil { edit.isFinishing }
        // Without this the profile never receives the edit screen's result, and its name would
        // stay as it was.
        Account.returnTo(info, edit)
        assertEquals("新名字", Account.text(info, R.id.tv_info_name))
        assertEquals("新名字", SPUtils.get("USER_NICK", ""))
    }

    @Test
    fun phoneChangeWithSmsCode() {
        val info = profile("13800000002")
        val edit = Account.tap(info, R.id.ll_info_phone)
        val button = edit.findViewById<TextView>(R.id.cv_modify_code)
        button.performClick()
        toastSaid("手机号不能为空！")
        // The send button stays enabled after the refused send, so no countdown has begun.
        assertTrue(button.isEnabled)
        Account.type(edit, R.id.et_modify_phone, "13900000009")
        button.performClick()
        toastSaid("验证码发送成功")
        Account.click(edit, R.id.tv_modify_phone)
        toastSaid("验证码不能为空！")
        // issuedCode reads the code the backend generated for that number; !! fails the test if
        // none was issued.
        Account.type(edit, R.id.et_modify_code, server.issuedCode("13900000009")!!)
        Account.click(edit, R.id.tv_modify_phone)
        waitUntil { edit.isFinishing }
        Account.returnTo(info, edit)
        assertEquals("13900000009", Account.text(info, R.id.tv_info_phone))
    }

    @Test
    fun emailBoundWithEmailedCodeThenShownAndChanged() {
        val info = profile("13800000005")
        // For this account the mailbox row opens the binding screen rather than the mailbox
        // screen.
        val bind = Account.tap(info, R.id.ll_info_mailbox)
        assertTrue(bind is MailBoxBanningActivity)
        Account.click(bind, R.id.btn_mail_box_binding)
        toastSaid("邮箱不能为空！")
        Account.type(bind, R.id.et_mailbox_binding_email, "new@example.com")
        Account.click(bind, R.id.cv_emal_countdown)
        toastSaid("验证发送成功，请到邮箱中查看！")
        Account.click(bind, R.id.btn_mail_box_binding)
        toastSaid("请输入验证码！！")
        Account.type(bind, R.id.et_mailbox_code, server.issuedCode("new@example.com")!!)
        Account.click(bind, R.id.btn_mail_box_binding)
        waitUntil { bind.isFinishing }
        // The binding screen started MailboxActivity before finishing; open reads that start.
        val box = Account.open(bind)
        assertTrue(box is MailboxActivity)
        assertEquals("new@example.com", Account.text(box, R.id.tv_email_imfo))

        val change = Account.tap(box, R.id.btn_mail_box_modfiy)
        Account.type(change, R.id.et_mailbox_binding_email, "other@example.com")
        Account.click(change, R.id.cv_emal_countdown)
        toastSaid("验证发送成功，请到邮箱中查看！")
        Account.type(change, R.id.et_mailbox_code, server.issuedCode("other@example.com")!!)
        // Cleared so the check below proves the change screen finishes without starting another
        // screen, unlike the first binding.
        shadowOf(change).clearNextStartedActivities()
        Account.click(change, R.id.btn_mail_box_binding)
        waitUntil { change.isFinishing }
        assertNull(shadowOf(change).nextStartedActivity)
        // The mailbox screen is resumed by hand; the new address must show after that resume.
        Instrumentation().callActivityOnResume(box)
        assertEquals("other@example.com", Account.text(box, R.id.tv_email_imfo))
    }
}
