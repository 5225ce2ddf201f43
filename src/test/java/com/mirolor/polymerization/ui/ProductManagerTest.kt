/*
 * Robolectric tests for product categories and their products, driven as an admin from the
 * workbench. Setup resets the backend, logs in through the login screen, grants permissions, taps
 * the workbench item and builds the category list from the intent it started, then waits for the
 * two seeded categories. Helpers find each screen's recycler view by its activity type, read one
 * text from each laid-out row, and turn a started intent into a built screen after checking its
 * class. Lists are reloaded by pausing and resuming their controllers. The scan test hands a
 * generated QR image to the scanner through a system property and passes the scanner's result back
 * to the add screen.
 */
package com.mirolor.polymerization.ui

import android.Manifest.permission.*
import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.RxHttpUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.hjq.bar.TitleBar
import com.mirolor.polymerization.Backend
import com.mirolor.polymerization.R
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.ui.activity.AdministrationProductActivity
import com.mirolor.polymerization.ui.activity.DetailedTypeActivity
import com.mirolor.polymerization.ui.activity.LoginActivity
import com.mirolor.polymerization.ui.activity.MainActivity
import com.mirolor.polymerization.ui.activity.ProductAddActivity
import com.mirolor.polymerization.ui.activity.ProductDetailedAddActivity
import com.mirolor.polymerization.ui.activity.ScanningCamera02
import com.mirolor.polymerization.waitUntil
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** J34-J41: product categories and their products, reached from the workbench's productManager item (admin). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProductManagerTest {
    /**
     * Kept as a controller so that tests can pause and resume the list, which reloads it after a
     * child screen finishes.
     */
    private lateinit var listCtl: ActivityController<AdministrationProductActivity>
    private val list get() = listCtl.get()

    @Before
    fun openProductManagerFromWorkbench() {
        listCtl = launch(tapProductManager("13800000001", "admin123"), AdministrationProductActivity::class.java)
        // Both seeded categories must be showing before any test runs.
        waitUntil { rows(list, R.id.tv_product_name) == listOf("疫苗", "血液制品") }
    }

    /** Logs in through the login screen, then taps the workbench's productManager item on the main screen. */
    private fun tapProductManager(phone: String, password: String): MainActivity {
        Backend.fresh()
        SPUtils.put("is_first", "ok")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        type(login, R.id.login_et_number, phone)
        type(login, R.id.login_et_pwd, password)
        login.findViewById<CheckBox>(R.id.check_box).isChecked = true
        login.findViewById<View>(R.id.login_btn_login).performClick()
        waitUntil { login.isFinishing }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA, ACCESS_FINE_LOCATION,
            ACCESS_COARSE_LOCATION, READ_PHONE_STATE, INTERNET, ACCESS_WIFI_STATE)
        return tapWorkbenchItem("产品管理")
    }

    @Test
    fun workbenchGateStopsUserUnderReview() {
        val main = tapProductManager("13800000003", "123456")
        // An account under review gets a toast at the gate, and nothing is started.
        toastSaid("正在认证中！")
        assertNull(shadowOf(main).nextStartedActivity)
    }

    private fun started(from: Activity, cls: Class<*>): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept from the poll
        // that first sees it; a later call would give null.
        waitUntil { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        // Fails if the started screen is of another class than the one expected.
        return intent!!.also { assertEquals(cls.name, it.component?.className) }
    }

    private fun <T : Activity> launch(from: Activity, cls: Class<T>) = Robolectric.buildActivity(cls, started(from, cls)).setup()

    private fun <T : Activity> open(from: Activity, cls: Class<T>): T = launch(from, cls).get()

    /**
     * The two add screens use their own ids for the row list, while every other screen uses the
     * shared one.
     */
    private fun rv(a: Activity) = a.findViewById<RecyclerView>(
        when (a) { is ProductAddActivity -> R.id.rv_product_add_recycler; is ProductDetailedAddActivity -> R.id.rv_product_name_list; else -> R.id.rv_recycler_view })

    private fun row(a: Activity, i: Int): View = rv(a).getChildAt(i)

    /**
     * Only rows laid out as children are read, so the result follows what is on screen rather than
     * the adapter's full count.
     */
    private fun rows(a: Activity, id: Int) = rv(a).let { r -> (0 until r.childCount).map { r.getChildAt(it).findViewById<TextView>(id).text.toString() } }

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)


    /**
     * Clicks the first view anywhere in the window that shows the text; if no view shows it, the
     * !! throws.
     */
    private fun tap(a: Activity, text: String) = findText(a.window.decorView, text)!!.performClick()

    @Test
    fun listsAndSearchesCategories() {
        // Each seeded category holds one product.
        assertEquals(listOf("1", "1"), rows(list, R.id.tv_product_number))
        list.findViewById<View>(R.id.tv_report_gosearch).performClick()
        // Searching with an empty field only shows a toast.
        toastSaid("无搜索条件")
        type(list, R.id.et_search_search, "血液")
        list.findViewById<View>(R.id.tv_report_gosearch).performClick()
        waitUntil { rows(list, R.id.tv_product_name) == listOf("血液制品") }
        type(list, R.id.et_search_search, "疫")
        // Pressing Enter in the field searches just as the button does.
        list.findViewById<EditText>(R.id.et_search_search).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        waitUntil { rows(list, R.id.tv_product_name) == listOf("疫苗") }
        type(list, R.id.et_search_search, "冷冻")
        list.findViewById<View>(R.id.tv_report_gosearch).performClick()
        // A keyword that matches nothing leaves no rows.
        waitUntil { rows(list, R.id.tv_product_name).isEmpty() }
    }

    @Test
    fun deletesCategory() {
        row(list, 0).findViewById<View>(R.id.btn_product_delete).performClick()
        toastSaid("删除成功")
        // Deleting the first category leaves only the second.
        waitUntil { rows(list, R.id.tv_product_name) == listOf("血液制品") }
    }

    @Test
    fun createsCategoryWithFieldNames() {
        tap(list, "添加")
        val add = open(list, ProductAddActivity::class.java)
        val plus = add.findViewById<View>(R.id.ll_product_add)
        plus.performClick()
        plus.performClick()
        // Adding with an empty field is refused with a toast.
        toastSaid("产品信息不能为空！")
        for (f in listOf("规格", "规格", "产地")) { type(add, R.id.et_add_item_text, f); plus.performClick() }
        // The second identical name is refused, so only two fields remain, in the order they were
        // entered.
        toastSaid("产品信息重复")
        waitUntil { rows(add, R.id.tv_title_name) == listOf("规格", "产地") }
        tap(add, "保存")
        toastSaid("产品类别名称不能为空")
        type(add, R.id.et_product_classification_name, "疫苗")
        tap(add, "保存")
        // An existing category name is refused on save.
        toastSaid("产品类别已存在")
        type(add, R.id.et_product_classification_name, "药品")
        tap(add, "保存")
        waitUntil { add.isFinishing }
        assertEquals("产品类别创建成功", ShadowToast.getTextOfLatestToast())
        // Pausing and resuming the list reloads it, and the new category appears last.
        listCtl.pause().resume()
        waitUntil { rows(list, R.id.tv_product_name) == listOf("疫苗", "血液制品", "药品") }
        row(list, 2).findViewById<View>(R.id.btn_product_modify).performClick()
        val again = open(list, ProductAddActivity::class.java)
        // Opening the new category to modify it shows the field names that were saved with it.
        waitUntil { rows(again, R.id.tv_title_name) == listOf("规格", "产地") }
    }

    @Test
    fun modifiesCategory() {
        row(list, 0).findViewById<View>(R.id.btn_product_modify).performClick()
        val edit = open(list, ProductAddActivity::class.java)
        waitUntil { rows(edit, R.id.tv_title_name) == listOf("批号", "有效期") }
        assertEquals("疫苗", edit.findViewById<EditText>(R.id.et_product_classification_name).text.toString())
        type(edit, R.id.et_product_classification_name, "冷藏疫苗")
        // This first tap, with an empty field, adds nothing; the name is then typed and added as a
        // third field.
        edit.findViewById<View>(R.id.ll_product_add).performClick()
        type(edit, R.id.et_add_item_text, "厂家")
        edit.findViewById<View>(R.id.ll_product_add).performClick()
        tap(edit, "保存")
        waitUntil { edit.isFinishing }
        assertEquals("产品类别修改成功", ShadowToast.getTextOfLatestToast())
        listCtl.pause().resume()
        waitUntil { rows(list, R.id.tv_product_name) == listOf("冷藏疫苗", "血液制品") }
        row(list, 0).findViewById<View>(R.id.btn_product_modify).performClick()
        val again = open(list, ProductAddActivity::class.java)
        // The saved field names keep their order, with the added one last.
        waitUntil { rows(again, R.id.tv_title_name) == listOf("批号", "有效期", "厂家") }
    }

    private fun openCategory(i: Int): ActivityController<DetailedTypeActivity> {
        row(list, i).findViewById<View>(R.id.ll_type_layout).performClick()
        return launch(list, DetailedTypeActivity::class.java)
    }

    @Test
    fun listsProductsOfCategory() {
        val detail = openCategory(1).get()
        // The detail screen's title is the name of the category whose row was tapped.
        assertEquals("血液制品", detail.findViewById<TitleBar>(R.id.tb_detailed_type_title).title.toString())
        waitUntil { rows(detail, R.id.detailed_type_layout_title_name) == listOf("人血白蛋白") }
        assertEquals(listOf("示例血液中心"), rows(detail, R.id.detailed_factory_name))
    }

    @Test
    fun deletesProduct() {
        // Creates a second product directly through the API, with an empty code and no fields,
        // before the category is opened.
        RxHttpUtils.createApi(ApiService::class.java)
            .creatProducInfo("""{"name":"甲肝疫苗","companyName":"某生物","typeId":"1","code":"","content":"[]"}""").blockingFirst()
        val detail = openCategory(0).get()
        waitUntil { rows(detail, R.id.detailed_type_layout_title_name) == listOf("乙肝疫苗", "甲肝疫苗") }
        row(detail, 0).findViewById<View>(R.id.btn_delete).performClick()
        waitUntil { rows(detail, R.id.detailed_type_layout_title_name) == listOf("甲肝疫苗") }
        row(detail, 0).findViewById<View>(R.id.btn_delete).performClick() // the category's last product
        waitUntil { rows(detail, R.id.detailed_type_layout_title_name).isEmpty() }
    }

    @Test
    fun addsProductWithScannedCode() {
        val detailCtl = openCategory(0)
        tap(detailCtl.get(), "添加")
        val add = open(detailCtl.get(), ProductDetailedAddActivity::class.java)
        // The add screen shows one input row for each field name of the category.
        waitUntil { rows(add, R.id.et_product_adapter_name) == listOf("批号", "有效期") }
        tap(add, "保存")
        toastSaid("产品名称不能为空!")
        type(add, R.id.et_product_detailed_name, "流感疫苗")
        tap(add, "保存")
        toastSaid("生产企业不能为空！")
        type(add, R.id.et_product_detailed_enterprise, "某生物")
        row(add, 0).findViewById<EditText>(R.id.et_product_adapter_edit).setText("B77")

        // Draws the code's 240 by 240 QR matrix into a PNG, black on white, so the scanner can
        // read it as its frame.
        val qr = QRCodeWriter().encode("6900000000077", BarcodeFormat.QR_CODE, 240, 240)
        val img = BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 240) for (y in 0 until 240) img.setRGB(x, y, if (qr[x, y]) 0 else 0xFFFFFF)
        val png = File.createTempFile("code", ".png").also { ImageIO.write(img, "png", it); it.deleteOnExit() }
        // The scanner reads this path while it runs, and the property is cleared as soon as the
        // scanner finishes.
        System.setProperty("zxing.frame", png.path)
        add.findViewById<View>(R.id.iv_detailed_scanning).performClick()
        // Scanning is started for a result, so the request holds the intent that the result must
        // be matched to.
        val request = shadowOf(add).nextStartedActivityForResult
        assertEquals(ScanningCamera02::class.java.name, request.intent.component!!.className)
        val scan = Robolectric.buildActivity(ScanningCamera02::class.java, request.intent).setup().get()
        waitUntil { scan.isFinishing }
        System.clearProperty("zxing.frame")
        // Robolectric does not deliver results between built screens by itself, so the scanner's
        // result code and intent are handed to the add screen against the original request.
        shadowOf(add).receiveResult(request.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        assertEquals("6900000000077", add.findViewById<EditText>(R.id.et_number).text.toString())

        tap(add, "保存")
        toastSaid("产品添加成功")
        // Reloads the category's products after the add screen has saved.
        detailCtl.pause().resume()
        waitUntil { rows(detailCtl.get(), R.id.detailed_type_layout_title_name) == listOf("乙肝疫苗", "流感疫苗") }
        // Reads the saved product back through the API by keyword, to get its code and its
        // content.
        val saved = RxHttpUtils.createApi(ApiService::class.java)
            .producList("""{"productTypeId":"1","keyword":"流感","pageNum":"0","pageSize":"100"}""").blockingFirst().data.single()
        assertEquals("6900000000077", saved.code)
        // The content is JSON whose key order is not fixed, so both orders are accepted; the
        // content itself is used as the failure message.
        assertTrue(saved.content, saved.content.contains("""{"keyStr":"批号","valueStr":"B77"}""") || saved.content.contains("""{"valueStr":"B77","keyStr":"批号"}"""))
    }
}
