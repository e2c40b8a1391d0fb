/*
 * Stand-in for RangeSeekBar (com.jaygoo.widget, not served by any registry): one thumb of a
 * RangeSeekBar (getLeftSeekBar()), holding the text of the indicator bubble drawn above it.
 * Written from this app's calls only.
 */
package com.jaygoo.widget;

public class SeekBar {
    private final RangeSeekBar owner;
    private String indicatorText;

    SeekBar(RangeSeekBar owner) {
        this.owner = owner;
    }

    /** Text shown in the bubble above the thumb; null shows the thumb's value. */
    public void setIndicatorText(String text) {
        this.indicatorText = text;
        owner.invalidate();
    }

    String getIndicatorText() {
        return indicatorText;
    }
}
