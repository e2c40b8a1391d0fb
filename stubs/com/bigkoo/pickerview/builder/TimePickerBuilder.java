/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): collects
 * the settings of a date/time picker and builds the TimePickerView. Written from this app's
 * calls only.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private String cancelText;
    private String submitText;
    private Calendar date;
    private ViewGroup decorView;
    private boolean[] type = {true, true, true, false, false, false};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Text of the button that closes the picker without choosing. */
    public TimePickerBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /** Text of the button that confirms the choice. */
    public TimePickerBuilder setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    /** The date and time shown first (now if not set). */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** The view the picker belongs to; handed back to the listener as its View argument. */
    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    /** Which fields are picked: year, month, day, hour, minute, second (null keeps the date). */
    public TimePickerBuilder setType(boolean[] type) {
        if (type != null) {
            this.type = type.clone();
        }
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, cancelText, submitText, date, decorView, type);
    }
}
