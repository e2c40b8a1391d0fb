// Stand-in for com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig (image picker library, not
// served by any registry). Holds the settings the builder chain makes.
package com.ypx.imagepicker.bean.selectconfig;

import com.ypx.imagepicker.bean.MimeType;

import java.util.EnumSet;
import java.util.Set;

public class BaseSelectConfig {
    private int maxCount = 1;
    private int columnCount = 4;
    private final Set<MimeType> mimeTypes = EnumSet.noneOf(MimeType.class);
    private final Set<MimeType> filterMimeTypes = EnumSet.noneOf(MimeType.class);
    private boolean showCamera;
    private boolean preview;
    private boolean singlePickWithAutoComplete;
    private boolean previewVideo;
    private boolean videoSinglePick;
    private boolean singlePickImageOrVideoType;
    private boolean original;
    private int selectMode;
    private int cropRatioX = 1;
    private int cropRatioY = 1;

    public int getMaxCount() { return maxCount; }
    public void setMaxCount(int maxCount) { this.maxCount = maxCount; }
    public int getColumnCount() { return columnCount; }
    public void setColumnCount(int columnCount) { this.columnCount = columnCount; }
    public Set<MimeType> getMimeTypes() { return mimeTypes; }
    public void setMimeTypes(Set<MimeType> types) {
        mimeTypes.clear();
        if (types != null) mimeTypes.addAll(types);
    }
    public Set<MimeType> getFilterMimeTypes() { return filterMimeTypes; }
    public void setFilterMimeTypes(Set<MimeType> types) {
        filterMimeTypes.clear();
        if (types != null) filterMimeTypes.addAll(types);
    }
    public boolean isShowCamera() { return showCamera; }
    public void setShowCamera(boolean showCamera) { this.showCamera = showCamera; }
    public boolean isPreview() { return preview; }
    public void setPreview(boolean preview) { this.preview = preview; }
    public boolean isSinglePickWithAutoComplete() { return singlePickWithAutoComplete; }
    public void setSinglePickWithAutoComplete(boolean v) { this.singlePickWithAutoComplete = v; }
    public boolean isPreviewVideo() { return previewVideo; }
    public void setPreviewVideo(boolean previewVideo) { this.previewVideo = previewVideo; }
    public boolean isVideoSinglePick() { return videoSinglePick; }
    public void setVideoSinglePick(boolean videoSinglePick) { this.videoSinglePick = videoSinglePick; }
    public boolean isSinglePickImageOrVideoType() { return singlePickImageOrVideoType; }
    public void setSinglePickImageOrVideoType(boolean v) { this.singlePickImageOrVideoType = v; }
    public boolean isOriginal() { return original; }
    public void setOriginal(boolean original) { this.original = original; }
    public int getSelectMode() { return selectMode; }
    public void setSelectMode(int selectMode) { this.selectMode = selectMode; }
    public int getCropRatioX() { return cropRatioX; }
    public int getCropRatioY() { return cropRatioY; }
    public void setCropRatio(int x, int y) {
        this.cropRatioX = x;
        this.cropRatioY = y;
    }

    /**
     * Whether a file of this type may be handed back: filtered types never; when types were
     * chosen, only those; an unknown type (null) is let through.
     */
    public boolean isAllowed(MimeType type) {
        if (type == null) return true;
        if (filterMimeTypes.contains(type)) return false;
        return mimeTypes.isEmpty() || mimeTypes.contains(type);
    }
}
