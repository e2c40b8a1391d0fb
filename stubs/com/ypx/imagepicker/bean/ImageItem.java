// Stand-in for com.ypx.imagepicker.bean.ImageItem (image picker library, not served by any registry).
// A picked file: path (a file path, or the uri string when no file could be made), uri, mime type,
// and cropUrl (set by the crop call).
package com.ypx.imagepicker.bean;

import android.net.Uri;

public class ImageItem {
    public String path;
    public String cropUrl;
    public String mimeType;
    private Uri uri;

    public ImageItem() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCropUrl() {
        return cropUrl;
    }

    public void setCropUrl(String cropUrl) {
        this.cropUrl = cropUrl;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return "ImageItem{path=" + path + ", cropUrl=" + cropUrl + ", uri=" + uri + ", mimeType=" + mimeType + "}";
    }
}
