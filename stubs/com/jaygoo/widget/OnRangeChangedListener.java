/*
 * Stand-in for RangeSeekBar (com.jaygoo.widget, not served by any registry): the listener told
 * when the thumb moves and when a drag starts and stops. Written from this app's calls only.
 */
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    /** leftValue is the thumb's value; rightValue the top of the range (this bar has one thumb). */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
