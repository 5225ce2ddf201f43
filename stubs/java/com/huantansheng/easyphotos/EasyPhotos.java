/* Stand-in for the photo picker library (com.huantansheng.easyphotos), written for this project:
 * createAlbum(...).start(requestCode) lets the user pick one picture with Android's own picker (through
 * EasyPhotosActivity) and returns it to the calling activity's onActivityResult(requestCode, RESULT_OK,
 * data), with data's extra RESULT_PHOTOS an ArrayList<Photo>. No camera button and no GIF filter are
 * offered: the system picker decides. */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;

public final class EasyPhotos {

    /** Key of the ArrayList<Photo> extra in the result. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    private EasyPhotos() {
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean isShowGif,
                                           ImageEngine imageEngine) {
        return new AlbumBuilder(activity);
    }

    public static final class AlbumBuilder {

        private final Activity mActivity;

        AlbumBuilder(Activity activity) {
            mActivity = activity;
        }

        /** The FileProvider authority a camera shot would be shared through (no camera is offered). */
        public AlbumBuilder setFileProviderAuthority(String authority) {
            return this;
        }

        public void start(int requestCode) {
            mActivity.startActivityForResult(new Intent(mActivity, EasyPhotosActivity.class), requestCode);
        }
    }
}
