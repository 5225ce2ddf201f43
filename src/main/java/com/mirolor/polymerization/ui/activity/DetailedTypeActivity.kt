/*
 * Shows the products of one product type, taken from the intent's "name" and "id", in a list that
 * can delete rows and open an add screen. initView reads the intent and sets the title. initData
 * wires the list, the title bar and the row click. Each visit in onResume, and each successful
 * delete, sends the same JSON list request for title_id through the presenter, whose callbacks
 * either fill the adapter or show a toast. title_id is the shared key for loading, for
 * deleting-then-reloading, and for the add screen.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.hjq.bar.OnTitleBarListener
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.DetailedTypeListAdapter
import com.mirolor.polymerization.bean.ProducListBean
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.DetailedTypeContract
import com.mirolor.polymerization.ui.presenter.DetailedTypePresente
import kotlinx.android.synthetic.main.activity_detailed_type.*

class DetailedTypeActivity: MvpActivity<DetailedTypePresente>(), DetailedTypeContract.View {

    // Created in initData. It stays null before then, so the safe calls on it do nothing if a
    // callback arrives earlier.
    var adapter: DetailedTypeListAdapter? = null
    var title_name = ""
    // Stays empty unless initView reads an intent, so the list request then goes out with an empty
    // productTypeId.
    var title_id = ""
    override fun createPresenter(): DetailedTypePresente {
        return DetailedTypePresente()
    }

    // Runs on every return to the screen, including back from the add screen, so new products show
    // up without a manual refresh. The body is the Gson JSON of a HashMap with an empty keyword,
    // page 0 and up to 100 rows.
    override fun onResume() {
        super.onResume()
        var map = HashMap<String,String>()
        map.put("productTypeId",title_id)
        map.put("keyword","")
        map.put("pageNum","0")
        map.put("pageSize","100")
        presenter.postProductList(Gson().toJson(map))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_detailed_type
    }

    override fun initView(savedInstanceState: Bundle?) {
        srl_refresh_layout.setRefreshHeader(ClassicsHeader(this));
        srl_refresh_layout.setRefreshFooter(ClassicsFooter(this));
        // Pull-to-refresh and load-more only end their animations. They send no request, so the
        // data changes only through onResume or a delete.
        srl_refresh_layout.setOnRefreshListener { refreshLayout ->
            srl_refresh_layout.finishRefresh(true)
        }
        srl_refresh_layout.setOnLoadMoreListener { refreshLayout ->
            srl_refresh_layout.finishLoadMore(true)
        }
        et_search_search.hint="企业名称/联系人"
        if(intent!=null){
            // A missing extra gives a null String?, and toString() turns that into the text "null"
            // rather than failing.
            title_name=intent.getStringExtra("name").toString()
            title_id=intent.getStringExtra("id").toString()
        }
        tb_detailed_type_title.setTitle(title_name)
    }

    override fun initData() {
        val layoutManager = LinearLayoutManager(this)
        adapter= DetailedTypeListAdapter(this)
        rv_recycler_view!!.layoutManager=layoutManager
        rv_recycler_view?.adapter=adapter
        tb_detailed_type_title.setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(titleBar: View?) {
                finish()
            }

            // The add screen gets the same type id, so what it creates belongs to this list.
            override fun onRightClick(titleBar: View?) {
                val intent = Intent(
                    this@DetailedTypeActivity,
                    ProductDetailedAddActivity::class.java
                )
                intent.putExtra("id",title_id)
                startActivity(intent)
            }

            override fun onTitleClick(titleBar: View?) {
            }
        })

        // The string the adapter hands to this listener is sent as "id" in the delete request. No
        // confirmation step exists here.
        adapter?.setOnitemClickLintener {
            var map= HashMap<String,String>()
            map.put("id",it)
            presenter.deleteProduct(map)
        }
    }

    override fun producListError(msg: String) {
        // An error message of "0" is an empty list: it shows no toast and empties the rows.
        if(msg!="0"){
            ToastUtil.showToast(this@DetailedTypeActivity,msg)

        }else{
            adapter?.setData(ArrayList())
        }
    }

    override fun producListSuccess(data: ProducListBean) {
        adapter?.setData(data.data)
    }

    override fun deleteProductError(msg: String) {
        ToastUtil.showToast(this@DetailedTypeActivity,msg)
    }

    // Deleting does not remove the row locally. The whole list is fetched again with the same
    // request as onResume, and msg is not used.
    override fun deleteProductSuccess(msg: String) {
        var map = HashMap<String,String>()
        map.put("productTypeId",title_id)
        map.put("keyword","")
        map.put("pageNum","0")
        map.put("pageSize","100")
        presenter.postProductList(Gson().toJson(map))
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return R.id.tb_detailed_type_title
    }



}
