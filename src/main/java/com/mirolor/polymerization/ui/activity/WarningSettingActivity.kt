/*
 * Edits a named warning rule group: a list of entries, each made of a grade, a minimum and maximum
 * temperature and a count, which is then sent to the presenter as JSON. The intent's "type" extra
 * picks between creating a group and modifying the group named by "id"; when modifying, the
 * existing entries are loaded first and appended through setWarningInfo. Entries are typed into an
 * input row (sml_menu_layout) whose open or closed state is held in warning_setting and shared by
 * the add, delete and update actions. warning_list is the single in-memory copy; every change to
 * it is pushed whole to the adapter, and on submit it becomes the request's childList.
 */
package com.mirolor.polymerization.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.scwang.smart.refresh.header.ClassicsHeader
import com.mirolor.polymerization.R
import com.mirolor.polymerization.adapter.WarningSettingAdapter
import com.mirolor.polymerization.bean.AddWarningInfoBean
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.WarningListInfoBean
import com.mirolor.polymerization.bean.WarningSettingBean
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.WarningSettingContraction
import com.mirolor.polymerization.ui.presenter.WarningSettingPresenter
import kotlinx.android.synthetic.main.activity_warning_setting.*

class WarningSettingActivity : MvpActivity<WarningSettingPresenter>(), WarningSettingContraction.View, View.OnClickListener {

    var refresh:String = "refresh"
    // "1": the input row is hidden, "2": the input row is shown and being edited
    var warning_setting:String = "1"
    // "new" sends a create request; any other value, including "modify", sends a modify request
    // with groupId.
    var type :String = "new"
    var id : String = ""
    // Entries hold strings only; min and max are never parsed or compared with each other.
    var warning_list = arrayListOf<WarningSettingBean>()
    var adapter: WarningSettingAdapter? = null
    var list_size: Int = 0
    // Set only by the classification dialog: "2" for the warning option, "1" for the notice
    // option.
    var warning_grade: String = "0"

    override fun createPresenter(): WarningSettingPresenter {
        return WarningSettingPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (intent != null){
            // If an extra is missing, getStringExtra gives null and toString() turns it into the
            // text "null". For type, that value is not "new", so submitting takes the modify path.
            type = intent.getStringExtra("type").toString()
            id = intent.getStringExtra("id").toString()
        }
        sr_warning_setting_reftesh.setRefreshHeader(ClassicsHeader(this))
        ll_warning_setting_add.setOnClickListener(this)
        tv_warning_update.setOnClickListener(this)
        tv_warning_classification.setOnClickListener(this)
        btn_delete.setOnClickListener(this)
    }

    override fun initData() {
        // Loading is asynchronous; the entries arrive later through postWarningListInfoSuccess.
        if(type == "modify"){
            var createWaringParams = HashMap<String, String>()
            createWaringParams["groupId"] = id
            presenter.postWarningListInfo(createWaringParams)
        }
        val layoutManager = LinearLayoutManager(this)
        adapter = WarningSettingAdapter(this)
        rv_warning_setting_recycler.layoutManager = layoutManager
        rv_warning_setting_recycler.adapter = adapter
        adapter?.setOnitemCLickListener(object : WarningSettingAdapter.OnitemClick{
            // Removing by adapter position relies on the adapter showing warning_list in the same
            // order, which holds because setData is always given this list.
            override fun onItemClick(position: Int) {
               warning_list.removeAt(position)

                adapter?.setData(warning_list)
            }


        })

        // Pull-to-refresh only resets the flag and ends the animation; it reloads nothing.
        sr_warning_setting_reftesh.setOnRefreshListener {
            refresh = "refresh"
            sr_warning_setting_reftesh.finishRefresh(true)
        }

         list_size = warning_list.size

    }


    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onClick(v: View?) {

        when (v?.id){
            R.id.tv_warning_classification -> showClassificationDialog()
            R.id.ll_warning_setting_add ->addWarningItem()

            R.id.tv_warning_update -> {
                upDateConfigure()
            }

            // Discards the unsaved entry and closes the row, so the next add tap reopens an empty
            // row instead of validating.
            R.id.btn_delete -> {
                sml_menu_layout.visibility = View.GONE
                tv_warning_classification.text = null
                et_warning_min.text = null
                et_warning_max.text = null
                et_warning_frequency.text = null
                warning_setting = "1"
            }
        }


    }

    // The first tap opens the input row; a tap while it is open validates the row and appends it
    // as a new entry.
    private fun addWarningItem() {
        if (warning_setting == "1"){
            sml_menu_layout.visibility = View.VISIBLE
            warning_setting = "2"
        }else {

            val temperature_minmum = et_warning_min.text.toString()
            // Each flag includes the one before it, so frequency_info is true only when the
            // classification, min, max and frequency are all non-empty.
            val classification =  tv_warning_classification.text.toString().length > 0
            val temperature_minmum_info = classification && et_warning_min.text.toString().length > 0
            val temperature_maxmum_info = temperature_minmum_info && et_warning_max.text.toString().length > 0
            val frequency_info = temperature_maxmum_info && et_warning_frequency.text.toString().length > 0

                    if (temperature_maxmum_info  &&  frequency_info ){

                        Log.e("classification",tv_warning_classification.text.toString())
                        Log.e("min",et_warning_min.text.toString())
                        Log.e("max",et_warning_max.text.toString())
                        Log.e("frequency",et_warning_frequency.text.toString())
                        warning_list.add(WarningSettingBean(warning_grade,et_warning_min.text.toString(),et_warning_max.text.toString(),et_warning_frequency.text.toString()))
                        adapter?.setData(warning_list)
                        // Clearing the classification text means the next entry needs a fresh
                        // dialog choice, because validation requires that text and only the dialog
                        // sets it.
                        tv_warning_classification.text = null
                        et_warning_min.text = null
                        et_warning_max.text = null
                        et_warning_frequency.text = null
                        warning_setting = "1"

                    }else {
                        ToastUtil.showToast(this,"有未完善的预警配置信息，请完善预警配置信息！")
                    }
        }

    }


    // If the row is open, its pending entry must pass validation and is added before submitting;
    // if validation fails, nothing is sent.
    fun upDateConfigure(){

        if (warning_setting == "2"){


            val classification =  tv_warning_classification.text.toString().length > 0
            val temperature_minmum_info = classification && et_warning_min.text.toString().length > 0
            val temperature_maxmum_info = temperature_minmum_info && et_warning_max.text.toString().length > 0
            val frequency_info = temperature_maxmum_info && et_warning_frequency.text.toString().length > 0
                if (temperature_maxmum_info  &&  frequency_info ){

                    warning_list.add(WarningSettingBean(warning_grade,et_warning_min.text.toString(),et_warning_max.text.toString(),et_warning_frequency.text.toString()))
                    adapter?.setData(warning_list)
                    tv_warning_classification.text = null
                    et_warning_min.text = null
                    et_warning_max.text = null
                    et_warning_frequency.text = null
                    warning_setting = "1"
                    // Unlike addWarningItem, this also hides the row, because submitting follows
                    // straight after.
                    sml_menu_layout.visibility = View.GONE
                    getWarningListData()



                }else if (warning_setting == "1"){
                    ToastUtil.showToast(this,"预警配置信息不能为空")
                }
                else {
                    ToastUtil.showToast(this,"有未完善的预警配置信息，请完善预警配置信息！")
                }
        } else{
            // With the row closed, the list is submitted exactly as it stands.
            getWarningListData()
        }
    }

    // Requires a non-empty name and at least one entry, then builds a map with "name" and
    // "childList". Each entry is mapped as category→type, frequency→maxCount, max→maxTemp and
    // min→minTemp. The map is serialized with Gson and sent to the create or the modify endpoint.
    private fun getWarningListData() {

        if (et_warning_name.text.toString().length == 0){
            ToastUtil.showToast(this,"预警名称不能为空")
            return
        }
        if (warning_list.size == 0){
            ToastUtil.showToast(this,"预警配置信息不能为空")
            return
        }
        val warningInfo = HashMap<String, Any>()
        val childList = ArrayList<AddWarningInfoBean>()
        warningInfo["name"] = et_warning_name.text.toString()
        // The range 0..size-1 covers every entry, and the size check above guarantees at least
        // one.
        for (i in 0..warning_list.size -1){
            val warningchildList = AddWarningInfoBean()
            warningchildList.type = warning_list[i].warning_category
            warningchildList.maxCount = warning_list[i].warning_frequency
            warningchildList.maxTemp = warning_list[i].temperature_max
            warningchildList.minTemp = warning_list[i].temperature_min
            childList.add(warningchildList)

        }
        warningInfo["childList"] =childList
        Log.e("warningInfo",Gson().toJson(warningInfo))
        if(type == "new"){
            val params = Gson().toJson(warningInfo)
            presenter.postRuleWarningNew(params)
        }else {
            // groupId is added only on the modify path, so a create request carries just name and
            // childList.
            warningInfo["groupId"] = id
            val params = Gson().toJson(warningInfo)
            presenter.postRuleWarningModify(params)
        }

    }


    override fun postRuleWarningNewError(msg: String) {

        ToastUtil.showToast(this, msg)
    }

    // The screen stays open on success and keeps the list, so a second tap on update sends it
    // again.
    override fun postRuleWarningNewSuccess(data: BaseDataBean) {
        ToastUtil.showToast(this, data.msg)

    }

    override fun postWarningListInfoError(msg: String) {
        // The presenter's message is dropped and a fixed "failed to load" text is shown instead.
        ToastUtil.showToast(this, "获取数据失败！")
    }

    override fun postWarningListInfoSuccess(data: WarningListInfoBean) {

        setWarningInfo(data)
    }

    // Fills in the name and appends each loaded child, converting every field with toString(). It
    // appends without clearing, so entries already in warning_list are kept in front.
    fun setWarningInfo(data: WarningListInfoBean) {
        et_warning_name.setText(data.data.name)
        // When editTag is false, the row, the update button and the add button are hidden, leaving
        // the group view-only apart from whatever the adapter allows.
        if (!data.data.editTag){
            sml_menu_layout.visibility = View.GONE
            tv_warning_update.visibility = View.GONE
            ll_warning_setting_add.visibility = View.GONE
        }
        for (i in 0 .. data.data.childList.size -1) {
            warning_list.add(WarningSettingBean(data.data.childList[i].type.toString(),data.data.childList[i].minTemp.toString(),data.data.childList[i].maxTemp.toString(),data.data.childList[i].maxCount.toString()))
            adapter?.setData(warning_list)
        }
    }

    // Builds a full-width, bottom-anchored sheet with two grade options and a close option. Each
    // option sets both the visible classification label and warning_grade.
    private fun showClassificationDialog() {
        val dialog = Dialog(this, R.style.DialogTheme)
        //填充对话框的布局
        val inflate: View = View.inflate(this, R.layout.dialog_classification, null)
        //初始化控件

        val dialog_classification_warning: TextView = inflate.findViewById(R.id.tv_classification_warning)
        val dialog_classification_notice: TextView = inflate.findViewById(R.id.tv_classification_notice)
        val dialog_classification_dismiss: TextView = inflate.findViewById(R.id.tv_classification_dismiss)
        dialog.setContentView(inflate)
        dialog.setCanceledOnTouchOutside(false)
        val window: Window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.main_menu_animStyle)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCancelable(true)
        // This later call overrides the false set above, so tapping outside the sheet closes it.
        dialog.setCanceledOnTouchOutside(true)

        dialog.show()

        dialog_classification_warning.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
            // The label text itself becomes the classification, which is what the add and update
            // checks test for emptiness.
            tv_warning_classification.text = dialog_classification_warning.text.toString()
                warning_grade = "2"
                dialog.dismiss()
            }
        })
        dialog_classification_notice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tv_warning_classification.text = dialog_classification_notice.text.toString()
                warning_grade = "1"
                dialog.dismiss()
            }
        })
        dialog_classification_dismiss.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Closing without a choice leaves the earlier classification and grade as they
                // were.
                dialog.dismiss()
            }
        })

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_warning_setting
    }

    // The id of the toolbar in the layout above that serves as this screen's title bar.
    override fun getTitleId(): Int {
        return R.id.tb_watning_setting_title
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }


}
