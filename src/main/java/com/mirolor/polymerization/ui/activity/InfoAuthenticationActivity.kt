/*
 * Form screen where a user enters a name and ID number, picks a work unit and attaches a photo,
 * then submits them. At start, initData asks the presenter for the unit list, which fills two
 * parallel lists used by the picker. The photo path starts in addImage, which opens an album with
 * request code 100. onActivityResult then uploads the first chosen file through Post_UPImage, and
 * postImageSuccess keeps the returned URL. postAddHospitals checks the fields and sends them as
 * JSON. The presenter reports results through the contract callbacks, and apart from the two
 * success calls these only show toasts.
 */
package com.mirolor.polymerization.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.mirolor.polymerization.R
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.polymerization.bean.HospitalsListBean
import com.mirolor.polymerization.helper.GlideEngine
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.InfoAuthenticationContract
import com.mirolor.polymerization.ui.presenter.InfoAuthenticationPresenter

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class InfoAuthenticationActivity : MvpActivity<InfoAuthenticationPresenter>(),
    InfoAuthenticationContract.view, View.OnClickListener {


    /**
     * Kept in step with hospital_id, so index i in both lists is the same unit. Only
     * postHospitalsListSuccess adds to them.
     */
    var hospital_name: ArrayList<String> = ArrayList() //名称
    var hospital_id: ArrayList<String> = ArrayList() //id

    //选中的名称id
    var id = ""

    //图片地址
    var image_url = ""


    /**
     * All three views send clicks to onClick, which picks the action by view id.
     */
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_doctor_company).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_doctor_picture).setOnClickListener(this)
        findViewById<Button>(R.id.btn_post).setOnClickListener(this)
    }

    override fun initData() {
        // The list is requested once. If this fails, the picker has no entries and tapping one
        // does nothing.
        presenter.postHospitalsList()
    }

    override fun createPresenter(): InfoAuthenticationPresenter {
        return InfoAuthenticationPresenter()
    }

    override fun getLayoutId() = R.layout.activity_info_authentication

    override fun getTitleId(): Int {
        return R.id.tb_authentication_title
    }

    override fun statusBarDarkFont() = true

    override fun postHospitalsListSuccess(data: HospitalsListBean) {
        // Entries are appended, not replaced. Any exception while copying is swallowed, which
        // keeps the entries added before it.
        try {
            for (i in data.data.indices) {
                hospital_name.add(data.data[i].name)
                hospital_id.add(data.data[i].id)
            }
        } catch (e: Exception) {
        }
    }

    override fun postHospitalsListError(msg: String) {
        ToastUtil.showToast(this, msg)
    }

    override fun postAddHospitalsSuccess(data: BaseDataBean) {
        ToastUtil.showToast(this, data.msg)
    }

    override fun postAddHospitalsError(msg: String) {
        ToastUtil.showToast(this, msg)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_doctor_company -> showSelectDialog()
            R.id.iv_doctor_picture -> addImage()
            R.id.btn_post -> postAddHospitals()
        }
    }

    /**
     * The URL is stored before the image is displayed. postAddHospitals checks this value and
     * sends it as "license".
     */
    override fun postImageSuccess(url: String) {
        image_url = url
        val options = RequestOptions()
            .placeholder(R.mipmap.image_fail_03)
            .error(R.mipmap.image_fail_02)
        // The placeholder shows while loading, and the error image shows if the load fails.
        Glide.with(this).load(url).apply(options)
            .into(findViewById<ImageView>(R.id.iv_doctor_picture))
    }

    override fun postImageError(msg: String) {
        ToastUtil.showToast(this, msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored. Code 100 matches the start(100) call in addImage.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {
                    val resultPhotos =
                        data?.getParcelableArrayListExtra<Photo>(EasyPhotos.RESULT_PHOTOS)
                    // Only the first photo is used. If the data or path is null, toString() turns
                    // it into the text "null", which is then used as the file path.
                    Post_UPImage(resultPhotos?.get(0)?.path.toString())
                }
            }
        }
    }


    /**
     * 选择从业单位
     */
    @SuppressLint("SetTextI18n")
    fun showSelectDialog() {
        val pvOptions =
            OptionsPickerBuilder(this, OnOptionsSelectListener { options1: Int, _, _, _ ->
                // An empty list (no hospital loaded) has nothing to choose.
                if (hospital_name.isEmpty()) return@OnOptionsSelectListener
                // The same index options1 is read from both lists, so the name shown and the id
                // stored always belong to the same unit.
                findViewById<TextView>(R.id.tv_doctor_company).text = hospital_name[options1]
                id = hospital_id[options1]
            })
                .build<Any>()
        // Only the first picker column is filled.
        pvOptions.setPicker(hospital_name, null, null)
        pvOptions.show()
    }


    /**
     * 添加图片
     */
    fun addImage() {
        //先检查有没有摄像头和读写的权限
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {//已经获得
            // Started with request code 100, so the chosen photos come back in onActivityResult.
            EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.mirolor.polymerization.fileprovider")
                .start(100)
        } else {
            // This method does not open the album once the user has answered. The user must tap
            // the picture again, which repeats the permission check.
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 300
            );
        }
    }

    /**
     * 上传图片
     * @param fileurl 本地路径
     */
    private fun Post_UPImage(fileurl: String) {
        val file = File(fileurl)
        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        //以 "file" 为 key 添加文件，并带上文件名
        builder.addFormDataPart(
            "file",
            file.name,
            RequestBody.create(MediaType.parse("multipart/form-data"), file)
        )
        val requestBody: RequestBody = builder.build()
        // The presenter performs the upload and reports back through postImageSuccess or
        // postImageError.
        presenter.postImage(requestBody)
    }

    /**
     * 提交添加从业信息
     */
    fun postAddHospitals() {
        val user_name = findViewById<EditText>(R.id.et_doctor_name)
        // Fields are checked in order, and the first empty one stops the submit with a toast.
        // There is no trimming, so a field holding only spaces passes.
        if (user_name.text.toString().isEmpty()) {
            ToastUtil.showToast(this, "用户名不能为空！")
            return
        }
        val user_id = findViewById<EditText>(R.id.et_doctor_idNumber)
        if (user_id.text.toString().isEmpty()) {
            ToastUtil.showToast(this, "身份证号不能为空！")
            return
        }
        val user_tv_doctor_company = findViewById<TextView>(R.id.tv_doctor_company)
        // The unit is checked through the label's text, not through id. The picker is the only
        // code here that sets the text, and it sets id at the same time.
        if (user_tv_doctor_company.text.toString().isEmpty()) {
            ToastUtil.showToast(this, "从业单位不能为空！")
            return
        }
        if (image_url.isEmpty()) {
            ToastUtil.showToast(this, "工作证件/执业证不能为空！")
            return
        }
        val map = HashMap<String, String>()
        map["hospitalId"] = id  //单位ID
        map["idCard"] = user_id.text.toString()  //医生的身份证号
        map["license"] = image_url  // 照片url地址
        map["name"] = user_name.text.toString()  //医生姓名

        // The map is turned into a JSON string. The presenter's reply comes back in
        // postAddHospitalsSuccess, which shows the server's msg.
        presenter.postAddHospitals(Gson().toJson(map))
    }
}
