/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): told the
 * date and time the user confirmed in a TimePickerView. Written from this app's calls only.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** v is the view the picker was hosted in (setDecorView), or null. */
    void onTimeSelect(Date date, View v);
}
