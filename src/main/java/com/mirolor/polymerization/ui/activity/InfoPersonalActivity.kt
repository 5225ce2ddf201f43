/*
 * Shows and edits the signed-in user's profile. Nickname, phone, email and avatar values are read
 * from SPUtils on each resume and drawn into the layout's views. Row clicks go through onClick,
 * which either opens an edit screen or starts the photo picker. Results return through
 * onActivityResult: codes 1 and 2 copy the returned nickname or phone into their text views, and
 * 100 uploads the first picked photo through the presenter, whose success callback stores the url
 * and sends a profile update. A separate crop path writes to crop.jpg on external storage and
 * saves a JPEG copy under Pictures/Icon.
 */
package com.mirolor.polymerization.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.mirolor.polymerization.R
import com.mirolor.polymerization.helper.GlideEngine
import com.mirolor.polymerization.helper.SPUtils
import com.mirolor.polymerization.helper.ToastUtil
import com.mirolor.polymerization.mvp.MvpActivity
import com.mirolor.polymerization.ui.contract.InfoPersonalContract
import com.mirolor.polymerization.ui.presenter.InfoPersonalPresenter

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_info_personal.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

//个人资料

class InfoPersonalActivity : MvpActivity<InfoPersonalPresenter>(), InfoPersonalContract.View, View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_info_personal;
    }

    override fun getTitleId(): Int {
        return R.id.tb_info_per_title
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    /**
     * postImage and modifyNameAndHead, called further down, are methods of this presenter type.
     */
    override fun createPresenter(): InfoPersonalPresenter {
        return InfoPersonalPresenter()
    }

    /**
     * Refreshing on every resume means values that edit screens saved into SPUtils appear when
     * this screen comes back. This includes the password and mailbox screens, which are started
     * without a result.
     */
    override fun onResume() {
        super.onResume()
        //刷新UI
        upDataUserInfo()
    }

    /**
     * All five rows share this activity as their click listener, and onClick tells them apart by
     * view id.
     */
    override fun initView(savedInstanceState: Bundle?) {
        ll_info_name.setOnClickListener(this)
        ll_info_passWord.setOnClickListener(this)
        ll_info_mailbox.setOnClickListener(this)
        ll_info_phone.setOnClickListener(this)
        ll_info_head.setOnClickListener(this)
    }

    override fun initData() {

    }

    /**
     * Request codes 1 and 2 are matched in onActivityResult. The password and mailbox screens
     * return nothing here, so their changes show only through upDataUserInfo on resume.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_info_head -> {
                setHeadPortrait()
            }
            R.id.ll_info_name -> {
                val intent = Intent(this, ModifyNameActivity::class.java)
                startActivityForResult(intent, 1)
            }
            R.id.ll_info_phone -> {
                val intent = Intent(this, ModifyPhoneActivity::class.java)
                startActivityForResult(intent, 2)
            }
            R.id.ll_info_passWord -> {
                val intent = Intent(this, ModifyPassWordActivity::class.java)
                startActivity(intent)

            }
            R.id.ll_info_mailbox -> {
                //1：判断邮箱是否有值，有就直接进入邮箱管理界面，没有就进入绑定邮箱界面
                //2：绑定邮箱界面同时传递一个String值，用来标识从哪里进入邮箱绑定管理界面
                if (SPUtils.get("USER_EMAL", "") != ""){
                    val intent = Intent(this, MailboxActivity::class.java)
                    intent.putExtra("emal",SPUtils.get("USER_EMAL", "").toString())//获得的邮箱地址
                    startActivity(intent)
                }else{
                    val intent = Intent(this, MailBoxBanningActivity::class.java)
                    intent.putExtra("source","InfoPersonalActivity")
                    startActivity(intent)
                }
            }
        }
    }

    //更新用户信息，ui
    private fun upDataUserInfo(){
        // Each field is overwritten only when its stored value differs from the empty default, so
        // an unset key leaves the text the layout already shows.
        if (SPUtils.get("USER_EMAL", "") != ""){
            tv_info_04.text = SPUtils.get("USER_EMAL", "").toString()
        }
        if (SPUtils.get("USER_PHONE", "") != ""){
            tv_info_phone.text = SPUtils.get("USER_PHONE", "").toString()
        }
        if (SPUtils.get("USER_NICK", "") != ""){
            tv_info_name.text = SPUtils.get("USER_NICK", "").toString()
        }
        if (SPUtils.get("USER_AVATAR", "") != ""){
            // The stored avatar is cropped to a circle, with my_head shown while loading and when
            // loading fails.
            val requestOptions = RequestOptions.bitmapTransform(CircleCrop()).placeholder(R.mipmap.my_head).error(R.mipmap.my_head)
            Glide.with(this).load(SPUtils.get("USER_AVATAR", "")).apply(requestOptions).into(iv_info_head)
        }
    }

    //设置头像
    private fun setHeadPortrait() {
        // The picker opens only when CAMERA and WRITE_EXTERNAL_STORAGE are both granted. The else
        // branch makes only the permission request with code 300 and does not open the picker.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // start(100) ties the picker's result to the 100 branch in onActivityResult.
            EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，是否显示GIF图片，图片加载引擎
                .setFileProviderAuthority("com.mirolor.polymerization.fileprovider")//设置隐式意图的授权位置
                .start(100)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), 300)
        }
    }

    /**
     * photo_uri holds the path of the last picked photo. photo_time is set by startPhotoZoom to a
     * millisecond timestamp file name. REQUEST_SMALL_IMAGE_CUTTING, 101, is the crop screen's
     * request code.
     */
    private var photo_uri:String = ""
    var photo_time:String = ""
    private var REQUEST_SMALL_IMAGE_CUTTING = 101
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored for every
        // request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {//头像
                    val resultPhotos = data?.getParcelableArrayListExtra<Photo>(EasyPhotos.RESULT_PHOTOS)//返回的图片总集合
                    // Only the first photo of the returned list is used. If the extra is absent,
                    // the safe calls yield null, and toString turns it into the text "null", which
                    // is still passed on.
                    photo_uri = resultPhotos?.get(0)?.path.toString()//第一张图片路径
                    Post_UPImage(photo_uri)//进行上传
                }
                REQUEST_SMALL_IMAGE_CUTTING->{
                    //返回裁切的图片路径
                    val uri: Uri = Uri.fromFile(File(Environment.getExternalStorageDirectory(), "crop.jpg"))
                    setPicToView(uri)
                }
                1 ->{//修改昵称返回的数据
                    val name = data?.getStringExtra("USER_NICK").toString()
                    if (name.length>0){
                        tv_info_name.text = data?.getStringExtra("USER_NICK")
                    }
                }
                2 ->{//修改手机号返回的数据
                    val phone = data?.getStringExtra("USER_PHONE").toString()
                    if (phone.length>0){
                        tv_info_phone.text = data?.getStringExtra("USER_PHONE")
                    }
                }
            }
        }
    }

    //调用系统裁剪图片
    private fun startPhotoZoom(uri: Uri) {
        Log.d("图片路径", "Uri = $uri")
        // This assigns the class field. setPicToView declares its own local photo_time instead.
        photo_time = "${System.currentTimeMillis()}.jpg"
        val dir: File = File(Environment.getExternalStorageDirectory(), "crop.jpg")
        // Any earlier crop.jpg is removed so the crop screen writes a fresh file to the same path.
        // A delete that returns false is ignored; only an exception is printed.
        if (dir.exists()) {
            try {
                //如果图片存在则删除在重新生成
                dir.delete()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        val cropUri: Uri = Uri.fromFile(dir)//图片裁切后的路径
        //new Intent("com.android.camera.action.CROP");方法本质也是启动一个activity，所以调用后要拦截返回值
        val intent = Intent("com.android.camera.action.CROP")
        // The flag is added only on API 24 (Android 7.0) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0 特殊处理,不设置Intent.FLAG_GRANT_READ_URI_PERMISSION，裁剪后不能正常回调
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.setDataAndType(uri, "image/*")//设置Uri和类型
        intent.putExtra("crop", "true")//打开剪裁Intent
        intent.putExtra("scale", true)//是否缩放
        // With return-data false, the crop screen does not put the image in the result Intent. It
        // is read later from crop.jpg through the EXTRA_OUTPUT uri.
        intent.putExtra("return-data", false)//设置为不返回数据，存入uri中
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri)//指定的图片输出地址
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true) //取消人脸识
        // Result code 101 routes the crop's completion to the branch that calls setPicToView.
        startActivityForResult(intent, REQUEST_SMALL_IMAGE_CUTTING)
        Log.e("图片裁剪后的路径", "cropUri = $cropUri")
    }

    /**
     * Decodes the image at uri into a Bitmap. Only when external storage is mounted, it then
     * writes the bitmap as a JPEG to Pictures/Icon/<currentTimeMillis>.jpg, for example 12345.jpg.
     * A null uri does nothing.
     */
    fun setPicToView(uri: Uri?) {
        Log.e("xiaomi", uri.toString())
        val photo_time:String = System.currentTimeMillis().toString()
        if (uri != null) {
            var bitmap: Bitmap? = null
            try {
                // A missing file is caught and printed, which leaves bitmap null.
                bitmap = BitmapFactory.decodeStream(this.contentResolver.openInputStream(uri))//将该图片解码成bitmap的实例对象 直接拿到bitmap
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val fileName = dir.absolutePath
                val out = File(fileName, "Icon")
                if (!out.exists()) {//判断文件夹是否创建成功
                    // A failed mkdirs is only logged. The write below is still attempted, and any
                    // exception it throws is caught and printed.
                    if (!out.mkdirs()) {
                        Log.e("Photo", "in setPicToView->文件夹创建失败")
                    } else {
                        Log.e("Photo", "in setPicToView->文件夹创建成功")
                    }
                }
                val picName:String = "${photo_time}"+".jpg"
                val picFile = File(out, picName)

                try {
                    //将图片读取到本地文件
                    val fos = FileOutputStream(picFile)
                    // Quality 100 is the highest JPEG quality setting, so the copy is saved with
                    // the least compression loss.
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                    fos.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    //上传图片
    private fun Post_UPImage(filePath:String) {
        // Wraps the file in a multipart form with one part named "file" carrying the file's own
        // name, then hands the body to presenter.postImage. The outcome returns through
        // postImageSuccess or postImageError.
        val file: File = File(filePath)
        //创建请求体
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // OkHttp's file body reads the file when the request is written, not at this point.
        builder.addFormDataPart("file", file.name, RequestBody.create(MediaType.parse("multipart/form-data"), file))
        val requestBody = builder.build()
        presenter.postImage(requestBody)
    }

    /**
     * The result of modifyNameAndHead is only shown as a toast. The avatar has already been drawn
     * and stored in postImageSuccess.
     */
    override fun modifyNameAndHeadError(msg: String) {ToastUtil.showToast(this,msg)}

    override fun modifyNameAndHeadSuccess(msg: String) {ToastUtil.showToast(this,msg)}

    /**
     * On upload failure only a toast appears, and USER_AVATAR and the avatar view keep their
     * earlier values.
     */
    override fun postImageError(msg: String) {ToastUtil.showToast(this,msg)}

    /**
     * This shows the uploaded avatar with centerCrop and image_fail_02 on error, while
     * upDataUserInfo draws the stored avatar with CircleCrop and my_head. The url is stored as
     * USER_AVATAR for the next resume. It then sends
     * {"image": url, "userId": ...} as JSON to update the profile.
     */
    override fun postImageSuccess(url: String) {
        //修改头像
        val options = RequestOptions().placeholder(R.mipmap.my_head).error(R.mipmap.image_fail_02).centerCrop()
        Glide.with(this).load(url).apply(options).into(iv_info_head)
        SPUtils.put("USER_AVATAR", url)
        val hashMap = HashMap<String, String>()
        hashMap.put("image", url)
        // USER_ID is read with an empty default and converted to a string before it goes into the
        // JSON.
        hashMap.put("userId", SPUtils.get("USER_ID", "").toString())
        val gson = Gson()
        val toJson = gson.toJson(hashMap)
        presenter.modifyNameAndHead(toJson)
    }

}
