/*
 * Walks the enterprise, certification and staff screens end to end against a fresh backend. The
 * is_first preference is set before any MainActivity is built. Small extensions find views by id
 * or text, type into them and click them. toast() waits for an exact message and then resets the
 * record, so a later wait cannot match a stale toast. opened() and open() return the screen that a
 * given screen started. workbench() and certifyAs() are the two entry paths: one through a
 * workbench row, the other through My, role switching and the go-to-certification dialog. Tests
 * that need a screen to load again keep its controller and call pause().resume() on it.
 */
package com.mirolor.polymerization.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.huantansheng.easyphotos.EasyPhotosActivity
import com.mirolor.polymerization.Backend
import com.mirolor.polymerization.R
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.ui.activity.*
import com.mirolor.polymerization.ui.afragment.AdminPersonnelFragment
import com.mirolor.polymerization.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J31-J33, J58-J60, J79-J84: enterprise, certification and staff screens, reached from the workbench items
 *  companyInfo and workerManager, the go-to-certification dialog and role switching. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // the whole workbench menu on one screen
class CertificationScreensTest {
    /**
     * Started in setUp. Tests read issued codes from it, or stop it so that requests fail.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Backend.fresh()
        // Set after the server starts and before main() builds any screen.
        SPUtils.put("is_first", "ok")
    }

    private fun View.withText(t: String): View? = findText(this, t)
    private fun Activity.root() = window.decorView
    private fun Activity.type(id: Int, t: String) = findViewById<EditText>(id).setText(t)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Waits for that exact text, then clears the toast record, so a later toast() with the same
     * text must see a new toast.
     */
    private fun toast(t: String) {
        waitUntil { ShadowToast.getTextOfLatestToast() == t }
        ShadowToast.reset()
    }

    /** The list row (a RecyclerView child) that shows [t], once it is there. */
    private fun rowOf(root: View, t: String): View {
        waitUntil { root.withText(t) != null }
        var v = root.withText(t)!!
        // Climbs from the text view to the direct child of the RecyclerView, so buttons inside the
        // row can be found by id.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /**
     * opened() gives the controller of the cls screen that from started; get() returns its
     * activity.
     */
    private fun <T : Activity> open(cls: Class<T>, from: Activity) = opened(from, cls).get()

    /**
     * Builds and fully sets up a new MainActivity on each call.
     */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Taps a workbench item of a new main screen; its gate then runs on the fresh user info. */
    private fun workbench(label: String): Activity {
        val main = main()
        main.click(R.id.main_workbench)
        var v = rowOf(main.root(), label).withText(label)!!
        // The label's own text view need not be the clickable one, so the climb stops at the
        // nearest ancestor with a click listener.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        return main
    }

    /** My, switch role, then the role's option; the unapproved role's dialog leads to its certification screen. */
    private fun <T : Activity> certifyAs(option: Int, cls: Class<T>): T {
        val main = main()
        main.click(R.id.main_me)
        main.click(R.id.ll_switch_id)
        // open() fails unless the switch-role item started SelectIdActivity.
        val select = open(SelectIdActivity::class.java, main)
        select.click(option)
        // The chosen role must be uncertified for this user. The dialog's go button then starts
        // cls from the selection screen.
        toast("选择身份没有认证，是否需要认证")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_go).performClick()
        return open(cls, select)
    }

    @Test
    fun adminCreatesEnterpriseThenSeesAndEditsIt() {
        Account.logIn("13800000005", "123456")
        val form = certifyAs(R.id.ll_id_admin, EnterpriseEstablishActivity::class.java)
        // With every field empty, each button checks its own first missing field: save needs the
        // enterprise name, the phone-code button the contact phone, and the e-mail-code button the
        // contact e-mail.
        form.click(R.id.btn_preservation)
        toast("企业名称不能为空")
        form.click(R.id.cv_home_code)
        toast("联系人电话不能为空")
        form.click(R.id.cv_emal_code)
        toast("联系人邮箱不能为空")
        form.type(R.id.tv_enterprise_name, "新建冷链公司")
        form.type(R.id.tv_enterprise_per_name, "钱经理")
        // Name and contact person are now filled, so save stops at the next missing field, the
        // phone.
        form.click(R.id.btn_preservation)
        toast("联系人电话不能为空")
        form.type(R.id.tv_enterprise_per_phone, "13900000009")
        form.click(R.id.cv_home_code)
        toast("验证码发送成功")
        form.type(R.id.tv_enterprise_per_emal, "qian@example.com")
        form.click(R.id.btn_preservation)
        toast("企业详细地址不能为空")
        form.click(R.id.cv_emal_code)
        toast("验证码发送成功")
        form.type(R.id.tv_enterprise_per_address, "杭州市示例路2号")
        // The phone code is real but the e-mail code is wrong, so the save is refused with the
        // wrong-code toast.
        form.type(R.id.tv_enterprise_phone_code, server.issuedCode("13900000009")!!)
        form.type(R.id.tv_enterprise_emal_codel, "x")
        form.click(R.id.btn_preservation)
        toast("验证码错误或已失效")
        form.type(R.id.tv_enterprise_emal_codel, server.issuedCode("qian@example.com")!!)
        form.click(R.id.btn_preservation)
        // A successful save closes the form and starts the info screen. Its controller is kept for
        // the reload below.
        waitUntil { form.isFinishing }

        // J31: the new enterprise's info; J32: the admin edits it, and the info reloads on return
        val infoCtl = opened(form, EnterpriseInfoActivity::class.java)
        val info = infoCtl.get()
        waitUntil { info.text(R.id.tv_erter_name) == "新建冷链公司" }
        assertEquals(listOf("钱经理", "13900000009", "qian@example.com", "杭州市示例路2号"),
            listOf(R.id.tv_charge_name, R.id.tv_charge_phone, R.id.tv_email, R.id.tv_address).map { info.text(it) })
        info.click(R.id.iv_modify)
        val edit = open(EnterpriseEstablishActivity::class.java, info)
        assertEquals("钱经理", edit.text(R.id.tv_enterprise_per_name))
        // The edit form opens prefilled. Clearing the address shows that the same check applies
        // when editing.
        edit.type(R.id.tv_enterprise_per_address, "")
        edit.click(R.id.btn_preservation)
        toast("企业详细地址不能为空")
        edit.type(R.id.tv_enterprise_per_address, "杭州市示例路3号")
        edit.click(R.id.btn_preservation)
        waitUntil { edit.isFinishing }
        // Pausing and resuming the info screen makes it load again, so the new address shows
        // without reopening the screen.
        infoCtl.pause().resume()
        waitUntil { info.text(R.id.tv_address) == "杭州市示例路3号" }
    }

    @Test
    fun searchAndApplyToJoinAnEnterprise() {
        // J80, J81: a doctor switches to operator and applies to join
        Account.logIn("13800000004", "123456")
        val op = certifyAs(R.id.ll_id_operator, EnterpriseOperatorActivity::class.java)
        // A search that matches nothing gives the not-found toast.
        op.type(R.id.et_search_search, "没有这家")
        op.click(R.id.tv_report_gosearch)
        toast("未搜索到相关企业！")
        op.type(R.id.et_search_search, "张管理")
        op.click(R.id.tv_report_gosearch)
        // The token is read before applying. The first apply is taken as done once the stored
        // token changes.
        val token = SPUtils.get("USER_TOKEN", "")
        rowOf(op.root(), "示例冷链物流有限公司").findViewById<View>(R.id.tv_layout_01_ok).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok).performClick()
        waitUntil { SPUtils.get("USER_TOKEN", "") != token }
        // A second application to the same enterprise is refused as already submitted.
        rowOf(op.root(), "示例冷链物流有限公司").findViewById<View>(R.id.tv_layout_01_ok).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok).performClick()
        toast("您已提交过申请，请等待审核")
    }

    @Test
    fun incompleteProfileIsSentToFillItInFirst() {
        // J81 from the workbench's go-to-certification dialog: a user without e-mail gets the profile screen
        Account.logIn("13800000005", "123456")
        // certifyAs is used here only to set the operator role. Its screen and dialog are closed
        // so that the workbench gate is tested on its own.
        certifyAs(R.id.ll_id_operator, EnterpriseOperatorActivity::class.java).finish()
        ShadowDialog.getLatestDialog().dismiss()
        val main = workbench("单位信息")
        // The unit-info item shows the go-to-certification dialog only once the fresh user info
        // has arrived, so the test waits for it.
        waitUntil { ShadowDialog.getLatestDialog().isShowing }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_go).performClick()
        val op = open(EnterpriseOperatorActivity::class.java, main)
        op.click(R.id.tv_report_gosearch)
        rowOf(op.root(), "示例冷链物流有限公司").findViewById<View>(R.id.tv_layout_01_ok).performClick()
        // This user has no e-mail, so applying starts the personal info screen instead; open()
        // fails if that screen is not started.
        open(InfoPersonalActivity::class.java, op)
    }

    @Test
    fun adminApprovesAndRefusesStaff() {
        Account.logIn("13800000001", "admin123")
        var main = workbench("人员管理")
        var admin = open(AdministratorsControllerActivity::class.java, main)
        // Returns the fragment at the pager's current item, so page() follows every tab change.
        fun page() = admin.fragments[admin.findViewById<ViewPager>(R.id.vp_admin_controller_pager).currentItem].requireView()
        // J58: 未授权 lists the applicant with approve and refuse
        assertEquals("同意", (rowOf(page(), "王申请").findViewById<TextView>(R.id.tv_layout_01_ok)).text)
        // The first tab lists only pending applicants, so the approved member is absent.
        assertNull(page().withText("李运营"))
        // J60: search only switches to 全部
        admin.type(R.id.et_search_search, "李")
        admin.click(R.id.tv_report_gosearch)
        // A search always moves the pager to the third tab, index 2.
        assertEquals(2, admin.findViewById<ViewPager>(R.id.vp_admin_controller_pager).currentItem)
        rowOf(page(), "李运营").findViewById<View>(R.id.tv_layout_02_no).performClick()
        // J59: approving reloads the tab, where the row now offers refusal only
        rowOf(page(), "王申请").findViewById<View>(R.id.tv_layout_01_ok).performClick()
        // Approving reloads the list. The row is then waited for until it has no approve button.
        waitUntil { rowOf(page(), "王申请").findViewById<View>(R.id.tv_layout_01_ok) == null }
        admin.finish()
        main.finish()
        // Logs another user in directly through the backend with no token, then applies to
        // enterprise 1 with the returned token. This leaves a new pending applicant.
        val applicant = backend("api/login/password", """{"username":"13800000005","password":"123456"}""", "")["token"].asString
        backend("api/company/apply", """{"companyId":"1"}""", applicant)
        // A new main screen and staff screen, so the lists load with that application.
        main = workbench("人员管理")
        val adminCtl = opened(main, AdministratorsControllerActivity::class.java)
        admin = adminCtl.get()
        // J59: refusing the last pending applicant empties 未授权
        rowOf(page(), "新用户").findViewById<View>(R.id.tv_layout_01_no).performClick()
        // Refusing the only pending applicant leaves the first tab empty, and the empty list is
        // reported by a toast.
        toast("暂无")
        assertNull(page().withText("新用户"))
        // Index 1 is the approved tab: the newly approved applicant is there and the earlier
        // member is not.
        admin.findViewById<ViewPager>(R.id.vp_admin_controller_pager).currentItem = 1
        rowOf(page(), "王申请")
        assertNull(page().withText("李运营"))
        // the system recreates the screen (a rotation): its pages come back with their titles and lists
        val pages = adminCtl.recreate().get().supportFragmentManager.fragments.filterIsInstance<AdminPersonnelFragment>()
        assertEquals(setOf("未授权", "已授权", "全部"), pages.map { it.title_name }.toSet())
        rowOf(pages.single { it.title_name == "已授权" }.requireView(), "王申请")
    }

    @Test
    fun enterpriseShownAgainAfterAFailedLoad() {
        Account.logIn("13800000001", "admin123")
        val infoCtl = opened(workbench("单位信息"), EnterpriseInfoActivity::class.java)
        val info = infoCtl.get()
        waitUntil { info.text(R.id.tv_erter_name) == "示例冷链物流有限公司" }
        // J31: a load that fails (the session has lapsed) hides the info; the next load shows it again
        val token = SPUtils.get("USER_TOKEN", "")
        // A token the backend does not accept makes the next load fail, and a failed load must set
        // the layout INVISIBLE. Putting the old token back and resuming again must show it.
        SPUtils.put("USER_TOKEN", "lapsed")
        infoCtl.pause().resume()
        waitUntil { info.findViewById<View>(R.id.ll_enterpriise_layout).visibility == View.INVISIBLE }
        SPUtils.put("USER_TOKEN", token)
        infoCtl.pause().resume()
        waitUntil { info.findViewById<View>(R.id.ll_enterpriise_layout).visibility == View.VISIBLE }
    }

    /** Grants camera and storage, taps the licence picture and picks a new file in the album; returns the file. */
    private fun pickLicence(auth: InfoAuthenticationActivity): File {
        // Granting both permissions first lets the picture tap open the album instead of asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        auth.click(R.id.iv_doctor_picture)
        val album = shadowOf(auth).nextStartedActivity
        // The album is built from the intent that the certification screen started.
        val photos = Robolectric.buildActivity(EasyPhotosActivity::class.java, album).setup().get()
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "licence.png")
        // Each byte is its index cut to 8 bits, so the upload can later be compared byte by byte.
        picture.writeBytes(ByteArray(300) { it.toByte() })
        // The album's own inner pick returns the file. The album's result is then handed back to
        // the certification screen as if the album had returned it.
        shadowOf(photos).receiveResult(shadowOf(photos).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        shadowOf(auth).receiveResult(album, shadowOf(photos).resultCode, shadowOf(photos).resultIntent)
        return picture
    }

    @Test
    fun failedLicenceUploadIsShown() {
        Account.logIn("13800000005", "123456")
        val auth = certifyAs(R.id.ll_id_doctor, InfoAuthenticationActivity::class.java)
        // With the server stopped the upload fails. The toast carries the error text, which names
        // the local address, and image_url stays empty.
        server.stop()
        pickLicence(auth)
        waitUntil { ShadowToast.getTextOfLatestToast()?.contains("127.0.0.1") == true }
        assertEquals("", auth.image_url)
    }

    @Test
    fun doctorCertifiesThenSeesHospital() {
        Account.logIn("13800000005", "123456")
        val auth = certifyAs(R.id.ll_id_doctor, InfoAuthenticationActivity::class.java)
        auth.click(R.id.btn_post)
        toast("用户名不能为空！")
        auth.type(R.id.et_doctor_name, "孙医生")
        auth.type(R.id.et_doctor_idNumber, "1234")
        // With name and ID number filled, the employer is the next missing field.
        auth.click(R.id.btn_post)
        toast("从业单位不能为空！")
        // J82: the hospital list feeds the chooser
        auth.click(R.id.tv_doctor_company)
        // The employer field opens an AlertDialog listing the hospitals in order. Item 1 is the
        // second hospital, and it becomes the field's text.
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("第一人民医院", "儿童医院"), shadowOf(chooser).items.map { it.toString() })
        shadowOf(chooser).clickOnItem(1)
        assertEquals("儿童医院", auth.text(R.id.tv_doctor_company))
        auth.click(R.id.btn_post)
        toast("工作证件/执业证不能为空！")
        // J83: without camera and storage permission the album does not open; with them a picked picture is uploaded
        auth.click(R.id.iv_doctor_picture)
        // Without the permissions, the picture tap asks for them with request code 300.
        assertEquals(300, shadowOf(auth).lastRequestedPermission.requestCode)
        val picture = pickLicence(auth)
        waitUntil { auth.image_url.isNotEmpty() }
        // The uploaded file is fetched back from image_url and must equal the local bytes.
        assertEquals(picture.readBytes().toList(), java.net.URL(auth.image_url).readBytes().toList())
        // J84: the backend checks the ID number, then certifies
        auth.click(R.id.btn_post)
        toast("身份证号格式不正确")
        // The earlier ID number, 1234, is refused at this step. An 18-character number passes, and
        // the certification completes.
        auth.type(R.id.et_doctor_idNumber, "11010119900101123X")
        auth.click(R.id.btn_post)
        toast("认证成功")
        // J33: the doctor's hospital info
        val hospital = open(HospitalInfoActivity::class.java, workbench("单位信息"))
        waitUntil { hospital.text(R.id.hospital_name) == "单位名称：儿童医院" }
        assertEquals("单位地址:上海市静安区示例路8号", hospital.text(R.id.hospital_address))
    }
}
