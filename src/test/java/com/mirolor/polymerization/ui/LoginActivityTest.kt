/*
 * Robolectric tests for the login screen, reached by tapping Home's log-in link and building the
 * screen from the intent that Home started. Password login checks the button's enabled state, the
 * privacy checkbox gate and a rejected password, and then the stored token and role. Code login
 * checks the phone format, reads the code the backend issued, rejects a wrong code, and on success
 * stores the role and phone. The server handle is kept so that tests can read the issued codes.
 */
package com.mirolor.polymerization.ui

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.mirolor.polymerization.Backend
import com.mirolor.polymerization.R
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.ui.activity.LoginActivity
import com.mirolor.polymerization.ui.activity.MainActivity
import com.mirolor.polymerization.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J04-J06: logging in, reached from Home's log-in link. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private lateinit var server: BackendServer
    private lateinit var login: Activity

    @Before
    fun openLoginFromHome() {
        server = Backend.fresh()
        SPUtils.put("is_first", "ok")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TextView>(R.id.tv_home_loging).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // Building the screen from Home's intent keeps any extras that Home passed.
        login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    private fun type(id: Int, text: String) = login.findViewById<EditText>(id).setText(text)
    private fun click(id: Int) = login.findViewById<android.view.View>(id).performClick()

    @Test
    fun passwordLogInStoresTokenAndUserThenCloses() {
        val button = login.findViewById<TextView>(R.id.login_btn_login)
        // The button stays disabled until both fields hold text.
        assertFalse(button.isEnabled)
        type(R.id.login_et_number, "13800000001")
        type(R.id.login_et_pwd, "wrong")
        assertTrue(button.isEnabled)
        click(R.id.login_btn_login)
        toastSaid("您未同意隐私协议相关内容")
        login.findViewById<CheckBox>(R.id.check_box).isChecked = true
        click(R.id.login_btn_login)
        waitUntil { ShadowToast.getTextOfLatestToast() != "您未同意隐私协议相关内容" }
        // A wrong password stores no token and leaves the screen open.
        assertEquals("", SPUtils.get("USER_TOKEN", ""))
        assertFalse(login.isFinishing)

        type(R.id.login_et_pwd, "admin123")
        click(R.id.login_btn_login)
        waitUntil { login.isFinishing }
        assertTrue(SPUtils.get("USER_TOKEN", "").toString().isNotEmpty())
        assertEquals("admin", SPUtils.get("USER_LOGINROLE", ""))
    }

    @Test
    fun smsCodeLogIn() {
        click(R.id.ll_login_code)
        type(R.id.login_et_phone, "1380000000")
        click(R.id.cv_password_forget_countdown)
        toastSaid("手机号输入不正确")
        // A ten-digit number is refused before any code is issued.
        assertNull(server.issuedCode("1380000000"))

        type(R.id.login_et_phone, "13800000002")
        click(R.id.cv_password_forget_countdown)
        toastSaid("验证码发送成功")
        val code = server.issuedCode("13800000002")
        login.findViewById<CheckBox>(R.id.check_box).isChecked = true
        // Picks a code that is sure to differ from the issued one: "111111" if the backend
        // happened to issue "000000", and "000000" otherwise.
        type(R.id.login_et_code, if (code == "000000") "111111" else "000000")
        click(R.id.login_btn_login)
        toastSaid("验证码错误或已失效")
        assertFalse(login.isFinishing)

        type(R.id.login_et_code, code)
        click(R.id.login_btn_login)
        waitUntil { login.isFinishing }
        assertEquals("personnel", SPUtils.get("USER_LOGINROLE", ""))
        assertEquals("13800000002", SPUtils.get("USER_PHONE", ""))
    }
}
