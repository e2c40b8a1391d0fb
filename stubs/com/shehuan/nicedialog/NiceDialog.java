/*
 * Stand-in for the NiceDialog library (com.shehuan.nicedialog, not served by any registry):
 * a BaseNiceDialog whose layout id and view setup are given from outside
 * (NiceDialog.init().setLayoutId(..).setConvertListener(..)). Open, so subclasses may still
 * override intLayoutId/convertView. Written from this app's calls only.
 */
package com.shehuan.nicedialog;

import android.os.Bundle;

public class NiceDialog extends BaseNiceDialog {
    private static final String KEY_LAYOUT_ID = "nice_dialog_layout_id";

    private int layoutId;
    private ViewConvertListener convertListener;

    public NiceDialog() {
    }

    public static NiceDialog init() {
        return new NiceDialog();
    }

    public NiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && layoutId == 0) {
            layoutId = savedInstanceState.getInt(KEY_LAYOUT_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LAYOUT_ID, layoutId);
    }

    /**
     * A NiceDialog recreated by the system (after the activity was recreated) has lost the
     * listener that wired its buttons, so it closes instead of showing dead buttons.
     */
    @Override
    boolean lostSetupOnRestore() {
        return getClass() == NiceDialog.class && convertListener == null;
    }
}
