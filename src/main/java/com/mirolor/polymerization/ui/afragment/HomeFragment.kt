/*
 * Drives the home screen: it shows cold-chain monitoring points on an AMap map, summary counts and
 * charts, and the live weather for the device's city. initView wires the clicks and registers with
 * EventBus, and a sticky MessageEvent then creates the map. Each onResume reloads the data. With
 * no stored USER_TOKEN it draws empty charts; otherwise it asks the presenter for four data sets,
 * and their Success and Error callbacks fill or hide the matching views. Location starts only once
 * ifLocation is "true"; each fix redraws the map and starts a weather search whose result sets the
 * title temperature and icon. map_list is shared by the map-list callback, setMapData and marker
 * clicks, each of which requests details for one point by its id.
 */
package com.mirolor.polymerization.ui.afragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.weather.LocalWeatherForecastResult
import com.amap.api.services.weather.LocalWeatherLiveResult
import com.amap.api.services.weather.WeatherSearch
import com.amap.api.services.weather.WeatherSearchQuery
import com.google.gson.Gson
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.mirolor.polymerization.R
import com.mirolor.polymerization.bean.HomeColdChainInfoBean
import com.mirolor.polymerization.bean.HomeMapListBean
import com.mirolor.polymerization.bean.HomeTemperatureInfoBean
import com.mirolor.polymerization.bean.Modular04Bean
import com.mirolor.polymerization.bean.Modular05Bean
import com.mirolor.polymerization.bean.Modular05ListBean
import com.mirolor.polymerization.bean.Modular3Bean
import com.mirolor.polymerization.helper.MPAndroidChart.BarChartActivity
import com.mirolor.polymerization.helper.MPAndroidChart.LineChartActivity
import com.mirolor.polymerization.helper.MPAndroidChart.Modular3DCharts
import com.mirolor.polymerization.helper.MPAndroidChart.PieChartActivity
import com.mirolor.polymerization.helper.MPAndroidChart.TemperatureUtilsTool
import com.mirolor.polymerization.helper.MessageEvent
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.helper.map.AMapUtilsTool
import com.mirolor.polymerization.mvp.MvpLazyFragment
import com.mirolor.polymerization.ui.activity.LoginActivity
import com.mirolor.polymerization.ui.activity.Modular04Activity
import com.mirolor.polymerization.ui.activity.Modular05Activity
import com.mirolor.polymerization.ui.activity.NewsListActivity
import com.mirolor.polymerization.ui.contract.HomeFragmentContract
import com.mirolor.polymerization.ui.presenter.HomeFragmentPressnter
import com.mirolor.utils.DensityUtil

import java.text.NumberFormat

import kotlinx.android.synthetic.main.fragment_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : MvpLazyFragment<HomeFragmentPressnter>(), HomeFragmentContract.View, View.OnClickListener, AMapLocationListener, WeatherSearch.OnWeatherSearchListener {
    /**
     * Saved state from initView, handed later to mv_map.onCreate in getifMap, because the map view
     * is not created in initView.
     */
    var bundleas: Bundle? = null
    /**
     * Stays null until getifMap runs; until then every aMap?. call in setMapData does nothing, so
     * a map list that arrives earlier draws no markers.
     */
    private var aMap: AMap? = null//定义一个地图对象
    var mlocationClient: AMapLocationClient? = null//声明mlocationClient对象
    var mLocationOption: AMapLocationClientOption? = null//声明mLocationOption对象
    var myLocationStyle: MyLocationStyle? = null//定位蓝点样式类
    /**
     * Holds only entries whose lat and lng are not the string "0". It is rebuilt on each map-list
     * response and read by setMapData for markers and bounds.
     */
    var map_list:ArrayList<HomeMapListBean.DataBean> = ArrayList()
    /**
     * A value of 0.0 in either coordinate means no fix yet, and setMapData then does not use the
     * device position as a fallback point.
     */
    var latitude:Double =0.0
    var longitude:Double = 0.0
    /**
     * Compared with the string "true" in onResume and stays empty until permission is granted or a
     * "true" MessageEvent arrives.
     */
    var ifLocation:String = ""
    var modular04Data:Modular04Bean? = null //周期预警指标
    override fun createPresenter(): HomeFragmentPressnter {
        return HomeFragmentPressnter()
    }
    override fun statusBarDarkFont(): Boolean {
        return false
    }
    override fun isStatusBarEnabled(): Boolean {
        // Returns the opposite of whatever the base class answers.
        return !super.isStatusBarEnabled()
    }
    override fun initView(savedInstanceState: Bundle?) {
        // Kept because getifMap, not initView, calls mv_map.onCreate with it.
        bundleas = savedInstanceState
        // EventBus refuses a second registration of the same subscriber, hence the check. Since
        // getifMap is sticky, registering here can deliver the last MessageEvent at once and
        // create the map.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        //定义各个点击控件
        iv_news.setOnClickListener(this)
        tv_modular_04.setOnClickListener(this)
        tv_modular_05.setOnClickListener(this)
        tv_home_loging.setOnClickListener(this)
        iv_map_loction.setOnClickListener(this)
        setMapWidth()
        mc_map_container.setScrollView(sv_scroll_view)
    }
    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The MapView keeps its own state and only saves it through this forwarded call.
        mv_map.onSaveInstanceState(outState)
    }
    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        mv_map.onResume()
        // Runs on every resume, so a logged-in user's four data requests are sent again each time
        // the screen returns.
        getUserDataInfo()
        // ifLocation becomes "true" only after permission is granted or a "true" event arrives.
        // Each resume then starts a new location client in place of the earlier one.
        if(ifLocation == "true"){
            getMapLocation()
        }
        // The stored title replaces the layout's text only when it is not empty.
        if(SPUtils.get("HOME_TITLE","") !=""){
            tv_home_title.text = SPUtils.get("HOME_TITLE","").toString()
        }
        // Visibility is reapplied on each resume, so switch values changed elsewhere take effect
        // on return.
        setHomeModularShow()
    }

    override fun onPause() {
        super.onPause()
        mv_map.onPause()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The map view, the location client and EventBus are let go with the view, so no
        // callback reaches a dead fragment.
        mv_map.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (null != mlocationClient) {
            mlocationClient?.onDestroy()
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }
    override fun initData() {

    }
    override fun getTitleId(): Int = R.id.rl_home_title
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_home_loging -> {//登陆
                startActivity(LoginActivity::class.java)
            }
            R.id.tv_modular_04 -> {//数字化周期预警指标
                startActivity(Modular04Activity::class.java)
            }
            R.id.tv_modular_05 -> {//地区分布
                startActivity(Modular05Activity::class.java)
            }
            R.id.iv_news -> {//消息通知
                startActivity(NewsListActivity::class.java)
            }
            R.id.iv_map_loction ->{//地图定位
                // All five permissions are asked for in one request. On grant, the fragment
                // locates at once and redraws the map from the list it already has, and the flag
                // makes later resumes locate too.
                XXPermissions.with(activity).
                permission("android.permission.ACCESS_FINE_LOCATION","android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.INTERNET","android.permission.ACCESS_WIFI_STATE").
                request(object :OnPermission {
                    override fun hasPermission(granted: List<String>, isAll: Boolean) {
                        ifLocation = "true"
                        getMapLocation()
                        setMapData()
                    }
                    override fun noPermission(denied: List<String>,quick: Boolean) {
                        activity?.let { ToastUtil.showToast(it, "您未通过定位权限，无法使用相关功能") }
                    }
                })
            }
        }
    }
    /**
     * sticky = true delivers a MessageEvent posted before this fragment registered, and
     * ThreadMode.MAIN keeps the map calls on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getifMap(messageEvent: MessageEvent) {
        // Runs on every event and is the only place in this class that calls mv_map.onCreate.
        mv_map.onCreate(bundleas)
        // The AMap is fetched once and reused by setMapData and the marker listener.
        if (aMap == null) {
            aMap = mv_map.getMap()
        }
        val mUiSettings: UiSettings? = aMap?.getUiSettings()
        mUiSettings?.isZoomControlsEnabled = false
        mUiSettings?.setAllGesturesEnabled(true)
        // Any message other than "true" only sets up the map, without locating.
        if(messageEvent.message =="true"){//如果当前可以定位了，则实施
            ifLocation = "true"
            getMapLocation()
        }
    }

    @SuppressLint("SetTextI18n")
    fun getUserDataInfo() {
        // An empty USER_TOKEN, which is also the default when the key is unset, means logged out.
        if(SPUtils.get("USER_TOKEN","") == ""){//未登陆状态
            LineChartActivity.setLineChar()
            val listdata:ArrayList<Float> = ArrayList()
            // The six pie charts and the bar chart are drawn from empty data, so the logged-out
            // screen still shows its chart areas.
            PieChartActivity.setStatistics01(pc_chart_01,pc_chart_02,pc_chart_03,pc_chart_04,pc_chart_05,pc_chart_06,listdata)
            BarChartActivity.setBarChart(activity, cbt_bar_chart)
            iv_news.visibility = View.GONE//消息
            tv_news_number.visibility = View.GONE
            tv_home_loging.visibility = View.VISIBLE
            rl_home_modular_04_null.visibility = View.GONE
            cbt_bar_chart.visibility = View.VISIBLE
            lc_lineChart.visibility = View.GONE //温度
            ll_modular_01_layout.visibility = View.VISIBLE
            web_modular_05.visibility = View.VISIBLE
            rl_home_modular_null.visibility = View.GONE
            // The regional chart gets an empty list for the same reason.
            val list05:ArrayList<Modular05Bean> = ArrayList()
            Modular3DCharts.set3DHighcharts(web_modular_05,list05)
        }else{//登陆状态
            iv_news.visibility = View.VISIBLE
            tv_news_number.visibility = View.GONE
            tv_home_loging.visibility = View.GONE
            //用户登陆后请求一级接口
            presenter.postMapList()
            presenter.modular3List()//获得当前订单、温度、告警信息
            presenter.modular04List()//数字化周期预警指标
            presenter.modular05List()//地区分布数量

        }
    }

    override fun onLocationChanged(location: AMapLocation) {
        Log.e("AMapLocation", location.errorCode.toString() + ",    " + location.errorInfo)
        Log.e("AMapLocation", location.errorCode.toString() + ",    " + location.toString())
        latitude = location.latitude//获取纬度
        longitude = location.longitude//获取经度
        // The map is redrawn on every fix; when map_list is empty, this centres on the new
        // position.
        setMapData()
        val cityName:String? = location.city//拿着当前地址去查天气预报
        // Only live weather is requested, so results come to onWeatherLiveSearched, and the empty
        // forecast callback is never needed.
        val query = WeatherSearchQuery(cityName, WeatherSearchQuery.WEATHER_TYPE_LIVE)
        val weathersearch =  WeatherSearch(activity)
        weathersearch.setOnWeatherSearchListener(this)
        weathersearch.query = query
        weathersearch.searchWeatherAsyn() //异步搜索
        // The city is stored only when the fix carries one.
        if(cityName != null){
            SPUtils.put("MAP_CITY",cityName)
        }else{
            var mapCity = SPUtils.get("MAP_CITY","")
            if(mapCity == ""){
                mapCity =  ""
            }
        }
    }

    override fun onWeatherLiveSearched(weatherLiveResult: LocalWeatherLiveResult?, code: Int) {
        // Only code 1000 with a non-null live result is handled; anything else leaves the title
        // temperature and icon as they were.
        if(code == 1000){
            if(weatherLiveResult != null && weatherLiveResult.liveResult != null){
                try {
                    val localWeatherLive = weatherLiveResult?.liveResult
                    tv_title_temperature.text = (localWeatherLive?.temperature) +"℃"
                    // The first match wins, so the order decides mixed descriptions: text
                    // containing both 风 and 云 gets home_weather_03, and 阴 is reached only when
                    // none of the earlier characters appear.
                    if(localWeatherLive?.weather?.contains("霾") ==true ){//霾
                        iv_title_weather.setImageResource(R.mipmap.home_weather_02)
                    }else if(localWeatherLive?.weather?.contains("风") ==true){//风
                        iv_title_weather.setImageResource(R.mipmap.home_weather_03)
                    }else if(localWeatherLive?.weather?.contains("沙") ==true){//沙
                        iv_title_weather.setImageResource(R.mipmap.home_weather_03)
                    }else if(localWeatherLive?.weather?.contains("雪") ==true){//雪
                        iv_title_weather.setImageResource(R.mipmap.home_weather_04)
                    }else if(localWeatherLive?.weather?.contains("雾") ==true ){//雾
                        iv_title_weather.setImageResource(R.mipmap.home_weather_05)
                    }else if(localWeatherLive?.weather?.contains("云") ==true ){//云
                        iv_title_weather.setImageResource(R.mipmap.home_weather_06)
                    }else if(localWeatherLive?.weather?.contains("阴") ==true ){//阴
                        iv_title_weather.setImageResource(R.mipmap.home_weather_06)
                    } else{
                        iv_title_weather.setImageResource(R.mipmap.home_weather_01)
                    }
                }catch (e: Exception){

                }
            }
        }
    }

    override fun onWeatherForecastSearched(weatherForecastResult: LocalWeatherForecastResult?, p1: Int) {

    }
    private fun getMapLocation(){
        // The client of an earlier resume is let go first, so one client locates at a time.
        mlocationClient?.onDestroy()
        mlocationClient = AMapLocationClient(activity)
        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        //设置定位监听
        mlocationClient!!.setLocationListener(this)
        //设置定位模式为高精度模式
        mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置定位间隔,单位毫秒
        mLocationOption!!.interval = 1000 * 60 * 10.toLong()

        //给定位客户端对象设置定位参数
        mlocationClient!!.setLocationOption(mLocationOption)
        //启动定位
        mlocationClient!!.startLocation()
    }
    /**
     * 设置Mapview的宽高
     */
    private fun setMapWidth(){
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // If px2dip gives 360 for the screen width, cellWidth becomes (360 - 22) / 2 = 169 by
        // integer division, which is then turned back to pixels for the container.
        val width = DensityUtil.px2dip(activity,dm.widthPixels)
        val cellWidth:Int = (width-22)/2//控件的宽度
        val relativeParams = mc_map_container.layoutParams
        relativeParams.width = DensityUtil.dip2px(activity,cellWidth.toFloat())
        mc_map_container.layoutParams = relativeParams
    }
    /**
     * 设置首页模块显示隐藏
     */
    private fun setHomeModularShow(){
        // Each switch key defaults to "open", so an unset key shows its module; any other stored
        // value hides it.
        if(SPUtils.get("switch_01","open") == "open"){
            ll_mmodular_01.visibility = View.VISIBLE
        }else{
            ll_mmodular_01.visibility = View.GONE
        }
        if(SPUtils.get("switch_02","open") == "open"){
            ll_mmodular_02.visibility = View.VISIBLE
        }else{
            ll_mmodular_02.visibility = View.GONE
        }
        if(SPUtils.get("switch_03","open") == "open"){
            ll_mmodular_03.visibility = View.VISIBLE
        }else{
            ll_mmodular_03.visibility = View.GONE
        }
        if(SPUtils.get("switch_04","open") == "open"){
            ll_mmodular_04.visibility = View.VISIBLE
        }else{
            ll_mmodular_04.visibility = View.GONE
        }
        if(SPUtils.get("switch_05","open") == "open"){
            ll_mmodular_05.visibility = View.VISIBLE
        }else{
            ll_mmodular_05.visibility = View.GONE
        }
    }
    @SuppressLint("SetTextI18n")
    override fun postMapListSuccess(homeMapListBean: HomeMapListBean) {//请求一级菜单
        // Cleared first, so each response replaces the points instead of adding to them.
        map_list.clear()
        for(temp in homeMapListBean.data) {
            // This is a string comparison: "0" is dropped, but "0.0" or "0.00" are kept.
            if(temp.lat != "0" && temp.lng != "0"){
                map_list.add(temp)
            }
        }
        // Drawn before any detail request; an empty list still clears the map.
        setMapData()
        // The first kept entry becomes the default point for the detail panel and the temperature
        // chart. Both requests send the same JSON body, {"id": <id>}.
        if(map_list.size >0 ){
            //请求二级详情
            val map_data = HashMap<String, Any>()
            map_data["id"] = map_list[0].id
            val signOnMap_Data = Gson().toJson(map_data)
            presenter.postHomeColdChainInfoBean(signOnMap_Data)
            val map_temperature = HashMap<String, Any>()
            map_temperature["id"] = map_list[0].id
            val signOnMap_Temperature = Gson().toJson(map_temperature)
            presenter.postHomeTemperature(signOnMap_Temperature)
        }
    }
    override fun postMapListError(msg: String) {
    }
    @SuppressLint("SetTextI18n")
    override fun postHomeColdChainInfoBeanSuccess(homeColdChainInfoBean: HomeColdChainInfoBean) {
        tv_home_map_id.text = "检测对象："+homeColdChainInfoBean.data.name
        // A null temperature shows 暂无 (none) instead of a value.
        tv_home_map_last.text = if (homeColdChainInfoBean.data.lastTemperature == null){"当前温度：暂无"} else{"当前温度："+homeColdChainInfoBean.data.lastTemperature}
        tv_home_map_min.text = if (homeColdChainInfoBean.data.minTemperature == null){"最低温度：暂无"} else{ "最低温度："+homeColdChainInfoBean.data.minTemperature}
        // A null status skips the when, so the state line keeps the text of the previously shown
        // point.
        homeColdChainInfoBean.data.status?.let{
            when(homeColdChainInfoBean.data.status){
                "00" ->{tv_home_map_state.text = "检测状态：正常"}
                "10" ->{tv_home_map_state.text = "检测状态：黄色预警"}
                "20" ->{tv_home_map_state.text = "检测状态：红色预警"}
                else ->{tv_home_map_state.text = "检测状态：暂无"}
            }
        }
        // The update time is shown without a label, unlike the other lines.
        tv_home_map_time.text = if (homeColdChainInfoBean.data.updateTime== null){"更新时间：暂无"} else{""+ homeColdChainInfoBean.data.updateTime}
    }

    override fun postHomeColdChainInfoBeanError(msg: String) {
    }
    override fun postHomeTemperatureError(msg: String) {
        // The line chart and ll_modular_01_layout are shown in turn; an error shows the layout
        // instead of the chart.
        lc_lineChart.visibility = View.GONE
        ll_modular_01_layout.visibility = View.VISIBLE
    }
    override fun postHomeTemperatureSuccess(homeTemperatureInfoBean: HomeTemperatureInfoBean) {
        lc_lineChart.visibility = View.VISIBLE
        ll_modular_01_layout.visibility = View.GONE
        // The chart is only formatted while the fragment is attached to an activity.
        activity?.let {TemperatureUtilsTool.formatHomeData(homeTemperatureInfoBean, it,lc_lineChart)  }
    }
    @SuppressLint("SetTextI18n")
    override fun modular3ListSuccess(modular3Bean: Modular3Bean) {//刷新的方法
        tv_modular_02_1.text = "${modular3Bean.data.total}"//数字化流通单据
        tv_modular_02_2.text = "${modular3Bean.data.inTrans}"
        tv_modular_02_3.text = "${modular3Bean.data.inStore}"
        tv_modular_02_4.text = "${modular3Bean.data.inEnd}"
        // The counts here are padded with a space on each side.
        tv_modular_03_11.text = " ${modular3Bean.data.temperatureDTO.normal} "//温度异常通知
        tv_modular_03_12.text = " ${modular3Bean.data.temperatureDTO.alarm} "
        tv_modular_03_13.text = " ${modular3Bean.data.temperatureDTO.warning} "
        tv_chart_01.text = "${modular3Bean.data.alarmDTO.allTimeNum}"
        tv_chart_02.text = "${modular3Bean.data.alarmDTO.realTimeNum}"
        tv_chart_03.text = "${modular3Bean.data.alarmDTO.chipNum}"
        tv_chart_04.text = "${modular3Bean.data.waringDTO.allTimeNum}"
        tv_chart_05.text = "${modular3Bean.data.waringDTO.realTimeNum}"
        tv_chart_06.text = "${modular3Bean.data.waringDTO.chipNum}"
        // Values go to the pie charts in the same order as tv_chart_01 to 06: the three alarm
        // counts, then the three warning counts.
        val list:ArrayList<Float> = ArrayList()
        list.add(modular3Bean.data.alarmDTO.allTimeNum.toFloat())
        list.add(modular3Bean.data.alarmDTO.realTimeNum.toFloat())
        list.add(modular3Bean.data.alarmDTO.chipNum.toFloat())
        list.add(modular3Bean.data.waringDTO.allTimeNum.toFloat())
        list.add(modular3Bean.data.waringDTO.realTimeNum.toFloat())
        list.add(modular3Bean.data.waringDTO.chipNum.toFloat())
        PieChartActivity.setStatistics01(pc_chart_01,pc_chart_02,pc_chart_03,pc_chart_04,pc_chart_05,pc_chart_06,list)
    }

    override fun modular3ListError(msg: String) {
    }
    /**
     * 请求二级菜单数字化周期预警统计
     */
    override fun modular04ListSuccess(modular04Bean: Modular04Bean) {
        // Shows the bar chart in place of the empty-state layout, the reverse of
        // modular04ListError.
        rl_home_modular_04_null.visibility = View.GONE
        cbt_bar_chart.visibility = View.VISIBLE
        BarChartActivity.setBarChart(activity, cbt_bar_chart,modular04Bean)
    }

    override fun modular04ListError(msg: String) {
        rl_home_modular_04_null.visibility = View.VISIBLE
        cbt_bar_chart.visibility = View.GONE
    }

    private fun setMapData() {
        aMap?.clear()//不管有没有聚合的位置信息，都先清空当前地图 , 有信息成功获取到后，再更新地图
        val pointlist:ArrayList<LatLng> = ArrayList()
        for(temp in map_list){
            val latitude:Double =  (temp.lat).toDouble()
            val longitude :Double =  (temp.lng).toDouble()
            pointlist.add(LatLng(latitude,longitude))
        }
        // The device position is added only when map_list gave no points and a fix is known.
        if(pointlist.size ==0 && latitude !=0.0 && longitude != 0.0){//当前没有聚合地址位置信息
            pointlist.add(LatLng(latitude,longitude))
        }
        val markerOption = MarkerOptions()
        // Bounds are fitted to pointlist, which is empty when there are neither list points nor a
        // fix.
        AMapUtilsTool.setLatLngBounds(pointlist,aMap,10)
        // Markers come from map_list, so the device fallback point sets the bounds but gets no
        // marker here.
        activity?.let { AMapUtilsTool.setMarkerImage(it,markerOption,aMap,map_list) }//显示标注信息
        // Each redraw sets a new listener in place of the last. A click sends the marker's title
        // as the id and reloads the same two panels that postMapListSuccess loads for the first
        // point.
        aMap?.setOnMarkerClickListener(object :AMap.OnMarkerClickListener{
            override fun onMarkerClick(marker: Marker): Boolean {
                Log.e("marker",marker.title)
                //请求二级详情
                val map_data = HashMap<String, Any>()
                map_data["id"] = marker.title
                val signOnMap_Data = Gson().toJson(map_data)
                presenter.postHomeColdChainInfoBean(signOnMap_Data)

                val map_temperature = HashMap<String, Any>()
                map_temperature["id"] = marker.title
                val signOnMap_Temperature = Gson().toJson(map_temperature)
                presenter.postHomeTemperature(signOnMap_Temperature)
                // Returning true marks the click as handled.
                return true
            }
        })
    }
    override fun modular05ListError(msg: String) {//地区分布数量
        // Shows the empty-state layout in place of the regional chart.
        rl_home_modular_null.visibility = View.VISIBLE
        web_modular_05.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun modular05ListSuccess(modular05ListBean: Modular05ListBean) {
        rl_home_modular_null.visibility = View.GONE
        web_modular_05.visibility = View.VISIBLE
        val list:ArrayList<Modular05Bean> = ArrayList()
        // Uses the default locale with at most one fraction digit, e.g. 1/3 * 100 gives "33.3";
        // some locales print a comma as the decimal separator.
        val numberFormat  = NumberFormat.getInstance()
        numberFormat.maximumFractionDigits = 1
        //判断当前多少个数据
        var a :Int=0//当前总数
        var b :Int =0

        // With fewer than six entries, all are summed and shown. For nums 3 and 1, a = 4, so the
        // shares are "75" and "25".
        if(modular05ListBean.data.size < 6){
            for(temp in modular05ListBean.data){
                // b runs alongside the loop as an index, so it must be reset to 0 before the
                // second pass.
                a += modular05ListBean.data[b].num;
                b++
            }
            b =0
            for(temp in modular05ListBean.data){//有多少个数极循环多少次
                Log.e("当前数值：",""+modular05ListBean.data[b])
                Log.e("当前总数：",""+a)
                Log.e("占比"+b,""+ numberFormat.format(modular05ListBean.data[b].num.toFloat() / a.toFloat() * 100))
                val result =   numberFormat.format(modular05ListBean.data[b].num.toFloat() / a.toFloat() * 100)
                list.add(Modular05Bean(modular05ListBean.data[b].productTypeName,1,modular05ListBean.data[b].num,""+result))
                b++
            }
        }else{
            var j =0
            // With six or more entries, only the first six are summed and charted, so their shares
            // add up to about 100 and later entries are left out.
            for(i in 0..5){//只统计前6个
                a+= modular05ListBean.data[j].num
                j++
            }
            b=0
            for(x in 0..5){
                val result =   numberFormat.format(modular05ListBean.data[b].num.toFloat() / a.toFloat() * 100)
                list.add(Modular05Bean(modular05ListBean.data[b].productTypeName,1,modular05ListBean.data[b].num,""+result))
                b++
            }
        }
        Modular3DCharts.set3DHighcharts(web_modular_05,list)
    }

}
