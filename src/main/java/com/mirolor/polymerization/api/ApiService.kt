package com.mirolor.polymerization.api

import com.mirolor.polymerization.bean.*
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend's HTTP interface. Every call is a POST relative to the base URL.
 * A String body is a JSON text the caller built; it goes out unchanged (scalars converter).
 * A Map body is serialized to JSON by Gson. The login token travels in the "token" header.
 */
interface ApiService {
    // ---- login / user
    @POST("api/login/mobile")
    fun postMobileLogin(@Body body: String): Observable<MobileLoginBean>

    @POST("api/login/password")
    fun postPasswordLogin(@Body body: String): Observable<MobileLoginBean>

    @POST("api/code/sms")
    fun postPhoneCode(@Body body: String): Observable<BaseDataBean>

    @POST("api/code/email")
    fun postEmalCode(@Body body: String): Observable<BaseDataBean>

    @POST("api/user/info")
    fun postUserInfo(): Observable<UserInfoBean>

    @POST("api/user/profile")
    fun modifyNameAndHead(@Body body: String): Observable<BaseDataBean>

    @POST("api/user/password")
    fun modifyPassWord(@Body body: String): Observable<BaseDataBean>

    @POST("api/user/phone")
    fun modifyPhoneNumber(@Body body: String): Observable<BaseDataBean>

    @POST("api/user/email")
    fun modifyEmail(@Body body: String): Observable<BaseDataBean>

    @POST("api/user/role")
    fun switchId(@Body body: String): Observable<BaseDataBean>

    /** Multipart body with the part "file", built by the caller. */
    @POST("api/file/upload")
    fun post_image(@Body body: RequestBody): Observable<FileBean>

    // ---- doctor / hospital
    @POST("api/hospital/list")
    fun postHospitalsList(): Observable<HospitalsListBean>

    @POST("api/hospital/certify")
    fun postAddHospitals(@Body body: String): Observable<BaseDataBean>

    @POST("api/hospital/info")
    fun getHospitalInfo(): Observable<HospitalInfoBean>

    // ---- enterprise / roles
    @POST("api/company/create")
    fun postCreateCompany(@Body body: String): Observable<BaseDataBean>

    @POST("api/company/modify")
    fun postCreateModify(@Body body: String): Observable<BaseDataBean>

    @POST("api/company/info")
    fun getEnterpriseInfo(): Observable<EnterpriseInfoBean>

    @POST("api/company/list")
    fun getEnterpriseList(@Body body: String): Observable<EnterpriseListBean>

    @POST("api/company/apply")
    fun postApplyAuthorization(@Body body: String): Observable<ApplyAuthorizationBean>

    @POST("api/company/applications")
    fun getRoleJurisdictionList(@Body body: String): Observable<RoleJurisdictionListBean>

    @POST("api/company/authorize")
    fun postAuthorizationApplication(@Body body: String): Observable<BaseDataBean>

    // ---- product categories / products
    @POST("api/category/list")
    fun postProductCategoryList(@Body body: String): Observable<ProductCategoryListBean>

    @POST("api/category/delete")
    fun deleteProductCategory(@Body map: Map<String, String>): Observable<BaseDataBean>

    @POST("api/category/create")
    fun creatProductCategory(@Body body: String): Observable<BaseDataBean>

    @POST("api/category/modify")
    fun modifyProductCategory(@Body body: String): Observable<BaseDataBean>

    @POST("api/category/fields")
    fun postProductCategoryInfo(@Body body: String): Observable<ProductCategoryInfoBean>

    @POST("api/product/list")
    fun producList(@Body body: String): Observable<ProducListBean>

    @POST("api/product/create")
    fun creatProducInfo(@Body body: String): Observable<BaseDataBean>

    @POST("api/product/delete")
    fun deleteProduct(@Body map: Map<String, String>): Observable<BaseDataBean>

    // ---- cold chains
    @POST("api/chain/list")
    fun postColdChainList(@Body body: String): Observable<ColdChainListBean>

    @POST("api/chain/create")
    fun createColdChain(@Body body: String): Observable<CreateColdChainBean>

    @POST("api/chain/info")
    fun postColdChainInfo(@Body map: Map<String, String>): Observable<ColdChainInfoBean>

    @POST("api/chain/labels")
    fun postBindNumber(@Body map: Map<String, String>): Observable<BindNumberInfoBean>

    @POST("api/chain/map")
    fun postMapInfo(@Body body: String): Observable<MapInfoBean>

    @POST("api/chain/temperature")
    fun postTemperatureInfo(@Body body: String): Observable<TemperatureInfoBean>

    @POST("api/chain/transport")
    fun transportStateModify(@Body map: Map<String, String>): Observable<BaseDataBean>

    @POST("api/chain/warningSolve")
    fun warningSolve(@Body body: String): Observable<BaseDataBean>

    // ---- labels / devices / testing
    @POST("api/label/ifBinding")
    fun labelIfBinding(@Body map: Map<String, String>): Observable<labelIfBindingBean>

    @POST("api/label/bind")
    fun bindingLabel(@Body body: String): Observable<BaseDataBean>

    /** The chain id of the scanned label comes back in msg. */
    @POST("api/label/info")
    fun lableIDToInfo(@Body body: String): Observable<BaseDataBean>

    @POST("api/testing/type1")
    fun testingResting_01(@Body body: String): Observable<TestingResting01Bean>

    @POST("api/testing/type2")
    fun testingResting_02(@Body body: String): Observable<TestingResting02Bean>

    @POST("api/device/list")
    fun postDeviceList(@Body map: Map<String, String>): Observable<DeviceListBean>

    @POST("api/device/info")
    fun postDeviceInfo(@Body map: Map<String, String>): Observable<DeviceInfoBean>

    @POST("api/device/cycle")
    fun postImeiCommand(@Body body: String): Observable<BaseDataBean>

    @POST("api/device/commandPassword")
    fun postInstructionsPassWord(@Body map: Map<String, String>): Observable<BaseDataBean>

    // ---- warning rules
    @POST("api/rule/list")
    fun postProductWarningList(): Observable<WarningSettingListBean>

    @POST("api/rule/info")
    fun postWarningListInfo(@Body map: Map<String, String>): Observable<WarningListInfoBean>

    @POST("api/rule/create")
    fun postRuleWarningNew(@Body body: String): Observable<BaseDataBean>

    @POST("api/rule/modify")
    fun postRuleWarningModify(@Body body: String): Observable<BaseDataBean>

    // ---- menu / home / news
    @POST("api/menu/list")
    fun postListMenu(): Observable<WorkBenchListBean>

    @POST("api/home/map")
    fun postHomeMapList(): Observable<HomeMapListBean>

    @POST("api/home/chainInfo")
    fun postHomeColdChainInfoBean(@Body body: String): Observable<HomeColdChainInfoBean>

    @POST("api/home/temperature")
    fun postHomeTemperature(@Body body: String): Observable<HomeTemperatureInfoBean>

    @POST("api/home/module3")
    fun postModular03(): Observable<Modular3Bean>

    @POST("api/home/module4")
    fun postModular04(): Observable<Modular04Bean>

    @POST("api/home/module5")
    fun postModular05(): Observable<Modular05ListBean>

    @POST("api/news/list")
    fun getNewList(@Body map: Map<String, String>): Observable<NewListBean>

    /** Key "id": the message id, or for warning messages the chain id the list reports. */
    @POST("api/news/read")
    fun readNews(@Body map: Map<String, String>): Observable<BaseDataBean>
}
