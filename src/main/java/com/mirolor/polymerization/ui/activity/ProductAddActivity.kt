/*
 * Creates or edits a product category, which has a name and a list of field names. If the intent
 * gives type "modify" and a non-empty id, the presenter is asked for the stored category, and
 * productCategoryInfoSuccess fills the name box and the field list. The add row works in two
 * stages: the first click reveals the input row, and each later click appends the typed text if it
 * is non-empty and not already listed. The title bar's right button sends the name and list as
 * JSON to the presenter's create or modify call. Success toasts the server message and closes the
 * screen, while failure only toasts the message.
 */
package com.mirolor.polymerization.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.hjq.bar.OnTitleBarListener
import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.ProductAddAdapter
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.ProductCategoryInfoBean
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.ProductAddContract
import com.mirolor.polymerization.ui.presenter.ProductAddPresenter

import kotlinx.android.synthetic.main.activity_product_add.*

class ProductAddActivity : MvpActivity<ProductAddPresenter>(), ProductAddContract.view,
        View.OnClickListener {
    // These are filled from intent extras in initView. A type of "modify" switches saving to the
    // edit request.
    var type:String = ""
    var id:String = ""
    var name:String = ""
    var adapter:ProductAddAdapter?=null
    // This stays "gone" until the first click on the add row, and no code sets it back, so every
    // click after that adds an item.
    var add_isVisibility = "gone"

    override fun getLayoutId(): Int {
        return R.layout.activity_product_add
    }

    override fun getTitleId(): Int {
        return R.id.tb_product_add_title
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (intent != null) {
            // A missing extra becomes the text "null", not an empty string, because toString is
            // called on a nullable value.
            type = intent.getStringExtra("type").toString()
            id = intent.getStringExtra("id").toString()
            name = intent.getStringExtra("name").toString()
        }
        if(type=="modify"&&id!=""){
            // This local map shadows the type field. For an id of "7" it serialises to
            // {"type":"7"}.
            val type = HashMap<String,Any>()
            type["type"] = id
            val json = Gson().toJson(type)
            presenter.postProductCategoryInfo(json)
        }
        // The input row starts hidden to match add_isVisibility being "gone". Both must change
        // together.
        ll_add_item_layout.visibility = View.GONE
        ll_product_add.setOnClickListener(this)
        val manager = LinearLayoutManager(this)
        adapter = ProductAddAdapter(this)
        rv_product_add_recycler.layoutManager = manager
        rv_product_add_recycler.adapter = adapter
    }

    override fun initData() {
        tb_product_add_title.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: View?) {
                finish()
            }

            override fun onTitleClick(titleBar: View?) {

            }

            override fun onRightClick(titleBar: View?) {
                preservationProductInfo()
            }
        })
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun createPresenter(): ProductAddPresenter {
        return ProductAddPresenter()
    }

    // Holds the field names in display order. The whole list is handed to the adapter after each
    // change and sent as "fields" when saving.
    var name_List = ArrayList<String>()
    override fun onClick(v: View?) {
        val id = v?.id
        when(id){
            R.id.ll_product_add->nameJudge()
        }
    }

    private fun nameJudge() {
        if(add_isVisibility=="gone"){
            ll_add_item_layout.visibility = View.VISIBLE
            add_isVisibility = "visible"

        }else{
            // The emptiness check uses the untrimmed text, so input made only of spaces is
            // accepted.
            if(et_add_item_text.text.toString().length>0){

                if(name_List.size>0){
                    for(i in name_List.indices){
                        // The comparison is exact and case-sensitive, so "Size" and "size" are
                        // both accepted.
                        if(et_add_item_text.text.toString()==name_List[i]){
                            ToastUtil.showToast(this,"产品信息重复")
                            return
                        }
                    }
                    name_List.add(et_add_item_text.text.toString())
                    adapter?.setData(name_List)
                    // Clearing the input lets the next click start a new entry.
                    et_add_item_text.setText(null)
                }else{
                    // With an empty list this does the same as the other branch, because the
                    // duplicate loop would find nothing.
                    name_List.add(et_add_item_text.text.toString())
                    adapter?.setData(name_List)
                    et_add_item_text.setText(null)
                }
            }else{
                ToastUtil.showToast(this,"产品信息不能为空！")
            }

        }
    }
    /*
    * 保存产品信息
    * */
    fun preservationProductInfo(){
        // The length check uses the untrimmed text, while the value sent is trimmed.
        if(et_product_classification_name.text.toString().length>0){
            if(type=="modify"){
                val params = HashMap<String,Any>()
                // In edit mode the request carries the id, for example
                // {"id":"7","name":"Tea","fields":["Size"]}. Create mode sends only name and
                // fields.
                params["id"] = id
                params["name"] = et_product_classification_name.text.toString().trim()
                params["fields"] = name_List
                Log.e("产品名称",Gson().toJson(params))
                val json3 =Gson().toJson(params)
                presenter.postModifyProductCategory(json3)
            }else{
                val params = HashMap<String,Any>()
                params["name"] = et_product_classification_name.text.toString().trim()
                params["fields"] = name_List
                Log.e("产品名称",Gson().toJson(params))
                val json3 =Gson().toJson(params)
                presenter.postCreatProductCategory(json3)
            }
        }else{
            ToastUtil.showToast(this,"产品类别名称不能为空")
        }
    }

    override fun creatProductCategoryError(msg: String) {
        ToastUtil.showToast(this,msg)
    }

    override fun creatProductCategorySuccess(data: BaseDataBean) {
        ToastUtil.showToast(this,data.msg)
        finish()
    }

    override fun modifyProductCategoryError(msg: String) {
        ToastUtil.showToast(this,msg)
    }

    override fun modifyProductCategorySuccess(data: BaseDataBean) {
        ToastUtil.showToast(this,data.msg)
        finish()
    }

    override fun productCategoryInfoError(msg: String) {
        ToastUtil.showToast(this,msg)
    }

    override fun productCategoryInfoSuccess(data: ProductCategoryInfoBean) {
        // A name passed in the intent fills the name box. The field list is replaced by the
        // server's names, which drops any items added before the reply arrived.
        if(name!=""){
            et_product_classification_name.setText(name)
        }
        name_List.clear()
        data.data.forEachIndexed { index, _ ->
            name_List.add(data.data[index].name)
        }
        adapter?.setData(name_List)


    }
}
