package com.mirolor.polymerization.helper

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.engine.ImageEngine

/**
 * The image loader given to the EasyPhotos album: loads pictures with Glide. One shared instance.
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadPhoto(context: Context, uri: Uri, imageView: ImageView) {
        Glide.with(context).load(uri).into(imageView)
    }

    companion object {
        private var instance: GlideEngine? = null

        @JvmStatic
        fun getInstance(): GlideEngine {
            return instance ?: GlideEngine().also { instance = it }
        }
    }
}
