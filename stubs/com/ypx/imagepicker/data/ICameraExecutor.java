// Stand-in for com.ypx.imagepicker.data.ICameraExecutor (image picker library, not served by any
// registry): what the presenter calls when it handles a camera tap.
package com.ypx.imagepicker.data;

public interface ICameraExecutor {
    void takePhoto();

    void takeVideo();
}
