// Stand-in for com.ypx.imagepicker.views.PickerUiConfig (image picker library, not served by any
// registry): the picker's look, as the presenter sets it. The system picker used by this stand-in
// has its own look, so these values are only kept.
package com.ypx.imagepicker.views;

public class PickerUiConfig {
    private int themeColor;
    private boolean showStatusBar;
    private int statusBarColor;
    private int pickerBackgroundColor;
    private int singleCropBackgroundColor;
    private int previewBackgroundColor;
    private int folderListOpenDirection;
    private int folderListOpenMaxMargin;
    private int cropViewBackgroundColor;
    private PickerUiProvider pickerUiProvider;

    public void setThemeColor(int themeColor) { this.themeColor = themeColor; }
    public void setShowStatusBar(boolean showStatusBar) { this.showStatusBar = showStatusBar; }
    public void setStatusBarColor(int statusBarColor) { this.statusBarColor = statusBarColor; }
    public void setPickerBackgroundColor(int color) { this.pickerBackgroundColor = color; }
    public void setSingleCropBackgroundColor(int color) { this.singleCropBackgroundColor = color; }
    public void setPreviewBackgroundColor(int color) { this.previewBackgroundColor = color; }
    public void setFolderListOpenDirection(int direction) { this.folderListOpenDirection = direction; }
    public void setFolderListOpenMaxMargin(int margin) { this.folderListOpenMaxMargin = margin; }
    public void setCropViewBackgroundColor(int color) { this.cropViewBackgroundColor = color; }
    public void setPickerUiProvider(PickerUiProvider provider) { this.pickerUiProvider = provider; }
}
