// Stand-in for com.ypx.imagepicker.data.ProgressSceneEnum (image picker library, not served by any
// registry): the moment the picker would show a progress dialog for.
package com.ypx.imagepicker.data;

public enum ProgressSceneEnum {
    loadMediaItem,
    crop
}
