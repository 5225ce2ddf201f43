/* Stand-in for the photo picker library (com.huantansheng.easyphotos), written for this project: the
 * image loader the picker is given (the project's helper.GlideEngine implements it on Glide). */
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    /** Loads the picture at uri into imageView. */
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
