/*
 * Shows the workbench screen: a list of feature entries is fetched through the presenter, shown in
 * a RecyclerView and refreshed by pull-down. Tapping an entry either opens its URL in WebActivity
 * or fetches user info first and then, in selectActivity, picks a screen from the entry's
 * component, the login role, the overflow flag and the status stored in SPUtils. Three dialogs are
 * built in code: a scan-mode chooser (QR code or NFC), a password pad that posts the entered
 * password and opens InstructionsSelectActivity on success, and a prompt leading to the role's
 * authentication screen. Clicks and presenter callbacks are linked by shared fields: list_work
 * mirrors the adapter data for click lookups, select_work holds the tapped component while the
 * user-info request is in flight, and refresh decides whether list results update the loading
 * dialog.
 */
package com.mirolor.polymerization.ui.afragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.WorkBenchAdapter
import com.mirolor.polymerization.bean.UserInfoBean
import com.mirolor.polymerization.bean.WorkBenchListBean
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpLazyFragment
import com.mirolor.polymerization.ui.activity.AdministrationProductActivity
import com.mirolor.polymerization.ui.activity.AdministratorsControllerActivity
import com.mirolor.polymerization.ui.activity.EnterpriseEstablishActivity
import com.mirolor.polymerization.ui.activity.EnterpriseInfoActivity
import com.mirolor.polymerization.ui.activity.EnterpriseOperatorActivity
import com.mirolor.polymerization.ui.activity.HospitalInfoActivity
import com.mirolor.polymerization.ui.activity.InfoAuthenticationActivity
import com.mirolor.polymerization.ui.activity.InstructionsSelectActivity
import com.mirolor.polymerization.ui.activity.ListProductActivity
import com.mirolor.polymerization.ui.activity.ProductListActivity
import com.mirolor.polymerization.ui.activity.ScanningCamera
import com.mirolor.polymerization.ui.activity.ScanningNFCActivity
import com.mirolor.polymerization.ui.activity.ScanningNFCTesting
import com.mirolor.polymerization.ui.activity.ScanningRecipient
import com.mirolor.polymerization.ui.activity.ScanningTesting
import com.mirolor.polymerization.ui.activity.SettingLocalActivity
import com.mirolor.polymerization.ui.activity.WebActivity
import com.mirolor.polymerization.ui.contract.WorkBenchFragmentContract
import com.mirolor.polymerization.ui.presenter.WorkBenchFragmentPressnter
import com.mirolor.polymerization.view.PwdEditText
import com.mirolor.utils.UserInfoUpData
import java.util.ArrayList
import java.util.HashMap
import kotlinx.android.synthetic.main.fragment_work_bench.*
import me.leefeng.promptlibrary.PromptDialog

/**
 *工作台
 */
class WorkBenchFragment : MvpLazyFragment<WorkBenchFragmentPressnter>(), WorkBenchFragmentContract.View, View.OnClickListener {
    /**
     * Created and set to loading in initView; list callbacks show success or error on it and
     * dismiss it only while refresh is still empty, so in practice only the first load updates it.
     */
    var promptDialog: PromptDialog? = null
    /**
     * Assigned in initView; workBenchListSuccess calls setData on it, so initView must have run
     * before any list result arrives.
     */
    lateinit var workBenchAdapter:WorkBenchAdapter
    /**
     * Groups from the last non-empty list result; the click handler indexes
     * list_work[position_fat].children[position_son], so it must hold the same groups, in the same
     * order, as the adapter.
     */
    var list_work=ArrayList<WorkBenchListBean.DataBean>()
    override fun createPresenter(): WorkBenchFragmentPressnter {
        return WorkBenchFragmentPressnter()
    }
    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return R.id.tv_work_title
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_work_bench
    }
    /**
     * loginRole and status are filled in onResume; the find, commandSend, productManager,
     * warningconfig and coldChain branches of selectActivity and the go button of
     * dialogAuthentication compare against these copies, while the other branches read SPUtils
     * again at click time.
     */
    var loginRole = ""
    var ifOverFlow = ""
    var status = ""
    /**
     * Set to "refresh" by the first pull-down and never cleared in this class, so from then on
     * list callbacks leave promptDialog alone.
     */
    var refresh = ""
    /**
     * Component of the last tapped entry; it is stored before the asynchronous postUserInfo call
     * so userInfoSuccess can route to the right screen, and a later tap overwrites it.
     */
    var select_work=""

    override fun onResume() {
        super.onResume()
        // Read again on every resume, so the copies hold whatever SPUtils holds when the fragment
        // last came to the front.
        loginRole = SPUtils.get("USER_LOGINROLE", "").toString()
        ifOverFlow = SPUtils.get("USER_OVERFLOW", "").toString()
        status = SPUtils.get("USER_STATUS", "").toString()
    }

    override fun initView(savedInstanceState: Bundle?) {
      promptDialog= PromptDialog(activity)
        // The loading state stays until the first workBenchListSuccess or workBenchListError call
        // replaces and dismisses it.
        promptDialog?.showLoading("加载中...")
        val manager = LinearLayoutManager(activity)
        workBenchAdapter = WorkBenchAdapter(activity)
        rv_work_list.layoutManager = manager
        rv_work_list.adapter = workBenchAdapter
        workBenchAdapter.setOnitemClickLintener(object :WorkBenchAdapter.OnitemClick{
            // IsSonOrFat decides between a web page and a native feature; only "1" means native,
            // any other value, including empty, goes to WebActivity with the given url.
            override fun onItemClick(position_fat: Int, position_son: Int, IsSonOrFat: String, url: String) {
                // Recorded for every tap, web entries included, before the branch; it is read
                // later by selectActivity.
                select_work=list_work[position_fat].children[position_son].component
                // Items not flagged "1" open in WebActivity with the item's url.
                if (IsSonOrFat!="1") {
                    var intent=Intent(context,WebActivity::class.java)
                    intent.putExtra("url",url)
                    startActivity(intent)
                    return
                }
                // Only localSetting opens a screen directly; every other component, known or not,
                // calls postUserInfo, and routing continues in userInfoSuccess. Example: tapping
                // "coldChain" goes to else, postUserInfo, userInfoSuccess, then the coldChain
                // branch of selectActivity; if userInfoError arrives instead, only a toast shows
                // and nothing opens.
                when (list_work[position_fat].children[position_son].component) {
                    "factorycheck" -> {
                        presenter.postUserInfo()
                    }
                    "find" -> {
                    presenter.postUserInfo()
                    }
                    "localSetting" -> {
                        startActivity(Intent(activity, SettingLocalActivity::class.java))
                        return
                    }
                    else ->{
                        presenter.postUserInfo()
                    }
                }
            }

        })
    }

    override fun initData() {
    // First request runs with refresh still empty, so its result updates promptDialog.
    presenter.postWorkBenchList()
        srl_refresh_layout!!.setRefreshHeader(ClassicsHeader(activity))
        srl_refresh_layout!!.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The refresh indicator is closed right away, before the request returns. The
                // result arrives later through workBenchListSuccess or workBenchListError.
                srl_refresh_layout!!.finishRefresh(true)
                // Setting the flag before the request means this and every later result skips the
                // promptDialog updates.
                refresh="refresh"
                presenter.postWorkBenchList()
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    /**
     * The server message is toasted for every failure; showError and dismiss follow only on the
     * initial load, and adapter and list_work keep their previous contents.
     */
    override fun workBenchListError(msg: String) {
        if (null!=activity){
            activity?.let { ToastUtil.showToast(it,msg) }
        }
        if (refresh.equals("")){
            if (null !=promptDialog){
                promptDialog?.showError("加载失败")
            }
            // dismiss runs right after showError, so the error state is replaced at once.
            promptDialog?.dismiss()
        }
    }

    override fun workBenchListSuccess(data: WorkBenchListBean){
        if (refresh.equals("")){
            if (null !=promptDialog){
                promptDialog?.showSuccess("加载成功")
            }
            promptDialog?.dismiss()
        }
        // An empty result changes nothing: adapter and list_work keep the old groups and no toast
        // is shown. Example: 3 groups arrive, the adapter gets 3 and list_work is cleared and
        // refilled with the same 3.
        if (data.data.size>0){
            workBenchAdapter.setData(data.data)
            // keep the click lookup list in step with the adapter contents
            list_work.clear()
            list_work.addAll(data.data)
            activity?.let { ToastUtil.showToast(it,"工作台信息获取成功") }
        }
    }

    override fun userInfoError(msg: String) {
        if (null!=activity){
            activity?.let { ToastUtil.showToast(it,msg) }
        }
    }

    /**
     * selectActivity runs only after upDataInfo has returned, and uses select_work stored at tap
     * time.
     */
    override fun userInfoSuccess(data: UserInfoBean) {
        //更新用户信息
        UserInfoUpData.upDataInfo(data)
        selectActivity()
    }

    override fun postInstructionsPassWordError(msg: String) {
        if (null!=activity){
            activity?.let { ToastUtil.showToast(it,msg) }
        }
    }

    /**
     * The message is not shown; any success opens the instruction selection screen through the
     * base-class startActivity(Class).
     */
    override fun postInstructionsPassWordSuccess(msg: String) {
        startActivity(InstructionsSelectActivity::class.java)
    }
    /**
     * Routes select_work to a screen or a prompt; a component with no branch does nothing. Two
     * gate patterns appear: factorycheck, companyInfo and workerManager read SPUtils and check
     * USER_OVERFLOW "N" before USER_STATUS "20", while the other branches use the loginRole and
     * status fields with "20" to proceed, "10" to toast and anything else to open
     * dialogAuthentication. Example: admin, overflow "Y", status "10" tapping factorycheck gets
     * the same toast as status "10" elsewhere.
     */
    private fun selectActivity() {
        when (select_work) {
            "factorycheck" -> {
                // Roles other than personnel, admin and doctor, including an empty one, fall to
                // the last else toast.
                if (SPUtils.get("USER_LOGINROLE", "") == "personnel") {
                    if (SPUtils.get("USER_OVERFLOW", "") == "N") {
                        dialogAuthentication("operator")
                    } else {
                        if (SPUtils.get("USER_STATUS", "") == "20") {
                            // A passing factorycheck opens the chooser with the second NFC row
                            // hidden.
                            showScanningSelect("factorycheck")
                        } else {
                            activity?.let { ToastUtil.showToast(it, "正在认证中！") }
                        }
                    }
                } else if (SPUtils.get("USER_LOGINROLE", "") == "admin") {
                    if (SPUtils.get("USER_OVERFLOW", "") == "N") {
                        dialogAuthentication("admin")
                    } else {
                        if (SPUtils.get("USER_STATUS", "") == "20") {
                            showScanningSelect("factorycheck")
                        } else {
                            activity?.let { ToastUtil.showToast(it, "正在认证中！") }
                        }
                    }
                } else if (SPUtils.get("USER_LOGINROLE", "") == "doctor") {
                    activity?.let { ToastUtil.showToast(it, "您当前角色暂无权限！") }
                } else {
                    activity?.let { ToastUtil.showToast(it, "您还未选择角色！") }
                }
            }
            "find" -> {
                // Status "20" both branches return after starting a scan; a doctor skips the
                // chooser and goes straight to the camera permission request.
                if (status == "20") {
                    if (loginRole == "doctor") {
                        //医生角色点击“查码直接扫码”
                        startScanningActivity()
                        return
                    }else{
                        //其他进入扫码选择
                        showScanningSelect("find")
                        return
                    }
                } else if (status == "10") {
                    activity?.let { ToastUtil.showToast(it, "正在认证中！") }
                } else {
                    // Any status other than "20" or "10", including empty, opens the
                    // authentication prompt with the role copy.
                    dialogAuthentication(loginRole)
                }
            }
            "commandSend"-> {
                // Only admin and personnel reach the password dialog; its result comes back
                // through postInstructionsPassWordSuccess or postInstructionsPassWordError.
                if (loginRole=="admin"||loginRole=="personnel"){
                if (status=="20"){
                    showPassWord()
                }else if(status=="10"){
                    activity?.let { ToastUtil.showToast(it, "正在认证中！") }
                }else{
                    dialogAuthentication(loginRole)
                }
            }else{
                activity?.let { ToastUtil.showToast(it, "当前角色无法操作") }
            }
            }
            "companyInfo"-> {
                // Same gate for every role here, but doctors end at HospitalInfoActivity while
                // admin and personnel end at EnterpriseInfoActivity.
                if (SPUtils.get("USER_LOGINROLE", "") == "personnel") {
                if (SPUtils.get("USER_OVERFLOW", "") == "N") {
                    dialogAuthentication("operator") //运营管理公司信息认证
                } else {
                    if (SPUtils.get("USER_STATUS", "") == "20") {
                        //运营管理公司信息
                        startActivity(Intent(activity, EnterpriseInfoActivity::class.java))
                    } else {
                        activity?.let { ToastUtil.showToast(it, "正在认证中！") }
                    }
                }
            } else if (SPUtils.get("USER_LOGINROLE", "") == "admin") {
                if (SPUtils.get("USER_OVERFLOW", "") == "N") {
                    dialogAuthentication("admin")
                } else {
                    if (SPUtils.get("USER_STATUS", "") == "20") {
                        startActivity(Intent(activity, EnterpriseInfoActivity::class.java))
                    } else {
                        activity?.let { ToastUtil.showToast(it, "正在认证中！") }
                    }
                }
            } else if (SPUtils.get("USER_LOGINROLE", "") == "doctor") {
                if (SPUtils.get("USER_OVERFLOW", "") == "N") {
                    dialogAuthentication("doctor") //医院信息认证
                } else {
                    if (SPUtils.get("USER_STATUS", "") == "20") {
                        startActivity(Intent(activity, HospitalInfoActivity::class.java))
                    } else {
                        activity?.let { ToastUtil.showToast(it, "正在认证中！") }
                    }
                }
            } else {
                activity?.let { ToastUtil.showToast(it, "您还未选择角色！") }
            }
            }
            "productManager"-> {
                if (loginRole=="admin"||loginRole=="personnel"){
                if (status=="20"){
                    startActivity(Intent(activity, AdministrationProductActivity::class.java))
                }else if(status=="10"){
                    activity?.let { ToastUtil.showToast(it, "正在认证中！") }
                }else{
                    dialogAuthentication(loginRole)
                }
            }else{
                activity?.let { ToastUtil.showToast(it, "当前角色无法操作") }
            }
            }
            "warningconfig"->{
                if (loginRole=="admin"||loginRole=="personnel"){
                    if (status=="20"){
                      startActivity(Intent(activity, ListProductActivity::class.java))
                    }else if(status=="10"){
                        activity?.let { ToastUtil.showToast(it, "正在认证中！") }
                    }else{
                        dialogAuthentication(loginRole)
                    }
                }else{
                    activity?.let { ToastUtil.showToast(it, "当前角色无法操作") }
                }
            }
            "coldChain"-> {
                if (loginRole=="admin"||loginRole=="personnel"){
                if (status=="20"){
                    val intent=Intent(activity, ProductListActivity::class.java)
                    // Passes f_id "0" to the product list; the value is not interpreted in this
                    // class.
                    intent.putExtra("f_id","0")
                    startActivity(intent)
                }else if(status=="10"){
                    activity?.let { ToastUtil.showToast(it, "正在认证中！") }
                }else{
                    dialogAuthentication(loginRole)
                }
            }else{
                activity?.let { ToastUtil.showToast(it, "当前角色无法操作") }
            }
            }

            "workerManager"-> {
                // Admin only; every other role gets a toast. The authentication prompt's go button
                // routes by loginRole, so an admin here reaches EnterpriseEstablishActivity.
                if (SPUtils.get("USER_LOGINROLE", "") == "admin") {
                if (SPUtils.get("USER_OVERFLOW", "") == "N") { //资料未完善
                    dialogAuthentication("workerManager")
                } else {
                    if (SPUtils.get("USER_STATUS", "") == "20") {
                        startActivity(
                            Intent(
                                activity,
                                AdministratorsControllerActivity::class.java
                            )
                        )
                    } else {
                        activity?.let { ToastUtil.showToast(it, "正在认证中！") }
                    }
                }
            } else {
                activity?.let { ToastUtil.showToast(it, "您当前角色暂无权限") }
            }
            }
        }
    }

    /**
     * Requests the camera permission and opens ScanningRecipient once it is granted, ignoring
     * isAll.
     */
    private fun startScanningActivity() {
        XXPermissions.with(activity)
            .permission(Manifest.permission.CAMERA)
            .request(object : OnPermission {
                override fun hasPermission(granted: MutableList<String?>?, isAll: Boolean) {
                    startActivity(ScanningRecipient::class.java)
                }

                override fun noPermission(denied: MutableList<String?>?, quick: Boolean) {
                    // quick true sends the user to the app's permission settings after the toast;
                    // false only toasts, so the scan does not start in either case.
                    if (quick) {
                        activity?.let { ToastUtil.showToast(it, "未获取到相机权限，请手动授于") }
                        XXPermissions.gotoPermissionSettings(activity)
                    } else {
                        activity?.let { ToastUtil.showToast(it, "获取相机权限失败，无法使用扫一扫功能") }
                    }
                }
            })
    }
    /**
     * 扫码方式选择（二维码 / NFC）
     */
    fun showScanningSelect(string: String) {
        // With no attached activity the dialog is null, so the layout is inflated and wired but
        // never shown.
        val dialog = activity?.let { Dialog(it, R.style.DialogTheme) }
        val inflate = View.inflate(activity, R.layout.dialog_read_select_layout, null)
        val ll_read_ewm = inflate.findViewById<LinearLayout>(R.id.ll_read_ewm)
        val ll_read_nfc_01 = inflate.findViewById<LinearLayout>(R.id.ll_read_nfc_01)
        val ll_read_nfc_02 = inflate.findViewById<LinearLayout>(R.id.ll_read_nfc_02)
        val iv_dialog_dismiss = inflate.findViewById<ImageView>(R.id.iv_dialog_dismiss)
        // factorycheck offers QR and the first NFC row only; find shows all three rows.
        if (string == "factorycheck") {
            ll_read_nfc_02.visibility = View.GONE
        }
        dialog?.setContentView(inflate)
        dialog?.setCanceledOnTouchOutside(false)
        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
        // Every QR tap asks for the camera permission again; on denial the chooser stays open.
        ll_read_ewm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                XXPermissions.with(activity)
                    .permission(Manifest.permission.CAMERA)
                    .request(object : OnPermission {
                        override fun hasPermission(granted: MutableList<String?>?, isAll: Boolean) {
                            // factorycheck opens ScanningTesting; any other caller opens
                            // ScanningCamera with an empty inoculatorId, and the chooser closes
                            // after the screen starts.
                            if (string == "factorycheck") {
                                startActivity(ScanningTesting::class.java)
                                dialog?.dismiss()
                            } else {
                                val intent = Intent(activity, ScanningCamera::class.java)
                                intent.putExtra("inoculatorId", "")
                                startActivity(intent)
                                dialog?.dismiss()
                            }
                        }

                        override fun noPermission(denied: MutableList<String?>?, quick: Boolean) {
                            if (quick) {
                                activity?.let { ToastUtil.showToast(it, "未获取到相机权限，请手动授于") }
                                XXPermissions.gotoPermissionSettings(activity)
                            } else {
                                activity?.let { ToastUtil.showToast(it, "获取相机权限失败，无法使用扫一扫功能") }
                            }
                        }
                    })
            }
        })
        ll_read_nfc_01.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The NFC rows act only when checkNfc() returns true; otherwise the chooser stays
                // open.
                if (checkNfc()) {
                    if (string == "factorycheck") {
                        startActivity(ScanningNFCTesting::class.java)
                        dialog?.dismiss()
                    } else {
                        val intent = Intent(activity, ScanningNFCActivity::class.java)
                        // The two NFC rows open the same activity and differ only by the type
                        // extra, "1" here and "2" below.
                        intent.putExtra("type", "1")
                        startActivity(intent)
                        dialog?.dismiss()
                    }
                }
            }
        })
        ll_read_nfc_02.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (checkNfc()) {
                    val intent = Intent(activity, ScanningNFCActivity::class.java)
                    intent.putExtra("type", "2")
                    startActivity(intent)
                    dialog?.dismiss()
                }
            }
        })
        iv_dialog_dismiss.setOnClickListener { dialog?.dismiss() }
    }
    /**
     * 指令下发密码输入
     */
    fun showPassWord() {
        // The password pad submits by itself: once the typed text reaches the widget's textLength,
        // the text is posted as "password", the dialog closes and the soft keyboard is toggled.
        val dialog = activity?.let { Dialog(it, R.style.DialogTheme1) }
        val inflate = View.inflate(activity, R.layout.dialog_instructions_select_pw, null)
        val iv_dialog_close = inflate.findViewById<ImageView>(R.id.iv_dialog_close)
        val dialogEdit = inflate.findViewById<PwdEditText>(R.id.pet_edit_text)
        dialogEdit.setCheckedColor(resources.getColor(R.color.text_17))
        dialogEdit.setCircle(13)
        dialogEdit.setRound(1)
        dialogEdit.setPwdTextColor(resources.getColor(R.color.text_16))
        dialogEdit.setBackColor(resources.getColor(R.color.view_background_1))
        dialogEdit.setOnTextChangeListener(object :PwdEditText.OnTextChangeListener {
            override fun onTextChange(text: String?) {
                // Example: if textLength is 6, only the sixth character triggers a request; a null
                // text never matches.
                if (text?.length == dialogEdit.textLength){
                val map=HashMap<String,String>()
                    map["password"]= dialogEdit.text.toString()
                    // The result arrives later through postInstructionsPassWordSuccess or
                    // postInstructionsPassWordError.
                    presenter.postInstructionsPassWord(map)
                dialog?.dismiss()
                    val imm = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        })
        dialog?.setContentView(inflate)
        dialog?.setCanceledOnTouchOutside(false)
        val window = dialog?.window
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialogEdit.setFocusable(true)
        dialogEdit.setFocusableInTouchMode(true)
        // Focus is requested before show so the toggle in the show listener targets the password
        // field.
        dialogEdit.requestFocus()
        // The keyboard is toggled only once the dialog is on screen.
        dialog?.setOnShowListener {
            val imm = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        dialog?.show()
        // Closing also toggles the keyboard, mirroring the toggle done on show.
        iv_dialog_close.setOnClickListener {
            dialog?.dismiss()
            val imm = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
    /**
     * 未认证时提示去认证，按当前登录角色跳转对应认证页
     */
    fun dialogAuthentication(string: String) {
        // The go button picks its screen from the loginRole field, not from the argument, and does
        // not dismiss the dialog; roles other than admin, personnel and doctor get no action.
        val dialog = activity?.let { Dialog(it, R.style.DialogTheme1) }
        val inflate = View.inflate(activity, R.layout.dialog_authentication_layout, null)
        val tv_dialog_dismiss = inflate.findViewById<TextView>(R.id.tv_dialog_dismiss)
        val tv_dialog_go = inflate.findViewById<TextView>(R.id.tv_dialog_go)
        dialog?.setContentView(inflate)
        dialog?.setCanceledOnTouchOutside(false)
        val window = dialog?.window
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.show()
        tv_dialog_dismiss.setOnClickListener { dialog?.dismiss() }
        tv_dialog_go.setOnClickListener {
            when (loginRole) {
                "admin" -> {
                    startActivity(Intent(activity, EnterpriseEstablishActivity::class.java))
                }
                "personnel" -> {
                    startActivity(Intent(activity, EnterpriseOperatorActivity::class.java))
                }
                "doctor" -> {
                    // The doctor path starts from the activity and does nothing if the fragment is
                    // detached.
                    activity?.startActivity(Intent(activity, InfoAuthenticationActivity::class.java))
                }
            }
        }
    }

    companion object {
        fun newInstance(): WorkBenchFragment {
            return WorkBenchFragment()
        }
    }

}
