/*
 * Shows the labels bound to one chain as a list and lets the user pick one or add one. The chain
 * id and a type code come in through the starting intent. Every list request sends that id as
 * "chainId" to the presenter, which answers through postLableListSuccess or postLableListError.
 * The type picks which list of the reply is shown (1 → `_$10`, 2 → `_$11`, 3 → `_$20`) and which
 * add screen the title bar's right button opens. Tapping a row returns its id to the caller as a
 * RESULT_OK result and closes the screen.
 */
package com.mirolor.polymerization.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.LableListAdapter
import com.mirolor.polymerization.bean.BindNumberInfoBean
import com.mirolor.polymerization.bean.LableListAdapterBean
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.LableListContract
import com.mirolor.polymerization.ui.presenter.LableListPresenter
import kotlinx.android.synthetic.main.activity_lable_list.*

/**
 *@描述：设备绑定列表
 */
class LableListActivity : MvpActivity<LableListPresenter>(), LableListContract.view, View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_lable_list
    }

    override fun getTitleId(): Int {
        return R.id.tb_lable_list_title
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun createPresenter(): LableListPresenter {
        return LableListPresenter()
    }

    //链条id
    var id: String = "0";
    //类型
    var type: String = "1";


    // Created once with the activity. initView attaches it to the recycler and sets its click
    // handler, and postLableListSuccess replaces its rows on each reply.
    val adapter =  LableListAdapter(this)
    override fun initView(savedInstanceState: Bundle?) {
        if (intent != null) {
            // If either extra is absent, toString() on the null gives the text "null". That
            // overwrites the defaults "0" and "1", and a type of "null" matches no branch in
            // addLable or postLableListSuccess.
            id = intent.getStringExtra("f_id").toString()
            type = intent.getStringExtra("type").toString()
        }
        val layoutManager = LinearLayoutManager(this)
        rv_lable_recycler.layoutManager = layoutManager;
        rv_lable_recycler.adapter = adapter;

        adapter.setOnitemClickLintener(object : LableListAdapter.onItemClick {
            override fun onItemClick(id: String) {
                val intent = Intent();
                intent.putExtra("id", id);
                // The picked row's id goes back under the key "id", and finish() right after ends
                // the screen, so the caller gets the id in its result callback.
                setResult(RESULT_OK, intent);
                finish();
            }
        })
    }


    //事件监听函数
    override fun initData() {

        this.tb_lable_list_title.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {
            }

            override fun onRightClick(v: View) {
                // The right title button is the add entry, and what it does depends on type.
                addLable();
            }
        })

        var map = HashMap<String, String>()
        map.put("chainId", id)

        // This is the first list request for the chain; onResume sends the same request again.
        presenter.postLableList(map);
    }

    override fun onClick(v: View) {
    }

    //刷新列表
    override fun onResume() {
        super.onResume();
        // Requesting again on every resume refreshes the list after the user returns from an add
        // screen, so newly bound labels appear.
        var map = HashMap<String, String>()
        map.put("chainId", id)

        presenter.postLableList(map);
    }


    fun addLable() {

        // Types 1 and 2 open the same add screen, passing "10" or "11", and only when checkNfc()
        // returns true. Type 3 asks for the camera first and then opens the second add screen with
        // "20". Any other type does nothing.
        when (type) {
            "1" -> {
                if (type.equals("1")) {
                    if (checkNfc()) {
                        val intent = Intent(this, AddLabeType01Activity::class.java)
                        intent.putExtra("id", id);
                        intent.putExtra("type", "10");
                        startActivity(intent);
                    }
                }

            }
            "2" -> {
                if (type.equals("2")) {
                    if (checkNfc()) {
                        val intent = Intent(this, AddLabeType01Activity::class.java)
                        intent.putExtra("id", id);
                        intent.putExtra("type", "11");
                        startActivity(intent);
                    }

                }
            }
            "3" -> {
                if (type.equals("3")) {
                    XXPermissions.with(this)
                        .permission(Permission.CAMERA)
                        .request(object : OnPermission {

                            // This runs on grant. The add screen opens whatever isAll says, since
                            // the camera is the only permission requested.
                            override fun hasPermission(granted: MutableList<String>, isAll: Boolean) {
                                val intent = Intent(this@LableListActivity, AddLabeType02Activity::class.java)
                                intent.putExtra("id", id);
                                intent.putExtra("type", "20");
                                startActivity(intent);
                            }

                            override fun noPermission(denied: MutableList<String>, quick: Boolean) {
                                // When quick is true, the user is also sent to the app's
                                // permission settings page to grant the camera by hand; otherwise
                                // only a failure toast is shown.
                                if (quick) {
                                    ToastUtil.showToast(
                                        this@LableListActivity,
                                        "未获取到相机权限，请手动授于"
                                    )
                                    XXPermissions.gotoPermissionSettings(this@LableListActivity);
                                } else {
                                    ToastUtil.showToast(
                                        this@LableListActivity,
                                        "获取相机权限失败，无法使用扫一扫功能"
                                    )
                                }
                            }
                        })

                }
            }
        }
    }


    override fun postLableListError(msg: String) {
        // The presenter's msg is not shown; the toast text is fixed.
        ToastUtil.showToast(this, "获取标签列表失败");
    }

    override fun postLableListSuccess(lable: BindNumberInfoBean) {

        // Each branch reads the list that matches the type code sent to the add screen (type 1 →
        // `_$10`). It copies every item's deviceCode and dateTime into a new adapter bean and
        // hands the whole list to the adapter, which replaces any earlier rows.
        when (type) {
            "1" -> {
                // A null list throws NullPointerException out of this callback rather than
                // clearing the rows, so only a present list, even an empty one, reaches the
                // branches below.
                if (lable.data.`_$10`?.size == null) throw NullPointerException()
                if (lable.data.`_$10`?.size!! > 0) {
                    var lableAdapterBeanList = ArrayList<LableListAdapterBean>();
                    // The index is used to fetch the same item again. For a two-item list, beans
                    // for items 0 and 1 are added in that order, so the rows keep the server's
                    // order.
                    lable.data.`_$10`?.forEachIndexed { index, d01 ->
                        var lableAdapterBean = LableListAdapterBean("", "");
                        lableAdapterBean.deviceCode = lable.data.`_$10`?.get(index)!!.deviceCode;
                        lableAdapterBean.dateTime = lable.data.`_$10`?.get(index)!!.dateTime;
                        lableAdapterBeanList.add(lableAdapterBean);
                    }
                    adapter.setData(lableAdapterBeanList)
                } else {
                    // An empty list empties the rows and shows a toast.
                    adapter.setData(ArrayList())
                    ToastUtil.showToast(this, "暂无")
                }
            }
            "2" -> {
                // This is the same copy as type 1, reading `_$11`.
                if (lable.data.`_$11`?.size == null) throw NullPointerException()

                if (lable.data.`_$11`?.size!! > 0) {
                    var lableAdapterBeanList = ArrayList<LableListAdapterBean>();
                    lable.data.`_$11`?.forEachIndexed { index, d01 ->
                        var lableAdapterBean = LableListAdapterBean("", "");
                        lableAdapterBean.deviceCode = lable.data.`_$11`?.get(index)!!.deviceCode;
                        lableAdapterBean.dateTime = lable.data.`_$11`?.get(index)!!.dateTime;
                        lableAdapterBeanList.add(lableAdapterBean);
                    }
                    adapter.setData(lableAdapterBeanList)
                } else {
                    adapter.setData(ArrayList())
                    ToastUtil.showToast(this, "暂无")
                }
            }
            "3" -> {
                // This is the same copy again, reading `_$20`, the list for type 3.
                if (lable.data.`_$20`?.size == null) throw NullPointerException()

                if (lable.data.`_$20`?.size!! > 0) {
                    var lableAdapterBeanList = ArrayList<LableListAdapterBean>();
                    lable.data.`_$20`?.forEachIndexed { index, d01 ->
                        var lableAdapterBean = LableListAdapterBean("", "");
                        lableAdapterBean.deviceCode = lable.data.`_$20`?.get(index)!!.deviceCode;
                        lableAdapterBean.dateTime = lable.data.`_$20`?.get(index)!!.dateTime;
                        lableAdapterBeanList.add(lableAdapterBean);
                    }
                    adapter.setData(lableAdapterBeanList)
                } else {
                    adapter.setData(ArrayList())
                    ToastUtil.showToast(this, "暂无")
                }
            }
        }
    }

}
