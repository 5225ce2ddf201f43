/*
 * Feeds the home fragment from a single HomeFragmentModel with six independent requests: the map
 * list, cold-chain info, temperature info and three module lists. Every request re-registers this
 * presenter as the shared model's listener and then starts the call; the cold-chain and
 * temperature requests take a JSON string, and the rest take no arguments. Results come back
 * through per-request Fail and Success callbacks, and each is forwarded one-to-one to the view's
 * Error or Success method with the message or bean untouched. start() must be called before any
 * request, since it creates the model.
 */
package com.mirolor.polymerization.ui.presenter

import com.mirolor.polymerization.bean.HomeColdChainInfoBean
import com.mirolor.polymerization.bean.HomeMapListBean
import com.mirolor.polymerization.bean.HomeTemperatureInfoBean
import com.mirolor.polymerization.bean.Modular04Bean
import com.mirolor.polymerization.bean.Modular05ListBean
import com.mirolor.polymerization.bean.Modular3Bean
import com.mirolor.polymerization.mvp.MvpPresenter
import com.mirolor.polymerization.ui.contract.HomeFragmentContract
import com.mirolor.polymerization.ui.listener.HomeFragmentOnListener
import com.mirolor.polymerization.ui.model.HomeFragmentModel

class HomeFragmentPressnter: MvpPresenter<HomeFragmentContract.View>(), HomeFragmentContract.Presenter,
    HomeFragmentOnListener {

    /**
     * One model serves all six requests; it is null until start(), and any request made earlier is
     * silently skipped.
     */
    var homeFragmentModel:HomeFragmentModel?=null

    override fun start() {
        homeFragmentModel= HomeFragmentModel()
    }


    override fun postMapList() {
        homeFragmentModel?.setListener(this)
        // The presenter method is named postMapList but the model call is mapList; the view still
        // receives the result through postMapListSuccess or postMapListError.
        homeFragmentModel?.mapList()
    }

    override fun postMapListFail(msg: String) {
        view.postMapListError(msg)
    }

    override fun postMapListSuccess(data: HomeMapListBean) {
        view.postMapListSuccess(data)
    }

    override fun postHomeColdChainInfoBean(json: String) {
        homeFragmentModel?.setListener(this)
        homeFragmentModel?.postHomeColdChainInfoBean(json)
    }

    override fun postHomeColdChainInfoBeanFail(msg: String) {
        view.postHomeColdChainInfoBeanError(msg)
    }

    override fun postHomeColdChainInfoBeanSuccess(data: HomeColdChainInfoBean) {
        view.postHomeColdChainInfoBeanSuccess(data)
    }

    override fun postHomeTemperature(json: String) {
        homeFragmentModel?.setListener(this)
        homeFragmentModel?.postHomeTemperature(json)
    }

    override fun postHomeTemperatureFail(msg: String) {
        view.postHomeTemperatureError(msg)
    }

    override fun postHomeTemperatureSuccess(data: HomeTemperatureInfoBean) {
        view.postHomeTemperatureSuccess(data)
    }

    override fun modular3List() {
        homeFragmentModel?.setListener(this)
        homeFragmentModel?.modular3List()
    }

    override fun modular3ListFail(msg: String) {
        view.modular3ListError(msg)
    }

    override fun modular3ListSuccess(data: Modular3Bean) {
        view.modular3ListSuccess(data)
    }

    override fun modular04List() {
        homeFragmentModel?.setListener(this)
        // The 04 and 05 presenter methods map onto modular4List and modular5List on the model,
        // while their callbacks keep the 04 and 05 names.
        homeFragmentModel?.modular4List()
    }

    override fun modular04ListFail(msg: String) {
        view.modular04ListError(msg)
    }

    override fun modular04ListSuccess(data: Modular04Bean) {
        view.modular04ListSuccess(data)
    }

    override fun modular05List() {
        homeFragmentModel?.setListener(this)
        homeFragmentModel?.modular5List()
    }

    override fun modular05ListFail(msg: String) {
        view.modular05ListError(msg)
    }

    override fun modular05ListSuccess(data: Modular05ListBean) {
        view.modular05ListSuccess(data)
    }
}
