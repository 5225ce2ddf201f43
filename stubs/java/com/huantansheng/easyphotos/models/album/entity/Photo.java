/* Stand-in for the photo picker library (com.huantansheng.easyphotos), written for this project: one
 * picked picture: its display name, its content uri and a readable file path. */
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable {

    public String name;
    public Uri uri;
    /** A file that holds the picture (the picked file itself, or a copy in the app's cache). */
    public String path;

    public Photo(String name, Uri uri, String path) {
        this.name = name;
        this.uri = uri;
        this.path = path;
    }

    protected Photo(Parcel in) {
        name = in.readString();
        uri = Uri.CREATOR.createFromParcel(in);
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        Uri.writeToParcel(dest, uri);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
