/*
 * Creates a cold chain entry from a form: the user fills in a name, quantity and remark, and picks
 * a packaging type, transport mode, cold chain rule and product from wheel pickers. On start the
 * presenter loads the rules and the product categories. The category result starts a chain of
 * product list requests, one category at a time, and each reply fills two parallel lists that the
 * two-column product picker reads by category position. The title bar's right button checks the
 * form, builds a JSON body from the chosen ids and submits it. The presenter's callbacks report
 * the outcome.
 */
package com.mirolor.polymerization.ui.activity

import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.gson.Gson
import com.hjq.bar.OnTitleBarListener
import com.mirolor.polymerization.R
import com.mirolor.polymerization.bean.CreateColdChainBean
import com.mirolor.polymerization.bean.ProducListBean
import com.mirolor.polymerization.bean.ProductCategoryListBean
import com.mirolor.polymerization.bean.WarningSettingListBean
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.ProductAddInfoContract
import com.mirolor.polymerization.ui.presenter.ProductAddInfoPresenter
import com.mirolor.utils.LocalInfo
import kotlinx.android.synthetic.main.activity_product_add_info.*

class ProductAddInfoActivity : MvpActivity<ProductAddInfoPresenter>(), ProductAddInfoContract.View, View.OnClickListener {

    //冷链规则列表
    var list_rule: ArrayList<WarningSettingListBean.DataBean> = arrayListOf()

    //冷链规则名称列表
    var list_rule_name: ArrayList<String> = arrayListOf()

    //产品分类名称列表
    var product_category_list: ArrayList<String> = arrayListOf()

    //产品分类列表
    var product_category_bean: ArrayList<ProductCategoryListBean.DataBean> = arrayListOf()

    //各产品分类下的所有产品列表
    var product_list: ArrayList<ArrayList<ProducListBean.DataBean>> = arrayListOf()

    //各产品分类下的所有产品名称列表
    var product_info_list: ArrayList<ArrayList<String>> = arrayListOf()

    //父级分组Id
    var f_id: String = "0"

    //包装类型
    var type_id: String = ""

    //运输方式
    var transport_id: String = ""

    //冷链规则
    var rule_id: String = ""

    //产品
    var chain_id: String = ""

    //当前请求产品列表的分类序号
    var number_info: Int = 0

    // Registers the four picker rows and reads the parent group id from the launching intent. The
    // id stays "0" when there is no intent.
    override fun initView(savedInstanceState: Bundle?) {
        ll_cold_chain_type.setOnClickListener(this)
        ll_cold_chain_transport.setOnClickListener(this)
        ll_cold_chain_rule.setOnClickListener(this)
        ll_cold_chain_list.setOnClickListener(this)
        if (intent!=null) {
            f_id = intent.getStringExtra("f_id").toString()
        }

        //被监管单位
        et_text_05.setText(SPUtils.get("USER_NICK","").toString())
    }

    // Starts the rule request and the category request. The two run separately, so the rule picker
    // and product picker become usable at different times.
    override fun initData() {
        presenter.getProductWarningList() //冷链规则
        presenter.postProductCategoryList("") //产品分类
        // 标题栏点击事件
        tb_product_add_info_title.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {
                createColdChain()
            }

            override fun onTitleClick(v: View?) {
            }

        })
    }

    // Type and transport open at once because their options come from LocalInfo. The rule picker
    // waits until rules have loaded.
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.ll_cold_chain_type -> showSelectDialog("type")
            R.id.ll_cold_chain_transport -> showSelectDialog("transport")
            R.id.ll_cold_chain_rule -> if (list_rule.size > 0) {showSelectDialog("rule")}else {ToastUtil.showToast(this,"暂未创建冷链规则")}
            // product_list gets an entry per category response, so the picker opens only once
            // every category has its list; this also covers "still loading".
            R.id.ll_cold_chain_list -> if (product_list.size > 0 && product_list.size == product_category_list.size) {showSelectDialog("chain_list")}else{ToastUtil.showToast(this,"暂未创建产品信息")}
        }
    }

    /**
     * 显示下拉列表弹框
     * @param selectType 下拉列表内容类型
     */
    private fun showSelectDialog(selectType:String) {
        // options1 is the index in the first column and options2 is the index in the second. For
        // type and transport, the same index reads both the label list and the id list, so
        // options1 = 2 takes the third label and the third id together.
        var view = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
            when(selectType) {
                "type" -> {
                        tv_cold_chain_type.text = LocalInfo.getTypeList()[options1]
                        type_id = LocalInfo.getTypeListIndex()[options1]
                }
                "transport" -> {
                        tv_cold_chain_transport.text = LocalInfo.getTransportType()[options1]
                        transport_id = LocalInfo.getTransportIndex()[options1]
                }
                "rule" -> {
                        tv_cold_chain_rule.text = list_rule.get(options1).name
                        rule_id = list_rule.get(options1).id
                }
                "chain_list" -> {
                    // An empty category shows the placeholder "无" but has an empty id list, so
                    // choosing it makes get(options2) throw, and the toast is shown instead of
                    // setting a product.
                    try {
                        tv_cold_chain_list.text = product_list[options1].get(options2).name
                        chain_id = product_list[options1].get(options2).id
                    }catch (e:Exception) {
                        ToastUtil.showToast(this@ProductAddInfoActivity,"当前分组暂无产品")
                    }
                }

            }
        }).build<Any>()

        // Only the product picker is linked: product_info_list[i] supplies the second column for
        // category i of product_category_list.
        when(selectType) {
                "type" -> {
                        view.setPicker(LocalInfo.getTypeList(), null, null)
                }
                "transport" -> {
                        view.setPicker(LocalInfo.getTransportType(), null, null)
                }
                "rule" -> {
                        view.setPicker(list_rule_name, null, null)
                }
                "chain_list" -> {
                    try {
                        view.setPicker(product_category_list, product_info_list, null)
                    }catch (e:Exception) {
                    }
                }

            }

        view.show()
    }

    /**
     * 创建冷链
     */
    fun createColdChain() {
        // Fields are checked top to bottom, and the first empty one shows its message and stops
        // the submit. The pickers are checked through their displayed text, not through their ids.
        if (et_text_01.text.toString().length == 0) {
            ToastUtil.showToast(this,"冷链名称不能为空！")
            return
        }

        if (tv_cold_chain_type.text.toString().length == 0) {
            ToastUtil.showToast(this,"包装类型不能为空！")
            return
        }

        if (tv_cold_chain_transport.text.toString().length == 0) {
            ToastUtil.showToast(this,"运输方式不能为空！")
            return
        }

        if (tv_cold_chain_rule.text.toString().length == 0) {
            ToastUtil.showToast(this,"冷链规则不能为空！")
            return
        }

        if (tv_cold_chain_list.text.toString().length == 0) {
            ToastUtil.showToast(this,"产品类型不能为空！")
            return
        }

        if (tv_text_07.text.toString().length == 0) {
            ToastUtil.showToast(this,"数量不能为空！")
            return
        }

        // With the default f_id the JSON carries the number 0 for pid, and otherwise it carries
        // the id as a string.
        var map = HashMap<String,Any>()
        if (f_id.equals("0")) {
            map.put("pid",0)
        }else {
            map.put("pid",f_id)
        }
        map.put("name",et_text_01.text.toString().trim())
        map.put("packageType",type_id)
        map.put("transportType",transport_id)
        map.put("ruleGroupId",rule_id)
        map.put("productId",chain_id)
        // The quantity is sent as trimmed text, not as a number.
        map.put("num",tv_text_07.text.toString().trim())
        map.put("remark",et_text_08.text.toString())
        presenter.createColdChain(Gson().toJson(map))
    }

    /*** MVP回调接口 **/
    override fun createPresenter(): ProductAddInfoPresenter = ProductAddInfoPresenter()
    override fun getLayoutId(): Int = R.layout.activity_product_add_info
    override fun getTitleId(): Int = R.id.tb_product_add_info_title
    override fun statusBarDarkFont(): Boolean = false
    // Names are appended in the same order as the rule beans, so a picker index also indexes
    // list_rule. An empty result leaves both lists empty, and the rule row then shows a toast.
    override fun getProductWarningListSuccess(data: WarningSettingListBean) {
        if (data.data.size > 0) {
            list_rule.addAll(data.data)
            for (i in 0 until data.data.size)  {
                list_rule_name.add(data.data.get(i).name)
            }
        }
    }

    override fun getProductWarningListError(msg: String) {
    }

    // Category names are appended in server order, which fixes the positions used by the product
    // lists. The chain starts with category 0, matching number_info's starting value of 0. With no
    // categories, no product request is sent and the product picker stays blocked.
    override fun postProductCategoryListSuccess(data: ProductCategoryListBean) {
        if (data.data.size > 0) {
            product_category_bean.addAll(data.data)
            for (i in 0 until data.data.size)  {
                product_category_list.add(data.data.get(i).name)
            }
            var map = HashMap<String,Any>()
            map.put("productTypeId",data.data.get(0).id)
            map.put("keyword","")
            map.put("pageNum","0")
            map.put("pageSize","1000")
            presenter.postProductList(Gson().toJson(map))

        }
    }

    override fun postProductCategoryListError(msg: String) {
    }

    // Each reply appends exactly one entry to both parallel lists. Only one request is in flight
    // at a time, so entry i belongs to category i.
    override fun producListSuccess(data: ProducListBean) {
        var name_list: ArrayList<String> = arrayListOf()
        var id_list: ArrayList<ProducListBean.DataBean> = arrayListOf()
        if (data.data.size > 0) {
            id_list.addAll(data.data)
            for (i in 0 until data.data.size)  {
                name_list.add(data.data.get(i).name)
            }
        }else {
            name_list.add("无")
        }
        product_info_list.add(name_list)
        product_list.add(id_list)

        // 依次请求下一个产品分类的产品列表
        if (number_info < product_category_bean.size - 1) {
            // With 3 categories, the replies for indexes 0 and 1 each request the next index, and
            // the reply for index 2 stops the chain. That leaves 3 entries, which equals the
            // category count that onClick checks.
            ++number_info
            val map = HashMap<String, Any>()
            map.put("keyword","")
            map.put("pageNum","0")
            map.put("pageSize","1000")
            map.put("productTypeId",product_category_bean[number_info].id)
            presenter.postProductList(Gson().toJson(map))
        }
    }

    // A failed request counts as an empty category, so the chain goes on to the next one.
    override fun producListError(msg: String) {
        // The empty bean goes through the else branch, so this category gets the "无" placeholder
        // and an empty id list.
        producListSuccess(ProducListBean(arrayListOf()))
    }

    // The server message is shown and the form stays open with its values.
    override fun createColdChainError(msg: String) {
        ToastUtil.showToast(this,msg)
    }

    // The server message is shown and the screen closes.
    override fun createColdChainSuccess(data: CreateColdChainBean) {
        ToastUtil.showToast(this,data.msg)
        finish()
    }
}
