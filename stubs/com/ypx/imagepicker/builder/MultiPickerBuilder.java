// Stand-in for the builder that com.ypx.imagepicker.ImagePicker.withMulti returns (image picker
// library, not served by any registry). Every setter the app chains returns the builder;
// pick/crop open the system picker through ImagePickerFragment.
package com.ypx.imagepicker.builder;

import android.app.Activity;

import com.ypx.imagepicker.ImagePickerFragment;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class MultiPickerBuilder {
    private final IPickerPresenter presenter;
    private final BaseSelectConfig config = new BaseSelectConfig();

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        config.setMaxCount(maxCount);
        return this;
    }

    public MultiPickerBuilder setColumnCount(int columnCount) {
        config.setColumnCount(columnCount);
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> types) {
        config.setMimeTypes(types);
        return this;
    }

    public MultiPickerBuilder filterMimeTypes(MimeType... types) {
        Set<MimeType> set = EnumSet.noneOf(MimeType.class);
        if (types != null) {
            for (MimeType t : Arrays.asList(types)) {
                if (t != null) set.add(t);
            }
        }
        config.setFilterMimeTypes(set);
        return this;
    }

    public MultiPickerBuilder showCamera(boolean showCamera) {
        config.setShowCamera(showCamera);
        return this;
    }

    public MultiPickerBuilder setPreview(boolean preview) {
        config.setPreview(preview);
        return this;
    }

    public MultiPickerBuilder setSinglePickWithAutoComplete(boolean autoComplete) {
        config.setSinglePickWithAutoComplete(autoComplete);
        return this;
    }

    public MultiPickerBuilder setPreviewVideo(boolean previewVideo) {
        config.setPreviewVideo(previewVideo);
        return this;
    }

    public MultiPickerBuilder setVideoSinglePick(boolean videoSinglePick) {
        config.setVideoSinglePick(videoSinglePick);
        return this;
    }

    public MultiPickerBuilder setSinglePickImageOrVideoType(boolean v) {
        config.setSinglePickImageOrVideoType(v);
        return this;
    }

    public MultiPickerBuilder setOriginal(boolean original) {
        config.setOriginal(original);
        return this;
    }

    public MultiPickerBuilder setSelectMode(int selectMode) {
        config.setSelectMode(selectMode);
        return this;
    }

    public MultiPickerBuilder setCropRatio(int x, int y) {
        config.setCropRatio(x, y);
        return this;
    }

    /** Opens the system picker; the chosen file comes back with path set. */
    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        ImagePickerFragment.start(activity, presenter, config, false, listener);
    }

    /**
     * Opens the system picker; no cropping is done here: the chosen file comes back with both
     * path and cropUrl set to it.
     */
    public void crop(Activity activity, OnImagePickCompleteListener listener) {
        ImagePickerFragment.start(activity, presenter, config, true, listener);
    }
}
