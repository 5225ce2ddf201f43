/*
 * Lets the user add a product under a category whose id arrives in the launching intent,
 * collecting a name, a producing company, a scanned or typed code and the entries of a field list.
 * initView stores the id. initData then wires the list adapter and, when the id is non-empty, asks
 * the presenter for that category's fields, which come back through productCategoryInfoSuccess and
 * fill the adapter. The title bar's right button runs addProductInfo, which validates the input
 * and posts everything as one JSON string. The scan icon starts a camera screen whose returned
 * text lands in the code field.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.hjq.bar.OnTitleBarListener
import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.ProductDetailedAdapter
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.ProductCategoryInfoBean
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.ProductDetailedAddContract
import com.mirolor.polymerization.ui.presenter.ProductDetailedAddPresenter

import kotlinx.android.synthetic.main.activity_product_detailed_add.*

/**
 * @describe :服务 - 商品详情 - 商品添加
 */

class ProductDetailedAddActivity : MvpActivity<ProductDetailedAddPresenter>(), ProductDetailedAddContract.view, View.OnClickListener {

    // Created in initData; productCategoryInfoSuccess fills it and addProductInfo reads its
    // entries.
    var adapter: ProductDetailedAdapter? = null
    // Category id taken from the intent, sent as "type" when fetching fields and as "typeId" when
    // adding.
    var id = ""

    override fun createPresenter(): ProductDetailedAddPresenter {
        return ProductDetailedAddPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        iv_detailed_scanning.setOnClickListener(this)
        if (intent!=null){
            // A missing extra leaves an empty string, so no fields are fetched.
            id = intent.getStringExtra("id") ?: ""
        }
    }


    override fun initData() {
        val layoutManager = LinearLayoutManager(this)
        adapter = ProductDetailedAdapter(this)
        rv_product_name_list.layoutManager = layoutManager
        rv_product_name_list.adapter = adapter
        // With id "5" the request body is {"type":"5"}.
        if (id!=""){
            val params = HashMap<String, String>()
            params["type"] = id
            val json = Gson().toJson(params)
            presenter.postProductCategoryInfo(json)
        }
        tb_detailed_add_title.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }
            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {
                addProductInfo()
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_detailed_scanning -> {
                // Request code 0 is the value onActivityResult checks for.
                startActivityForResult(Intent(this, ScanningCamera02::class.java), 0)
            }
        }
    }

    fun addProductInfo() {
        // These lengths are of the trimmed text that is sent below, so whitespace-only input fails.
        val productName = et_product_detailed_name.text.toString().trim().length
        val productEnterprise = et_product_detailed_enterprise.text.toString().trim().length
        if (productName == 0) {
            ToastUtil.showToast(this, "产品名称不能为空!")
            return
        }
        if (productEnterprise == 0) {
            ToastUtil.showToast(this, "生产企业不能为空！")
            return
        }
        // The array's string form goes into "content", so Gson nests it as an escaped JSON string
        // inside the outer object, not as a raw array.
        val array = adapter?.getJsonArray()
        val params = HashMap<String,String>()
        params["name"] = et_product_detailed_name.text.toString().trim()
        params["companyName"] = et_product_detailed_enterprise.text.toString().trim()
        params["typeId"] =id
        // The code is not validated, so it may be sent empty.
        params["code"] = et_number.text.toString().trim()
        params["content"] = array.toString()
        presenter.productCategoryAdd(Gson().toJson(params))
        Log.e("详情：",Gson().toJson(params))
    }

    override fun productCategoryInfoError(msg: String) {
    }

    override fun productCategoryInfoSuccess(data: ProductCategoryInfoBean) {
        // An empty list leaves the adapter's current rows unchanged.
        if (data.data.size>0){
            adapter?.setData(data.data)
        }
    }

    override fun productCategoryAddError(msg: String) {
        ToastUtil.showToast(this,msg)
    }

    override fun productCategoryAddSuccess(data: BaseDataBean) {
        ToastUtil.showToast(this,data.msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 ties this branch to the scan launch; a null intent or a missing "result"
        // extra passes null to setText.
        if  (resultCode == RESULT_CANCELED && requestCode == 0){
            val result: String? = data?.getStringExtra("result")
            et_number.setText(result)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_product_detailed_add
    }

    override fun getTitleId(): Int {
        return R.id.tb_detailed_add_title
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

}
