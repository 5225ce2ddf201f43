/*
 * Shows one cold-chain record, with info fields, bound counts, a temperature chart and a route
 * map, and exports the page with a map capture. initView reads the ids and starts a timer that
 * creates the map later. initData and onResume send the requests, and the view callbacks fill the
 * screen from the replies. map_number joins the delayed map creation with the map reply, so the
 * route is drawn only once both exist. Tabs, the date picker and a picked label resend the
 * temperature and map requests. Export saves a map screenshot, shows it in place of the live map,
 * then passes ll_pdf_layout to PdfInstructions.requestCemera.
 */
package com.mirolor.polymerization.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.hjq.bar.OnTitleBarListener
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.teprinciple.mailsender.MailSender
import com.mirolor.polymerization.R
import com.mirolor.polymerization.bean.BindNumberInfoBean
import com.mirolor.polymerization.bean.ColdChainInfoBean
import com.mirolor.polymerization.bean.MapInfoBean
import com.mirolor.polymerization.bean.TemperatureInfoBean
import com.mirolor.polymerization.helper.DateUtil
import com.mirolor.polymerization.helper.MPAndroidChart.TemperatureUtilsTool
import com.mirolor.polymerization.helper.PdfInstructions
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.helper.map.AMapUtilsTool
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.ProductInfoPDFContract
import com.mirolor.polymerization.ui.presenter.ProductInfoPDFPresenter
import com.mirolor.utils.DensityUtil

import kotlinx.android.synthetic.main.activity_product_info_p_d_f.*

import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Acts as three things: the presenter's view, the click listener for every view registered in
 * initView, and the MailSender listener. The MailSender callbacks onSuccess and onError put the
 * live map back in place of the captured image.
 */
class ProductInfoActivity : MvpActivity<ProductInfoPDFPresenter>(), ProductInfoPDFContract.view,
    View.OnClickListener, MailSender.OnMailSendListener{

    override fun createPresenter(): ProductInfoPDFPresenter {
        return ProductInfoPDFPresenter()
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_product_info_p_d_f
    }

    override fun getTitleId(): Int {
        return R.id.tb_product_pdf_title
    }

    /**
     * Order matters here. setMapWH fills map_width and map_height before any capture needs them.
     * The saved state is kept in bundles because the map's onCreate runs only when warningTimer
     * finishes, not here.
     */
    override fun initView(savedInstanceState: Bundle?) {

        tv_modify_transport_state.setOnClickListener(this)
        tv_modify_warning_state.setOnClickListener(this)
        ll_tem_seven.setOnClickListener(this)
        ll_tem_select.setOnClickListener(this)
        ll_tem_all.setOnClickListener(this)
        ll_tem_time_start.setOnClickListener(this)
        ll_tem_time_end.setOnClickListener(this)
        tv_tem_time_post.setOnClickListener(this)
        tv_show_label.setOnClickListener(this)
        ll_lable_01.setOnClickListener(this)
        ll_lable_02.setOnClickListener(this)
        ll_lable_03.setOnClickListener(this)
        ll_lable_04.setOnClickListener(this)

        setMapWH()
        mMapView = findViewById<MapView>(R.id.mv_map)
        bundles = savedInstanceState
        if (intent!=null){
            // getStringExtra gives a nullable String, so a missing "id" extra becomes the text
            // "null" through toString, not an empty string. This id is the chainId for the record,
            // bound-count, transport and warning requests.
            id = intent.getStringExtra("id").toString()
            try {
                // An absent label_id leaves the empty string, which makes getInfoPDF request the
                // temperature and map data by id instead.
                label_id = intent.getStringExtra("label_id") ?: ""
            } catch (e: Exception) {
            }
        }

        setWarningTimes()

        // The timer finishes after about 1200 ms. Its onFinish creates the map and counts as one
        // of the two events setMapInfo waits for.
        warningTimer?.start()

    }

    /**
     * Runs the first data load. The title bar's right button opens the export options and its left
     * button closes the screen.
     */
    override fun initData() {

        mc_map_container.setScrollView(ncv_scroll_view);

        tb_product_pdf_title.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {
                showDialogPdfOptions()
            }
        })


        // Sent once per creation. The tabs and label choices later resend only the temperature and
        // map parts, never the record request.
        getInfoPDF()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The delayed map set-up and capture must not reach the destroyed map and views.
        warningTimer?.cancel()
        timerset2?.cancel()
        mMapView?.onDestroy()
    }

    /**
     * The bound-count request is sent on every resume, not in initData, so the counts are
     * refreshed each time the user comes back, for example from ProductListActivity.
     */
    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
        val hashMap: HashMap<String, String> =  HashMap<String, String>()
        hashMap.put("chainId",id)
        // chainId is always the record id here, even after a label has been picked.
        presenter.postBindNumber(hashMap)
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    /**
     * The map's state goes into outState here and comes back through bundles when the delayed
     * onCreate runs.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView?.onSaveInstanceState(outState)
    }
    /**
     * Tracks whether tv_label_id is shown. tv_show_label flips this flag and its own text
     * together.
     */
    var lable_id_show = false
    private var warningTimer: CountDownTimer? = null
    private var timerset2: CountDownTimer? = null
    // 绑定数量详情id
    var id = ""
    //    温度和地图的id
    var label_id = ""
    /**
     * These are the bounds of the date picker's range, which DateUtil reads as year, month and
     * day. Both defaults are non-empty, so the checks in onClick let the start and end pickers
     * open.
     */
    var tem_time_start ="2000-1-1 00:00:00"
    var tem_time_end ="2100-12-31 00:00:00"
    /**
     * Set only by the picker. selectTimeTem needs both and compares them in milliseconds.
     */
    var tem_date_start: Date? =  null
    var tem_date_end: Date? =  null
    /**
     * Display name chosen in the transport dialog. It is written to the views only when the change
     * succeeds.
     */
    var transportStatus = ""
    var aMap: AMap? = null
    var mMapView: MapView? = null
    var bundles: Bundle? = null

    var mapInfo: MapInfoBean? = null
    //   地图图片的长款
    var map_width = 0
    /**
     * Filled by setMapWH and used by Glide as the target size when the captured map image is
     * loaded.
     */
    var map_height = 0
    /**
     * True only when setDataInfo last saw status "10" or "20". Only then does
     * tv_modify_warning_state open the warning dialog.
     */
    var if_warning_solve = false

    // 温度和地图用的id
    var mapAndTemperature_id = ""
    /**
     * Stays empty until a label is returned from LableListActivity. Once it is non-empty, the tab
     * and date requests use mapAndTemperature_id as chainId instead of id. Every map reply
     * overwrites mapAndTemperature_id with its deviceCode.
     */
    var if_return = ""

    /**
     * Dispatches clicks from the views registered in initView. Any other id matches no branch and
     * does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_modify_transport_state -> {
                transportStateModifyDialog()
            }
            R.id.tv_modify_warning_state -> {
                // The warning dialog opens only when the last record reply had status "10" or
                // "20". Otherwise the tap is ignored.
                if (if_warning_solve){
                    warningSolveDialog()
                }
            }
            R.id.ll_tem_seven->{
                setTemTitle("seven")
            }
            R.id.ll_tem_select->{
                setTemTitle("select")
            }
            R.id.ll_tem_all->{
                setTemTitle("all")
            }
            R.id.ll_tem_time_start->{
                if (!tem_time_start.equals("")&&!tem_time_end.equals("") )
                showSelectTime(1)
            }
            R.id.ll_tem_time_end->{
                if (!tem_time_start.equals("")&&!tem_time_end.equals("") )
                    showSelectTime(2)
            }
            // Nothing is sent until both dates are picked and in order; see selectTimeTem.
            R.id.tv_tem_time_post->{
                selectTimeTem()
            }
            R.id.tv_show_label->{
                if (!lable_id_show){
                    tv_label_id.visibility = View.VISIBLE
                    tv_show_label.text = "隐藏冷链"
                    lable_id_show=true
                }else{
                    tv_label_id.visibility = View.GONE
                    tv_show_label.text = "显示冷链"
                    lable_id_show=false
                }
            }
            R.id.ll_lable_01 -> {
                // Remembered so that setlablebackground highlights this tab when LableListActivity
                // returns a result. The three label tabs differ only in this value and the "type"
                // extra, and all use request code 1.
                selectLableType = 1
                val intent = Intent(this, LableListActivity::class.java)
                intent.putExtra("f_id",id)
                intent.putExtra("type","1")
                startActivityForResult(intent,1)
            }
            R.id.ll_lable_02 -> {
                selectLableType = 2
                val intent = Intent(this, LableListActivity::class.java)
                intent.putExtra("f_id",id)
                intent.putExtra("type","2")
                startActivityForResult(intent,1)
            }
            R.id.ll_lable_03 -> {
                selectLableType = 3
                val intent = Intent(this, LableListActivity::class.java)
                intent.putExtra("f_id",id)
                intent.putExtra("type","3")
                startActivityForResult(intent,1)
            }
            R.id.ll_lable_04 -> {
                // Opens the product list without expecting a result. selectLableType and the
                // highlighted tab stay unchanged.
                val intent = Intent(this, ProductListActivity::class.java)
                intent.putExtra("f_id",id)
                startActivity(intent)
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 1 that carries an "id" extra is used. A
        // cancelled pick or a missing extra leaves the map, the chart and if_return as they were.
        if (resultCode == RESULT_OK && requestCode == 1) {
            val resultData = data?.getStringExtra("id")
            if (resultData != null) {
                // Marks that a label was picked, so setTemTitle and selectTimeTem switch to
                // mapAndTemperature_id for chainId.
                if_return ="return"
                postMapAndTemperatureInfo(1,resultData)
            }
        }
    }

    /**
     * Highlights the chosen label tab, then requests the last seven days of map and temperature
     * data for the returned id (searchTag 0, empty start and end). The tab styling set by
     * setTemTitle is not touched.
     */
    private fun postMapAndTemperatureInfo(type:Int,mapAndTemperature_id:String){
        setlablebackground()
        val hashMap: HashMap<String, Any> = HashMap<String, Any>()
        hashMap.put("chainId",mapAndTemperature_id)
        hashMap.put("searchTag",0) // 按近七天
        hashMap.put("startTime","")
        hashMap.put("endTime","")
        val json: String = Gson().toJson(hashMap)   // 使用Gson 将map转字符串json
        presenter.postMapInfo(json)

        val hashMap1: HashMap<String, Any> = HashMap<String, Any>()
        hashMap1.put("chainId",mapAndTemperature_id)
        hashMap1.put("searchTag",0) // 按近七天
        hashMap1.put("startTime","")
        hashMap1.put("endTime","")
        val json1: String = Gson().toJson(hashMap1)   // 使用Gson 将map转字符串json
        presenter.postTemperatureInfo(json1)
        // The id is stored only after both requests are sent. The map reply then overwrites it
        // with its deviceCode.
        this.mapAndTemperature_id = mapAndTemperature_id
    }








    /**
     * Builds the map-creation timer but does not start it; initView starts it. The 1400 ms
     * interval is longer than the 1200 ms total, onTick is empty, and all the work happens in
     * onFinish.
     */
    fun setWarningTimes(){
        warningTimer = object : CountDownTimer(1200L, 1400L)
        {

            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // The MapView gets its onCreate only now, with the state saved in initView. Until
                // this runs, aMap is null, so every aMap?. call elsewhere, such as in setMapInfo
                // and mapScreenShot, is skipped.
                mMapView?.onCreate(bundles)
                // aMap is fetched once and reused afterwards.
                if (aMap ==null){
                    aMap = mMapView?.map
                }
                val setting = aMap?.uiSettings
                //地图层 缩放按钮
                setting?.isZoomControlsEnabled = false
                setting?.isAllGesturesEnabled=true
                // This counter joins two events that can finish in either order: this timer
                // creating the map, and postMapInfoSuccess storing the route data. Each event adds
                // one, and setMapInfo draws once the count reaches 2, so each later reply redraws.
                map_number+=1
                // Draws right away if the map reply came first. Otherwise setMapInfo returns, and
                // postMapInfoSuccess draws later.
                setMapInfo()
            }
        }
    }


    /**
     * Shows the export choice: tv_pdf_local leads to mapScreenShot(0) and tv_pdf_mailbox to
     * mapScreenShot(1). The later setCanceledOnTouchOutside(true) overrides the earlier false, so
     * a touch outside closes the dialog.
     */
    fun showDialogPdfOptions() {
        val mDialog = Dialog(getActivity(), R.style.DialogTheme)
        val inflate = View.inflate(getActivity(), R.layout.dialog_pdf_option, null)
        val tv_pdf_close = inflate.findViewById<TextView>(R.id.tv_pdf_local)
        val tv_pdf_confirm = inflate.findViewById<TextView>(R.id.tv_pdf_mailbox)
        mDialog.setContentView(inflate)
        mDialog.setCanceledOnTouchOutside(false)
        val dialogWindow = mDialog.window
        dialogWindow?.setGravity(Gravity.CENTER)
        dialogWindow?.setWindowAnimations(R.style.main_menu_animStyle)
        dialogWindow?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mDialog.setCancelable(true)
        mDialog.setCanceledOnTouchOutside(true)
        mDialog.show()
//        本地保存青
        tv_pdf_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Both options ask for storage permission first, since both write the capture to
                // storage.
                XXPermissions.with(getActivity())
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request(object : OnPermission {
                        override fun noPermission(denied: List<String>, quick: Boolean) {
                            ToastUtil.showToast(
                                    getActivity(),
                                    "未授予相关权限，无法进行下一步操作！"
                            )
                        }

                        override fun hasPermission(granted: List<String>, all: Boolean) {
                            // Runs only when the permission is granted. A denial shows a toast and
                            // nothing is captured.
                            mapScreenShot(0)
                        }
                    })
                // The dialog closes as soon as the request is sent, without waiting for the
                // permission result.
                mDialog.dismiss()
            }
        })
//        邮箱发送请求
        tv_pdf_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                XXPermissions.with(getActivity())
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request(object : OnPermission {
                        override fun noPermission(denied: List<String>, quick: Boolean) {
                            ToastUtil.showToast(getActivity(), "未授予相关权限，无法进行下一步操作！")
                        }

                        override fun hasPermission(granted: List<String>, all: Boolean) {
                            mapScreenShot(1)
                        }
                    })
                mDialog.dismiss()
            }
        })
    }

    var activity_if_one = true
    /**
     * Called by MailSender when the mail has been sent. It restores the live map that
     * mapScreenShot replaced with the captured image.
     */
    override fun onSuccess() {
        mv_pdf_map.visibility = View.VISIBLE
        iv_map_image.visibility = View.GONE
        Toast.makeText(this, "pdf报告已发到到您的邮箱", Toast.LENGTH_SHORT).show()
    }

    /**
     * Restores the views as onSuccess does, and also ends the loading state through showComplete
     * before showing the failure toast.
     */
    override fun onError(error: Throwable) {
        mv_pdf_map.visibility = View.VISIBLE
        iv_map_image.visibility = View.GONE
        showComplete()
        Toast.makeText(this, "pdf报告已发失败", Toast.LENGTH_SHORT).show()
    }

    /**
     * The record request always uses id. Temperature and map use label_id when the intent carried
     * one, and id otherwise. Both start at the last seven days (searchTag 0 with empty times), and
     * the same JSON text goes to both calls.
     */
    private fun getInfoPDF() {
        val hashMap: HashMap<String, String> = HashMap<String, String>()
        hashMap.put("chainId",id)
        presenter.postProductInfoPDF(hashMap)
        if (label_id!=""){
            val hashMap3: HashMap<String, Any> = HashMap<String, Any>()
            hashMap3.put("chainId",label_id)
            hashMap3.put("searchTag",0) // 按近七天
            hashMap3.put("startTime","")
            hashMap3.put("endTime","")
            val json3: String = Gson().toJson(hashMap3)   // 使用Gson 将map转字符串json
            presenter.postTemperatureInfo(json3)

            val json4: String = Gson().toJson(hashMap3)   // 使用Gson 将map转字符串json
            presenter.postMapInfo(json4)
        }else{
            val hashMap2: HashMap<String, Any> = HashMap<String, Any>()
            hashMap2.put("chainId",id)
            hashMap2.put("searchTag",0) // 按近七天
            hashMap2.put("startTime","")
            hashMap2.put("endTime","")
            val json2: String = Gson().toJson(hashMap2)   // 使用Gson 将map转字符串json
            presenter.postTemperatureInfo(json2)
            val json5: String = Gson().toJson(hashMap2)   // 使用Gson 将map转字符串json
            presenter.postMapInfo(json5)
        }
    }

    /**
     * Any null text field shows "N/A". The status code sets the colours and whether the warning
     * dialog may open: "00" disables it, "10" and "20" enable it. Any other code keeps the
     * previous colours and flag.
     */
    private fun setDataInfo(cole_chain_data: ColdChainInfoBean.DataBean) {
        tv_cole_chain_01.text = cole_chain_data.chainName ?: "N/A"
        tv_cole_chain_02.text = cole_chain_data.chainCode ?: "N/A"
        tv_cole_chain_03.text = cole_chain_data.packageTypeName ?: "N/A"
        tv_cole_chain_04.text = cole_chain_data.productName ?: "N/A"
        tv_cole_chain_05.text = cole_chain_data.num ?: "N/A"
        tv_cole_chain_06.text = cole_chain_data.startTime ?: "N/A"
        tv_cole_chain_07.text = cole_chain_data.transportStatusName ?: "N/A"
        tv_cole_chain_08.text = cole_chain_data.userName ?: "N/A"
        tv_cole_chain_09.text = cole_chain_data.telephone ?: "N/A"

        when (cole_chain_data.status) {
            "00" -> {
                tv_cole_chain_07.setTextColor(resources.getColor(R.color.text_27))
                tv_modify_warning_state.setBackgroundResource(R.color.text_26)
                if_warning_solve = false
            }
            "10" -> {
                tv_cole_chain_07.setTextColor(resources.getColor(R.color.text_28))
                tv_modify_warning_state.setBackgroundResource(R.color.text_28)
                if_warning_solve = true
            }
            "20" -> {
                tv_cole_chain_07.setTextColor(resources.getColor(R.color.text_29))
                tv_modify_warning_state.setBackgroundResource(R.color.view_background_4)
                if_warning_solve = true
            }
            else -> {

            }
        }
        // Unlike the fields above, this text has no "N/A" fallback.
        tv_modify_transport_state.setText(cole_chain_data.transportStatusName)
    }


    /**
     * map_width becomes the full screen width in pixels, and map_height is 295 dp converted by
     * DensityUtil.dip2px. Both sizes are applied later to the captured map image.
     */
    fun setMapWH(){
        val widthPx: Int
        val heightPx: Int

        val display = windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        val dw = displayMetrics.widthPixels.toFloat()

        heightPx = DensityUtil.dip2px(this, 295f)
        widthPx = DensityUtil.dip2px(this, 10f)
        map_width = dw.toInt()
        map_height = heightPx
    }

    /**
     * Counts finished map creations plus received map replies. Suppose the reply comes first: the
     * count goes from 0 to 1 and nothing is drawn. The timer then makes it 2 and the route is
     * drawn. A later tab change brings a new reply, makes it 3, and redraws.
     */
    var map_number = 0
    private fun setMapInfo(){
        // A value below 2 returns without drawing. This covers the case where only one of
        // the map and the route data is ready. Each drawing replaces the earlier route.
        if (map_number>=2){
            aMap?.clear()
            var arrayList: ArrayList<LatLng> = ArrayList();
            var markerOptions2 = MarkerOptions()
            var markerOptions = MarkerOptions()
            // Any exception inside, such as a null points list, status or transportType, is caught
            // and ignored. The map then stays cleared with nothing drawn.
            try {
                val points: List<MapInfoBean.PointsBean> = mapInfo?.data?.points!!

                // Every point goes into the route list. The start marker is set to the first point
                // on each pass, and the end marker to the point on the final pass, so a single
                // point gives both markers the same position.
                for ((i, item) in points.withIndex()) {
                    // 标记点
                    arrayList.add(LatLng(points[i].lat.toDouble(), points[i].lng.toDouble()))
                    markerOptions2.position(LatLng(points[0].lat.toDouble(), points[0].lng.toDouble()))
                    if (i==points.size-1){
                        markerOptions.position(LatLng(points[i].lat.toDouble(), points[i].lng.toDouble()))
                    }
                }
                AMapUtilsTool.setConten(this)
                // The route list sets the camera bounds and the line. The end marker also receives
                // the reply's status and transportType.
                AMapUtilsTool.setLatLngBounds(arrayList,aMap,110)
                AMapUtilsTool.setRouteMap(arrayList,aMap,this)
                AMapUtilsTool.setStartMap(markerOptions2,aMap)
                AMapUtilsTool.setEndMap(markerOptions,aMap,mapInfo?.data!!.status!!,mapInfo?.data!!.transportType!!)
            }catch ( e:Exception){

            }
        }
    }

    //    地图信息
    override fun postMapInfoSuccess(data: MapInfoBean) {
        // The reply is kept for setMapInfo and counts toward map_number. Its deviceCode becomes
        // both the text of tv_label_id and mapAndTemperature_id, which later tab requests use once
        // if_return is set.
        mapInfo = data
        map_number++
        tv_label_id.text = data.data.deviceCode
        mapAndTemperature_id = data.data.deviceCode
        setMapInfo()
    }

    /**
     * A failed reply leaves map_number and the drawn route unchanged.
     */
    override fun postMapInfoError(msg: String) {
    }


    
    /**
     * Fills the info block and sets the warning flag through setDataInfo.
     */
    override fun postProductInfoPDFSuccess(data: ColdChainInfoBean) {
        val cole_Chain_Data: ColdChainInfoBean.DataBean = data.data
        setDataInfo(cole_Chain_Data)
    }

    override fun postProductInfoPDFError(msg: String) {

    }

    //    绑定数量
    override fun postBindNumberSuccess(data: BindNumberInfoBean) {
        // Each count is the size of one list in the reply. A null list makes the nullable size
        // print as "null", and a thrown exception leaves that view unchanged. Separate try blocks
        // keep one failure from skipping the rest.
        try {
            tv_binding_01.text = data.data.`_$10`?.size.toString()
        }catch ( e:Exception){

        }
        try {
            tv_binding_02.text = data.data.`_$11`?.size.toString()
        }catch ( e:Exception){

        }
        try {
            tv_binding_03.text = data.data.`_$20`?.size.toString()
        }catch ( e:Exception){

        }

        // childNum is shown as given, outside any try block.
        tv_binding_04.text = data.data.childNum
    }

    override fun postBindNumberError(msg: String) {
    }

    /**
     * Stays 0 until a label tab is tapped. setlablebackground changes backgrounds only for 1, 2 or
     * 3, and each time it does, ll_lable_04 gets the plain background.
     */
    var selectLableType = 0
    fun setlablebackground(){
        when(selectLableType){
            1->{
                ll_lable_01.setBackgroundResource(R.drawable.view_bg_layout_01_1dp_8dp)
                ll_lable_02.setBackgroundResource(R.drawable.view_bg_layout_01_8dp)
                ll_lable_03.setBackgroundResource(R.drawable.view_bg_layout_01_8dp)
                ll_lable_04.setBackgroundResource(R.drawable.view_bg_layout_01_8dp)
            }
            2->{
                ll_lable_01.setBackgroundResource(R.drawable.view_bg_layout_01_8dp)
                ll_lable_02.setBackgroundResource(R.drawable.view_bg_layout_01_1dp_8dp)
                ll_lable_03.setBackgroundResource(R.drawable.view_bg_layout_01_8dp)
                ll_lable_04.setBackgroundResource(R.drawable.view_bg_layout_01_8dp)
            }
            3->{
                ll_lable_01.setBackgroundResource(R.drawable.view_bg_layout_01_8dp)
                ll_lable_02.setBackgroundResource(R.drawable.view_bg_layout_01_8dp)
                ll_lable_03.setBackgroundResource(R.drawable.view_bg_layout_01_1dp_8dp)
                ll_lable_04.setBackgroundResource(R.drawable.view_bg_layout_01_8dp)
            }
        }
    }


    //    温度信息
    override fun postTemperatureInfoSuccess(data: TemperatureInfoBean) {
        // A non-empty temps list shows the chart filled by TemperatureUtilsTool. An empty list
        // shows the ll_tem_null placeholder and a toast.
        if (data.data.temps.size>0){
            ll_tem_null.visibility = View.GONE
            pdf_line_chart.visibility = View.VISIBLE
            TemperatureUtilsTool.formatData(data,this,pdf_line_chart)
        }else{
            ll_tem_null.visibility = View.VISIBLE
            pdf_line_chart.visibility = View.GONE
            ToastUtil.showToast(this,"暂无温度数据！")
        }
    }
    /**
     * On failure the placeholder shows without a toast.
     */
    override fun postTemperatureInfoError(msg: String) {
        ll_tem_null.visibility = View.VISIBLE
        pdf_line_chart.visibility = View.GONE
    }
    /**
     * "select" only changes the tab styling and shows the date row. Its request is sent by
     * tv_tem_time_post through selectTimeTem. "seven" and "all" reload both the temperature and
     * the map right away.
     */
    private fun setTemTitle(type: String) {
        // A type string that matches no branch changes nothing.
        when (type) {
            "seven" -> {
                ll_tem_select_time.visibility = View.GONE
                tv_seven_text.setTextColor(resources.getColor(R.color.text_02))
                tv_seven_text.textSize = 14F
                tv_seven_line_1.visibility = View.VISIBLE

                tv_select_text.setTextColor(resources.getColor(R.color.text_07))
                tv_select_text.textSize = 14F
                tv_select_line_2.visibility = View.INVISIBLE
                iv_select_image.setImageResource(R.mipmap.temperaturd_select_time_01)

                tv_all_text.setTextColor(resources.getColor(R.color.text_07))
                tv_all_text.textSize = 14F
                tv_all_line_3.visibility = View.INVISIBLE

                // chainId follows if_return. Once a label has come back, it is
                // mapAndTemperature_id: the returned id, later replaced by the map reply's
                // deviceCode. Otherwise it is the record id.
                val hashMap: HashMap<String, Any> = HashMap<String, Any>()
                if (if_return!=""){
                    hashMap.put("chainId",mapAndTemperature_id)
                }else{
                    hashMap.put("chainId",id)
                }
                hashMap.put("searchTag",0) // 按近七天
                hashMap.put("startTime","")
                hashMap.put("endTime","")
                val json: String = Gson().toJson(hashMap)   // 使用Gson 将map转字符串json
                presenter.postTemperatureInfo(json)

                val json1: String = Gson().toJson(hashMap)   // 使用Gson 将map转字符串json
                presenter.postMapInfo(json1)

            }
            "select" -> {
                ll_tem_select_time.visibility = View.VISIBLE
                tv_seven_text.setTextColor(resources.getColor(R.color.text_07))
                tv_seven_text.textSize = 14F
                tv_seven_line_1.visibility = View.INVISIBLE

                tv_select_text.setTextColor(resources.getColor(R.color.text_02))
                tv_select_text.textSize = 14F
                tv_select_line_2.visibility = View.VISIBLE
                iv_select_image.setImageResource(R.mipmap.temperaturd_select_time_02)

                tv_all_text.setTextColor(resources.getColor(R.color.text_07))
                tv_all_text.textSize = 14F
                tv_all_line_3.visibility = View.INVISIBLE
            }
            "all" -> {
                ll_tem_select_time.visibility = View.GONE
                tv_seven_text.setTextColor(resources.getColor(R.color.text_07))
                tv_seven_text.textSize = 14F
                tv_seven_line_1.visibility = View.INVISIBLE

                tv_select_text.setTextColor(resources.getColor(R.color.text_07))
                tv_select_text.textSize = 14F
                tv_select_line_2.visibility = View.INVISIBLE
                iv_select_image.setImageResource(R.mipmap.temperaturd_select_time_01)

                tv_all_text.setTextColor(resources.getColor(R.color.text_02))
                tv_all_text.textSize = 14F
                tv_all_line_3.visibility = View.VISIBLE

                // Same chainId choice as the seven-day tab, but with searchTag 2 and no time
                // bounds.
                val hashMap: HashMap<String, Any> = HashMap<String, Any>()
                if (if_return!=""){
                    hashMap.put("chainId",mapAndTemperature_id)
                }else{
                    hashMap.put("chainId",id)
                }
                hashMap.put("searchTag",2) // 全部
                hashMap.put("startTime","")
                hashMap.put("endTime","")
                val json: String = Gson().toJson(hashMap)   // 使用Gson 将map转字符串json
                presenter.postTemperatureInfo(json)

                val json1: String = Gson().toJson(hashMap)   // 使用Gson 将map转字符串json
                presenter.postMapInfo(json1)
            }

        }
    }

    //    获取温度
    fun selectTimeTem(){
        // Both labels must show a picked date instead of their placeholder texts. Otherwise a
        // toast reports the missing time condition.
        if (!tv_tem_time_start.text.toString().equals("开始时间")&&!tv_tem_time_end.text.toString().equals("结束时间")){
            // Start minus end in milliseconds. Only a start strictly earlier than the end gives a
            // negative value and sends the request. Picking the same day for both gives 0 and the
            // ordering toast.
            val end_time = tem_date_start!!.time-tem_date_end!!.time
            if (end_time<0){
                val hashMap: HashMap<String, Any> = HashMap<String, Any>()
                if (if_return!=""){
                    hashMap.put("chainId",mapAndTemperature_id)
                }else{
                    hashMap.put("chainId",id)
                }
                hashMap.put("searchTag",1) // 按时间
                // The times are the yyyy-MM-dd texts from getTime, sent with searchTag 1 for a
                // time range.
                hashMap.put("startTime",tv_tem_time_start.text.toString())
                hashMap.put("endTime",tv_tem_time_end.text.toString())
                val json: String = Gson().toJson(hashMap)   // 使用Gson 将map转字符串json
                presenter.postTemperatureInfo(json)

                val json1: String = Gson().toJson(hashMap)   // 使用Gson 将map转字符串json
                presenter.postMapInfo(json1)

            }else{
                ToastUtil.showToast(this, "起始时间不能大于结束时间")
            }
        }else{
            ToastUtil.showToast(this, "缺少时间条件")
        }
    }

    /**
     * The picker allows dates from tem_time_start to tem_time_end and opens on today. Code 1
     * writes the start label and tem_date_start, code 2 the end ones. After an end pick, if a
     * start is also shown, the post button gets its active background and text colour.
     */
    private fun showSelectTime(code: Int) {
        val calendarStart = Calendar.getInstance()
        val calendarEnd = Calendar.getInstance()
        val currentDate = Calendar.getInstance()

        if (!tem_time_start.equals("") ){
            // Only the year, month and day are passed to the calendar, so its time of day stays at
            // the current time.
            calendarStart.set(DateUtil.getYear(tem_time_start),DateUtil.getMonth(tem_time_start),DateUtil.getDay(tem_time_start))
        }

        if (!tem_time_end.equals("")){
            calendarEnd.set(DateUtil.getYear(tem_time_end),DateUtil.getMonth(tem_time_end),DateUtil.getDay(tem_time_end))
        }

        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { time, v ->
            when (code) {
                1 -> {
                    tv_tem_time_start.text = getTime(time)
                    tem_date_start = time
                }
                2 -> {
                    tv_tem_time_end.text = getTime(time)
                    tem_date_end = time
                    if (!tv_tem_time_start.text.toString().equals("开始时间")&&!tv_tem_time_end.text.toString().equals("结束时间")){
                        tv_tem_time_post.setBackgroundResource(R.drawable.view_bg_layout_03_2dp_true)
                        tv_tem_time_post.setTextColor(resources.getColor(R.color.text_01))
                    }
                }
            }
        }) .setRangDate(calendarStart,calendarEnd).setDate(currentDate).build()
        pvTime.show()
    }
    /**
     * Formats a date as year-month-day. The same text is shown in the time labels and sent as
     * startTime and endTime.
     */
    fun getTime(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }




    /**
     * PdfInstructions.PdfInstructionsContent receives the map view, the image view and this
     * activity before the capture starts. The two-argument callback then saves the bitmap as a PNG
     * and loads it into iv_map_image at map_width by map_height. It swaps that image in for the
     * live map, and after about one second passes the layout and code to
     * PdfInstructions.requestCemera. If aMap has not been created yet, nothing happens.
     */
    fun mapScreenShot(code:Int) {
        PdfInstructions.PdfInstructionsContent(findViewById<MapView>(R.id.mv_pdf_map),findViewById<ImageView>(R.id.iv_map_image),this)
        //对地图进行截屏
        aMap?.getMapScreenShot(object : AMap.OnMapScreenShotListener {
            override fun onMapScreenShot(bitmap: Bitmap?) {
                //bitmap为对应的截屏图片
            }

            override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {
                try {
                    val simpleDate = SimpleDateFormat("yyyyMMddHHmmss")
                    //获取手机SDCard的路径
                    val sdDir = Environment.getExternalStorageDirectory()
                    //设置地图截图文件保存地址：
                    val tempPath = sdDir.path + "/test_" + simpleDate.format(Date()) + ".png"

                    // A null bitmap skips everything below and shows no message.
                    if (bitmap != null) {
                        val fos = FileOutputStream(tempPath)
                        val b = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)


                        try {
                            fos.flush()
                            fos.close()
                            val buffer = StringBuffer()
                            if (b) buffer.append("截屏成功, ") else buffer.append("截屏失败, ")
                            // The log reports whether compression succeeded and, from status,
                            // whether the map had finished rendering when it was captured.
                            if (status != 0) buffer.append("地图渲染完成，截屏无网格") else buffer.append("地图未渲染完成，截屏有网格")
                            Log.e("高德地图截图:  ", buffer.toString() + ", 位置为：" + tempPath)

                            Log.e("地图控件尺寸",""+map_width+";"+map_height)
                            if (tempPath.length>0){
                                val options: RequestOptions = RequestOptions()
                                    .placeholder(R.mipmap.image_fail_02)
                                    .error(R.mipmap.image_fail_02)
                                    .override(map_width, map_height)
                                    .centerCrop()

                                // Glide scales the saved file to the map's size with centerCrop. A
                                // failed load shows a toast and the placeholder image, and
                                // requestCemera is not reached.
                                Glide.with(getActivity())
                                    .load(tempPath)
                                    .apply(options)
                                    .listener(object: RequestListener<Drawable?> {
                                        override fun onLoadFailed(
                                            e: GlideException?,
                                            model: Any?,
                                            target: Target<Drawable?>?,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            ToastUtil.showToast(getActivity(),"截取地图失败信息，无法保存pdf报告！")
                                            // Returning false lets Glide still put the error image
                                            // into the target.
                                            return false
                                        }

                                        override fun onResourceReady(
                                            resource: Drawable?,
                                            model: Any?,
                                            target: Target<Drawable?>?,
                                            dataSource: DataSource?,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            val mv_pdf_map:MapView = findViewById<MapView>(R.id.mv_pdf_map)
                                            // With the live map hidden and the still image shown,
                                            // the layout handed on below holds the captured
                                            // picture where the map was. The mail listener's
                                            // onSuccess and onError switch the two back.
                                            mv_pdf_map.visibility = View.GONE
                                            iv_map_image.visibility = View.VISIBLE
                                            // Kept in a field so onDestroy can cancel it. It fires
                                            // once, so requestCemera runs about one second after
                                            // the views are swapped.
                                            timerset2 =
                                                object : CountDownTimer(1000L, 800L) {
                                                override fun onTick(millisUntilFinished: Long) {

                                                }
                                                override fun onFinish() {
                                                    // code is 0 when the local option was chosen in
                                                    // showDialogPdfOptions and 1 when the mailbox option
                                                    // was chosen.
                                                    PdfInstructions.requestCemera(code,findViewById<LinearLayout>(R.id.ll_pdf_layout))
                                                }
                                            }
                                            timerset2?.start()
                                            // Returning false lets Glide set the loaded image into
                                            // iv_map_image as usual.
                                            return false
                                        }

                                    })
                                    .into(findViewById<ImageView>(R.id.iv_map_image))
                            }else{
                                ToastUtil.showToast(getActivity(),"截取地图失败信息，无法保存pdf报告！")
                            }

                        } catch (e: IOException) {
                            ToastUtil.showToast(getActivity(),"截取地图失败信息，无法保存pdf报告！")
                            Log.e("Exception", e.toString())
                        }
                    }
                }catch ( e:Exception){
                    // Any other failure, such as the file failing to open, ends in the same toast.
                    ToastUtil.showToast(getActivity(),"截取地图失败信息，无法保存pdf报告！")
                    Log.e("Exception", e.toString())
                }

            }

        })
    }



    /**
     * transportStatus holds the name picked in the dialog, and on success it replaces the text of
     * both views. While it is still empty, only the toast appears.
     */
    override fun transportStateModifySuccess(msg: String) {
        ToastUtil.showToast(this,msg)
        if (!transportStatus.equals("")){
            tv_cole_chain_07.setText(transportStatus)
            tv_modify_transport_state.setText(transportStatus)
        }
    }

    override fun transportStateModifyError(msg: String) {
        ToastUtil.showToast(this,msg)
    }

    /**
     * Applies the same colours as status "00" in setDataInfo. if_warning_solve is not changed
     * here.
     */
    override fun warningSolveSuccess(msg: String) {
        tv_cole_chain_07.setTextColor(resources.getColor(R.color.text_27))
        tv_modify_warning_state.setBackgroundResource(R.color.text_26)

        ToastUtil.showToast(this,msg)
    }

    override fun warningSolveError(msg: String) {
        ToastUtil.showToast(this,msg)
    }


    /**
     * Each option sends chainId with its code ("00", "10" or "20") as a map. It also stores the
     * matching display name in transportStatus for transportStateModifySuccess. The dialog sits at
     * the bottom, and a touch outside closes it.
     */
    private fun transportStateModifyDialog() {
        val mDialog = Dialog(this, R.style.DialogTheme)
        val inflate = View.inflate(this, R.layout.dialog_state_transport, null)

        val tv_transport_state_01 = inflate.findViewById<TextView>(R.id.tv_transport_state_01)
        val tv_transport_state_02 = inflate.findViewById<TextView>(R.id.tv_transport_state_02)
        val tv_transport_state_03 = inflate.findViewById<TextView>(R.id.tv_transport_state_03)
        val tv_transport_state_close = inflate.findViewById<TextView>(R.id.tv_transport_state_close)

        mDialog.setContentView(inflate)
        mDialog.setCanceledOnTouchOutside(false)
        val dialogWindow = mDialog.window
        dialogWindow?.setGravity(Gravity.BOTTOM)
        dialogWindow?.setWindowAnimations(R.style.main_menu_animStyle)
        dialogWindow?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mDialog.setCancelable(true)
        mDialog.setCanceledOnTouchOutside(true)
        mDialog.show()
//        在库
        tv_transport_state_01.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val hashMap: HashMap<String, String> = HashMap<String, String>()
                hashMap.put("chainId",id)
                hashMap.put("transportStatus","00")
                presenter.transportStateModify(hashMap)
                // Set as soon as the request goes out. transportStateModifySuccess shows it only
                // if the change succeeds.
                transportStatus ="在库"
                mDialog.dismiss()
            }
        })
//        运输中
        tv_transport_state_02.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val hashMap: HashMap<String, String> = HashMap<String, String>()
                hashMap.put("chainId",id)
                hashMap.put("transportStatus","10")
                presenter.transportStateModify(hashMap)
                transportStatus ="运输中"
                mDialog.dismiss()
            }
        })
//        已结束
        tv_transport_state_03.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val hashMap: HashMap<String, String> = HashMap<String, String>()
                hashMap.put("chainId",id)
                hashMap.put("transportStatus","20")
                presenter.transportStateModify(hashMap)
                transportStatus ="已结束"
                mDialog.dismiss()
            }
        })
        tv_transport_state_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mDialog.dismiss()
            }
        })
    }

    /**
     * Outside touches do not close this dialog, since the last setting is false; only the close
     * button or back does. Confirm sends chainId and the typed cause as JSON, then closes the
     * dialog.
     */
    private fun warningSolveDialog() {
        val mDialog = Dialog(this, R.style.DialogTheme)
        val inflate = View.inflate(this, R.layout.dialog_warning_conteng, null)

        val tv_warning_close = inflate.findViewById<TextView>(R.id.tv_warning_close)
        val tv_warning_confirm = inflate.findViewById<TextView>(R.id.tv_warning_confirm)
        val et_warning_content = inflate.findViewById<EditText>(R.id.et_warning_content)

        mDialog.setContentView(inflate)
        mDialog.setCanceledOnTouchOutside(false)
        val dialogWindow = mDialog.window
        dialogWindow?.setGravity(Gravity.CENTER)
        dialogWindow?.setWindowAnimations(R.style.main_menu_animStyle)
        dialogWindow?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mDialog.setCancelable(true)
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.show()
//        关闭
        tv_warning_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mDialog.dismiss()
            }
        })
//        提交
        tv_warning_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Only an empty text is rejected: the dialog stays open and a toast appears. Text
                // made only of spaces still counts as content.
                if (et_warning_content.text.toString().length>0){
                    val hashMap: HashMap<String, String> = HashMap<String, String>()
                    hashMap.put("chainId",id)
                    hashMap.put("cause",et_warning_content.text.toString())
                    val json: String = Gson().toJson(hashMap)   // 使用Gson 将map转字符串json
                    presenter.warningSolve(json)
                    mDialog.dismiss()
                }else{
                    ToastUtil.showToast(this@ProductInfoActivity,"处理信息不能为空！")
                }
            }
        })
    }


}
