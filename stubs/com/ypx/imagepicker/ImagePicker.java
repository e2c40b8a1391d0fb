// Stand-in for com.ypx.imagepicker.ImagePicker (image picker library, not served by any registry).
// withMulti(presenter) starts the builder; pick/crop open the system's image picker (see
// ImagePickerFragment) and hand the chosen file back as an ImageItem.
package com.ypx.imagepicker;

import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public final class ImagePicker {
    private ImagePicker() {
    }

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }
}
