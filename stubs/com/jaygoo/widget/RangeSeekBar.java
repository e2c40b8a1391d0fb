/*
 * Stand-in for RangeSeekBar (com.jaygoo.widget, not served by any registry): a seek bar with one
 * thumb over a value range split into steps, with an indicator bubble above the thumb. Written
 * from this app's calls only.
 *
 * It draws a grey track, the part left of the thumb in red, a tick per step, the thumb, and the
 * bubble with the indicator text. Touching or dragging moves the thumb (snapping to steps) and
 * tells the OnRangeChangedListener (isFromUser = true); setProgress moves it from code.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Only one thumb is ever drawn or moved here, whereas the library can also run in range mode with
 * a second, right thumb.
 */
public class RangeSeekBar extends View {
    private static final int TRACK_COLOR = 0xFFE6E6E6;
    private static final int PROGRESS_COLOR = 0xFFFF0060;
    private static final int THUMB_COLOR = 0xFFFFFFFF;
    private static final int INDICATOR_TEXT_COLOR = 0xFFFFFFFF;

    private final SeekBar leftSeekBar = new SeekBar(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    private float min = 0f;
    private float max = 100f;
    private int steps;
    private float value;
    private OnRangeChangedListener listener;
    private boolean dragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Colours, mode, range and steps are not read from attrs here, so all come from the fixed
     * constants and setters; the library reads its rsb_ attributes from the layout XML.
     */
    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(INDICATOR_TEXT_COLOR);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** The (only) thumb, whose indicator text can be set. */
    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    /** Sets the value range; the thumb is kept inside it. */
    public void setRange(float min, float max) {
        if (max < min) {
            float t = min;
            min = max;
            max = t;
        }
        this.min = min;
        this.max = max;
        value = snap(value);
        invalidate();
    }

    /** Splits the range into this many equal steps the thumb snaps to; 0 moves freely. */
    public void setSteps(int steps) {
        // Here the thumb always snaps to a step, both from code and while dragging. In the
        // library, snapping to steps depends on its step auto-bonding setting.
        this.steps = Math.max(0, steps);
        value = snap(value);
        invalidate();
    }

    /** Typeface of the indicator text. */
    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    /** Moves the thumb to value (kept in range, snapped to a step) and tells the listener. */
    public void setProgress(float value) {
        this.value = snap(value);
        invalidate();
        notifyChanged(false);
    }

    /** Text of the thumb's indicator bubble. */
    public void setIndicatorText(String text) {
        leftSeekBar.setIndicatorText(text);
    }

    private float snap(float v) {
        float clamped = Math.max(min, Math.min(max, v));
        if (steps > 0 && max > min) {
            float stepSize = (max - min) / steps;
            clamped = min + Math.round((clamped - min) / stepSize) * stepSize;
            clamped = Math.max(min, Math.min(max, clamped));
        }
        return clamped;
    }

    private void notifyChanged(boolean fromUser) {
        if (listener != null) {
            listener.onRangeChanged(this, value, max, fromUser);
        }
    }

    // ---- geometry ----

    private float thumbRadius() {
        return 10 * density;
    }

    private float indicatorHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (fm.descent - fm.ascent) + 8 * density;
    }

    /** Room left at each end of the track for the thumb and most of its bubble. */
    private float trackInset() {
        return Math.max(thumbRadius(), 24 * density);
    }

    private float trackLeft() {
        return getPaddingLeft() + trackInset();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - trackInset();
    }

    private float trackY() {
        return getPaddingTop() + indicatorHeight() + 4 * density + thumbRadius();
    }

    private float indicatorWidth() {
        return textPaint.measureText(indicatorString()) + 12 * density;
    }

    private String indicatorString() {
        String text = leftSeekBar.getIndicatorText();
        if (text != null) {
            return text;
        }
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    private float thumbX() {
        float fraction = max > min ? (value - min) / (max - min) : 0f;
        return trackLeft() + fraction * Math.max(0f, trackRight() - trackLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) Math.ceil(getPaddingTop() + indicatorHeight() + 4 * density
                + 2 * thumbRadius() + getPaddingBottom());
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = Math.max(left, trackRight());
        float y = trackY();
        float half = 2 * density;
        float x = thumbX();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TRACK_COLOR);
        rect.set(left, y - half, right, y + half);
        canvas.drawRoundRect(rect, half, half, paint);
        paint.setColor(PROGRESS_COLOR);
        rect.set(left, y - half, x, y + half);
        canvas.drawRoundRect(rect, half, half, paint);

        if (steps > 0) {
            float tick = 3 * density;
            for (int i = 0; i <= steps; i++) {
                float tx = left + (right - left) * i / steps;
                paint.setColor(tx <= x ? PROGRESS_COLOR : TRACK_COLOR);
                canvas.drawCircle(tx, y, tick, paint);
            }
        }

        float r = thumbRadius();
        paint.setColor(THUMB_COLOR);
        canvas.drawCircle(x, y, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(PROGRESS_COLOR);
        canvas.drawCircle(x, y, r - density, paint);

        // The bubble is drawn whenever its text is non-empty, touching or not. The library decides
        // this by its indicator show mode.
        String text = indicatorString();
        if (!text.isEmpty()) {
            float w = indicatorWidth();
            float h = indicatorHeight();
            float top = getPaddingTop();
            // Centred over the thumb, but kept inside the view.
            float cx = Math.max(w / 2f, Math.min(getWidth() - w / 2f, x));
            paint.setStyle(Paint.Style.FILL);
            rect.set(cx - w / 2f, top, cx + w / 2f, top + h);
            canvas.drawRoundRect(rect, 4 * density, 4 * density, paint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = top + h / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, cx, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveTo(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveTo(event.getX());
                    }
                    dragging = false;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float left = trackLeft();
        float right = trackRight();
        float fraction = right > left ? (x - left) / (right - left) : 0f;
        float newValue = snap(min + Math.max(0f, Math.min(1f, fraction)) * (max - min));
        if (newValue != value) {
            value = newValue;
            invalidate();
            notifyChanged(true);
        }
    }
}
