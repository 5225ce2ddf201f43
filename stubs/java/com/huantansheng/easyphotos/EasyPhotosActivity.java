/* Stand-in for the photo picker library (com.huantansheng.easyphotos), written for this project: a
 * transparent activity that asks Android for one picture (ACTION_PICK, else ACTION_GET_CONTENT) and
 * finishes with RESULT_OK and the extra EasyPhotos.RESULT_PHOTOS (ArrayList<Photo>), or RESULT_CANCELED.
 * A picture that is not a plain file is copied into the app's cache so that Photo.path can be read. */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Hands the choice to the system picker and returns a single Photo, copying pictures that are not
 * plain files into the cache; the library's EasyPhotosActivity instead shows its own album grid
 * read from MediaStore, with camera and multi-select, and copies nothing.
 */
public class EasyPhotosActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Intent get = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(get, REQUEST_PICK);
            } catch (ActivityNotFoundException e2) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (resultCode == RESULT_OK && uri != null) {
            try {
                ArrayList<Photo> photos = new ArrayList<>();
                photos.add(toPhoto(uri));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Photo toPhoto(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return new Photo(file.getName(), uri, file.getAbsolutePath());
        }
        String name = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        if (name == null || name.isEmpty()) {
            name = "photo.jpg";
        }
        File dir = new File(getCacheDir(), "easyphotos");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File copy = new File(dir, System.currentTimeMillis() + "_" + new File(name).getName());
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return new Photo(name, uri, copy.getAbsolutePath());
    }
}
