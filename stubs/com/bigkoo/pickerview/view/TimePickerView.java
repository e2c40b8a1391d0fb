/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): the
 * date/time picker built by TimePickerBuilder. Written from this app's calls only.
 *
 * show() opens the platform's DatePickerDialog when year, month or day is picked, then a
 * TimePickerDialog when hour or minute is picked, and hands the confirmed Date to the
 * OnTimeSelectListener. Cancelling either dialog reports nothing.
 */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Unlike the library's wheel picker, which is drawn in a popup inside the decor view, this stub
 * shows the platform date and time dialogs one after the other.
 */
public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final String cancelText;
    private final String submitText;
    private final Calendar initial;
    private final ViewGroup decorView;
    private final boolean[] type;

    public TimePickerView(Context context, OnTimeSelectListener listener, String cancelText,
                          String submitText, Calendar date, ViewGroup decorView, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.cancelText = cancelText;
        this.submitText = submitText;
        this.initial = date;
        this.decorView = decorView;
        this.type = type;
    }

    private boolean picks(int index) {
        return type != null && index < type.length && type[index];
    }

    public void show() {
        Calendar chosen = Calendar.getInstance();
        if (initial != null) {
            chosen.setTimeInMillis(initial.getTimeInMillis());
        }
        // No seconds wheel is offered here, even when type[5] is true; the library adds one. Here
        // a true type[5] only keeps the initial seconds.
        if (!picks(5)) {
            chosen.set(Calendar.SECOND, 0);
        }
        chosen.set(Calendar.MILLISECOND, 0);
        boolean pickDate = picks(0) || picks(1) || picks(2);
        boolean pickTime = picks(3) || picks(4);
        if (pickDate || !pickTime) {
            showDate(chosen, pickTime);
        } else {
            showTime(chosen);
        }
    }

    private void showDate(Calendar chosen, boolean thenTime) {
        DatePickerDialog dialog = new DatePickerDialog(context, (picker, year, month, day) -> {
            chosen.set(Calendar.YEAR, year);
            chosen.set(Calendar.MONTH, month);
            chosen.set(Calendar.DAY_OF_MONTH, day);
            if (thenTime) {
                showTime(chosen);
            } else {
                deliver(chosen);
            }
        }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
        labelButtons(dialog, dialog);
        dialog.show();
    }

    private void showTime(Calendar chosen) {
        TimePickerDialog dialog = new TimePickerDialog(context, (picker, hour, minute) -> {
            chosen.set(Calendar.HOUR_OF_DAY, hour);
            chosen.set(Calendar.MINUTE, minute);
            deliver(chosen);
        }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), true);
        labelButtons(dialog, dialog);
        dialog.show();
    }

    /** Renames the buttons, keeping the dialog's own handling of them. */
    private void labelButtons(android.app.AlertDialog dialog, DialogInterface.OnClickListener handler) {
        if (submitText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, submitText, handler);
        }
        if (cancelText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, handler);
        }
    }

    private void deliver(Calendar chosen) {
        if (listener != null) {
            // The listener gets decorView here. In the library it gets the view passed to
            // show(View), which is null after a plain show().
            listener.onTimeSelect(chosen.getTime(), decorView);
        }
    }
}
