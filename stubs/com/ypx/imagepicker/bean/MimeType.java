// Stand-in for com.ypx.imagepicker.bean.MimeType (image picker library, not served by any registry).
// Written from the app's callers: MimeType.ofImage() and MimeType.GIF.
package com.ypx.imagepicker.bean;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/bmp", "bmp"),
    WEBP("image/webp", "webp");

    private final String mimeTypeName;
    private final String[] extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = extensions;
    }

    /** All still-image types. */
    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }

    public String getMimeTypeName() {
        return mimeTypeName;
    }

    /** The type with this mime name (e.g. "image/png"), or null. */
    public static MimeType fromMimeName(String mime) {
        if (mime == null) return null;
        for (MimeType t : values()) {
            if (t.mimeTypeName.equalsIgnoreCase(mime)) return t;
        }
        return null;
    }

    /** The type a file name or path ends with (case-insensitive), or null. */
    public static MimeType fromPath(String path) {
        if (path == null) return null;
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot == path.length() - 1) return null;
        String ext = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (MimeType t : values()) {
            for (String e : t.extensions) {
                if (e.equals(ext)) return t;
            }
        }
        return null;
    }

    /** The usual file extension of this type, without the dot. */
    public String getExtension() {
        return extensions[0];
    }
}
