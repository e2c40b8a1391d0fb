/*
 * Stand-in for the NiceDialog library (com.shehuan.nicedialog, not served by any registry):
 * a DialogFragment (AppCompat's) that inflates intLayoutId(), hands a ViewHolder over it to convertView, and
 * lays its window out from the chainable settings the app uses: margin (dp left and right of a
 * full-width dialog), outCancel (back key and outside touch close it), dimAmount and gravity.
 * Written from this app's calls only.
 */
package com.shehuan.nicedialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** An AppCompatDialogFragment, so the dialog gets the app's AppCompat dialog theme. */
public abstract class BaseNiceDialog extends AppCompatDialogFragment {
    private static final String KEY_MARGIN = "nice_dialog_margin";
    private static final String KEY_DIM = "nice_dialog_dim";
    private static final String KEY_GRAVITY = "nice_dialog_gravity";
    private static final String KEY_OUT_CANCEL = "nice_dialog_out_cancel";

    private int margin;
    private float dimAmount = 0.5f;
    private int gravity = Gravity.CENTER;
    private boolean outCancel = true;
    private boolean restored;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    /** True when a dialog recreated by the system cannot work any more and should close. */
    boolean lostSetupOnRestore() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
        if (savedInstanceState != null) {
            restored = true;
            margin = savedInstanceState.getInt(KEY_MARGIN, margin);
            dimAmount = savedInstanceState.getFloat(KEY_DIM, dimAmount);
            gravity = savedInstanceState.getInt(KEY_GRAVITY, gravity);
            outCancel = savedInstanceState.getBoolean(KEY_OUT_CANCEL, outCancel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = intLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layoutId, container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (restored && lostSetupOnRestore()) {
            dismissAllowingStateLoss();
            return;
        }
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(outCancel);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        params.gravity = gravity;
        if (margin > 0) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int marginPx = Math.round(margin * metrics.density);
            params.width = Math.max(0, metrics.widthPixels - 2 * marginPx);
        } else {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        if (dimAmount > 0f) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_MARGIN, margin);
        outState.putFloat(KEY_DIM, dimAmount);
        outState.putInt(KEY_GRAVITY, gravity);
        outState.putBoolean(KEY_OUT_CANCEL, outCancel);
    }

    /** Space in dp kept free on the left and on the right of the dialog. */
    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    /** Whether the back key and a touch outside the dialog close it. */
    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        setCancelable(outCancel);
        return this;
    }

    /** How much the screen behind the dialog is darkened, 0 (not at all) to 1 (black). */
    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /** Where the dialog sits on the screen (android.view.Gravity). */
    public BaseNiceDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        show(manager, getClass().getName() + "@" + System.identityHashCode(this));
        return this;
    }

    @Override
    public void dismiss() {
        if (isStateSaved()) {
            dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }
}
