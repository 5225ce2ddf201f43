/*
 * Collects a feedback opinion and a phone number, and lets the user attach one picked image as a
 * preview. Two TextWatchers keep the opinion and phone flags current and call isButton when a flag
 * becomes true. isButton switches the submit button to its active style once both flags hold.
 * onClick acts on submit only while both flags are true. The add-image tap opens the EasyPhotos
 * album under request code 100 once the permissions are granted, and onActivityResult loads the
 * first returned photo into the same view.
 */
package com.mirolor.polymerization.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.mirolor.polymerization.R
import com.mirolor.polymerization.base.MyActivity
import com.mirolor.polymerization.helper.GlideEngine
import com.mirolor.polymerization.helper.ToastUtil

import kotlinx.android.synthetic.main.activity_feedback.*

import me.leefeng.promptlibrary.PromptDialog

class FeedbackActivity : MyActivity(), View.OnClickListener {
    /**
     * True only while the opinion holds between 11 and 499 characters.
     */
    var opinion = false
    var phone = false
    var promptDialog: PromptDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun getTitleId(): Int {
        return R.id.rl_feedback_title
    }

    override fun initData() {
        et_feedbback_opinion.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Ten characters gives false and eleven gives true; 500 or more also gives false.
                if (et_feedbback_opinion.text!=null && et_feedbback_opinion.text.toString().length>10 && et_feedbback_opinion.text.toString().length<500){
                    opinion = true
                    isButton()
                } else {
                    opinion = false
                }
            }
        })
        et_feedbback_phone.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The phone counts as filled only while the field holds text.
                if (et_feedbback_phone.text.isNotEmpty()){
                    phone = true
                    isButton()
                } else {
                    phone = false
                }
            }
        })
    }

    /**
     * Only applies the active style; submit clicks stay gated in onClick by the same two flags.
     */
    fun isButton(){
        if (opinion && phone){
            tv_feedback_submit.setBackgroundResource(R.drawable.bg_text_06_4dp)
            tv_feedback_submit.setTextColor(ContextCompat.getColor(this,R.color.text_00))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        tv_feedback_submit.setOnClickListener(this)
        iv_add_image.setOnClickListener(this)
        iv_feedback_close.setOnClickListener(this)
        promptDialog = PromptDialog(this)
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.iv_feedback_close->finish()
            //提交
            R.id.tv_feedback_submit->{
                // A tap while either flag is false does nothing.
                if (opinion && phone){
                    ToastUtil.showToast(this,"反馈成功")
                    finish()
                }
            }
            //添加图片
            R.id.iv_add_image->{
                // Both camera and storage permissions must be granted; otherwise they are
                // requested under code 300, and the album opens only on a later tap.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)  == PackageManager.PERMISSION_GRANTED){
                    EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.mirolor.polymerization.fileprovider")
                        .start(100);
                } else{
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE), 300);
                }

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the request code passed to start, so other results are ignored.
        if (requestCode == 100){
            val resultPhotos =
                data?.getParcelableArrayListExtra<Photo>(EasyPhotos.RESULT_PHOTOS)
            // Null data or a missing result extra makes the safe calls yield null, and nothing is
            // loaded.
            if (resultPhotos?.get(0)?.uri != null){
                // Shows a placeholder while loading and an error image if the load fails, and
                // center-crops the photo to fill the view.
                val requestOptions = RequestOptions()
                    .placeholder(R.mipmap.image_fail_03)
                    .error(R.mipmap.image_fail_02)
                    .centerCrop()
                Glide.with(this).load(resultPhotos?.get(0)?.uri)
                    .apply(requestOptions).into(iv_add_image)
            }
        }
    }
}
