/*
 * Captures a layout as a JPEG in the public Pictures directory and then either reports the saved
 * path or mails the file. PdfInstructionsContent must run first, because it stores the map, its
 * snapshot image and the activity in companion fields that every caller shares. requestCemera asks
 * for storage permission. It then calls completeDown, which draws the view through captureView,
 * writes it with save, and registers the result with MediaStore and the media scanner. The outcome
 * is either a toast or sendpdfMailbox.
 */
package com.mirolor.polymerization.helper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import com.amap.api.maps.MapView
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.teprinciple.mailsender.Mail
import com.teprinciple.mailsender.MailSender
import com.mirolor.polymerization.ui.activity.ProductInfoActivity

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class PdfInstructions {

    companion object {
        /**
         * Null until PdfInstructionsContent runs; the ?. calls then skip the visibility changes,
         * and activity?.let skips the capture entirely.
         */
        var pdf_map: MapView?=null
        var iv_map_image: ImageView?=null
        var activity: ProductInfoActivity?=null
        fun PdfInstructionsContent(map: MapView, map_image:ImageView, activitys: ProductInfoActivity) {
            pdf_map= map
            iv_map_image= map_image
            this.activity = activitys
        }
        /**
         * With code 0 the captured layout is saved as an image. Any other code mails it to
         * USER_EMAL; when no address is stored nothing is sent and the mail failure is shown.
         * Every path except a mail attempt restores the map and hides its snapshot image.
         */
        fun requestCemera(code: Int, ll_pdf_layout: LinearLayout) {
            XXPermissions.with(activity)
                .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
                .request(object : OnPermission {
                    override fun hasPermission(granted: MutableList<String>?, isAll: Boolean) {
                        // Null here means either that no activity was stored or that saving
                        // failed; both cases take the failure branch.
                        val completeDown = activity?.let { completeDown(ll_pdf_layout, it,code) }
                        if (completeDown==null){
                            if (code==0){
                                pdf_map?.visibility= View.VISIBLE
                                iv_map_image?.visibility= View.GONE
                                Toast.makeText(activity,"报告本地保存失败 ",Toast.LENGTH_SHORT).show()
                            }else{
                                pdf_map?.visibility= View.VISIBLE
                                iv_map_image?.visibility= View.GONE
                                Toast.makeText(activity,"邮箱发送失败 ",Toast.LENGTH_SHORT).show()
                            }

                        }else{
                            if (code==0){
                                pdf_map?.visibility= View.VISIBLE
                                iv_map_image?.visibility= View.GONE
                                Toast.makeText(activity,"截图已保持至 "+completeDown.absolutePath,Toast.LENGTH_SHORT).show()
                            }else{
                                if (SPUtils.get("USER_EMAL","")!=""){
                                    sendpdfMailbox(completeDown)
                                }else{
                                    pdf_map?.visibility= View.VISIBLE
                                    iv_map_image?.visibility= View.GONE
                                    Toast.makeText(activity,"邮箱发送失败 ",Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }

                    override fun noPermission(denied: MutableList<String>?, quick: Boolean) {
                        activity?.let {
                            // Goes through ToastUtil, so repeated denials within two seconds show
                            // the message only once.
                            ToastUtil.showToast(it,"未授予相关权限，无法进行下一步操作！")
                        }
                    }
                })
        }
        /**
         * Sends the captured file over SMTP port 465 from a fixed sender to the single address
         * stored under USER_EMAL. pdffile!! throws on null, and requestCemera only passes a
         * non-null file.
         */
        fun sendpdfMailbox(pdffile: File?) {
            val mail = Mail()
            mail.mailServerHost = "smtp.mxhichina.com" //邮件服务器的地址
            mail.mailServerPort = "465" //邮件服务器的端口
            mail.fromAddress="reports@mail.example" //发件人地址
            mail.password="YOUR_MAIL_PASSWORD" //登录密码
            //设置收件人地址，可以设置多个收件人
            mail.toAddress= arrayListOf(SPUtils.get("USER_EMAL", "").toString())
            mail.subject="产品报告"//邮件主题
            mail.content="产品报告"//邮件正文
            mail.setAttachFiles(arrayListOf(pdffile!!))
            MailSender.getInstance().sendMail(mail, activity)
        }
        fun completeDown(view: LinearLayout, activity: Activity,code:Int): File? {
            // The file name is the current time in milliseconds; the exists check means a second
            // capture in the same millisecond reuses that file.
            val dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val outPath = File(dcimPath, "${System.currentTimeMillis()}.jpg")
            // The capture runs outside the try, so a view with zero width or height makes
            // Bitmap.createBitmap throw IllegalArgumentException instead of returning null.
            val bitmapCache = captureView(view)
            return try {
                if (!outPath.exists()) {
                    outPath.createNewFile()
                }
                // save is told to recycle the bitmap, so the copy given to MediaStore is decoded
                // back from the written file.
                if (save(bitmapCache, outPath, Bitmap.CompressFormat.JPEG, true)) {
                    // insertImage stores the image as a new gallery entry, and the broadcast asks
                    // the media scanner to index the file at outPath itself.
                    MediaStore.Images.Media.insertImage(activity.contentResolver, BitmapFactory.decodeFile(outPath.absolutePath), outPath.getName(), null)
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.setData(Uri.fromFile(outPath))
                    activity.sendBroadcast(intent)
                } else {
                    return null
                }
                // The path is returned only when the picture was written; a failed write or an
                // exception yields null.
                outPath
            } catch (e: java.lang.Exception) {
                null
            }
        }

        fun captureView(view: View): Bitmap {
            // The bitmap matches the view's current laid-out size, and RGB_565 has no alpha
            // channel; the white fill gives areas the view leaves transparent a white background.
            val screenshot  = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
            val c = Canvas(screenshot )
            c.drawColor(Color.WHITE)
            view.draw(c)
            return screenshot
        }
        fun save(
            src: Bitmap,
            file: File,
            format: Bitmap.CompressFormat,
            recycle: Boolean
        ): Boolean {
            // Refuses a null or zero-sized bitmap by returning false, before any file is opened.
            if (isEmptyBitmap(src)) return false
            var os: OutputStream? = null
            var ret = false
            try {
                os = BufferedOutputStream(FileOutputStream(file))
                // Quality 100 is the highest JPEG quality, and ret keeps the compress result. Any
                // exception is swallowed, so a throw before compress completes returns false.
                ret = src.compress(format, 100, os)
                // After this the caller must not draw or read src, because its pixel memory has
                // been released.
                if (recycle && !src.isRecycled) src.recycle()
                os.close()
            } catch (e: java.lang.Exception) {
            }
            return ret
        }
        fun isEmptyBitmap(src: Bitmap?): Boolean {
            return src == null || src.width == 0 || src.height == 0
        }

    }

}
