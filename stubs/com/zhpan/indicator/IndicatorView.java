/*
 * Stand-in for the page indicator behind HomeHandpickFragment's indicator_view (its library is
 * not served by any registry; the class name is this project's choice, the layout names it).
 * Written from this app's calls only.
 *
 * A small view drawing one slider per page of a ViewPager, side by side, the current page's
 * slider in the checked colour. Style 0 draws round dots (slider height across); any other style
 * draws rounded bars of slider width x height. Slide mode 0 jumps from page to page; any other
 * mode moves the checked slider along while the pager is dragged. All setters chain.
 */
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class IndicatorView extends View {
    private static final int STYLE_CIRCLE = 0;
    private static final int MODE_NORMAL = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    private int normalColor = 0xFFE6E6E6;
    private int checkedColor = 0xFFFF0060;
    private int sliderWidth;
    private int sliderHeight;
    private int slideMode = MODE_NORMAL;
    private int indicatorStyle = STYLE_CIRCLE;

    private ViewPager viewPager;
    private int pageCount;
    private int currentPage;
    private float pageOffset;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (slideMode != MODE_NORMAL) {
                currentPage = position;
                pageOffset = positionOffset;
                invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            pageOffset = 0f;
            refreshCount();
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
                currentPage = viewPager.getCurrentItem();
                pageOffset = 0f;
                invalidate();
            }
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterListener = (pager, oldAdapter, newAdapter) -> {
        refreshCount();
        invalidate();
    };

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        sliderWidth = Math.round(8 * density);
        sliderHeight = Math.round(8 * density);
    }

    /** Colours of the other pages' sliders and of the current page's slider. */
    public IndicatorView setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
        return this;
    }

    /** Width of a slider in px. */
    public IndicatorView setSliderWidth(int sliderWidth) {
        this.sliderWidth = Math.max(0, sliderWidth);
        requestLayout();
        invalidate();
        return this;
    }

    /** Height of a slider in px. */
    public IndicatorView setSliderHeight(int sliderHeight) {
        this.sliderHeight = Math.max(0, sliderHeight);
        requestLayout();
        invalidate();
        return this;
    }

    /** 0: the checked slider jumps to the new page; otherwise it follows the drag. */
    public IndicatorView setSlideMode(int slideMode) {
        this.slideMode = slideMode;
        invalidate();
        return this;
    }

    /** 0: round dots; otherwise rounded bars. */
    public IndicatorView setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        requestLayout();
        invalidate();
        return this;
    }

    /** Follows this pager: one slider per page of its adapter, the current one checked. */
    public IndicatorView setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterListener);
            currentPage = pager.getCurrentItem();
        }
        pageOffset = 0f;
        refreshCount();
        requestLayout();
        invalidate();
        return this;
    }

    private void refreshCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count != pageCount) {
            pageCount = count;
            requestLayout();
        }
    }

    private float itemWidth() {
        return indicatorStyle == STYLE_CIRCLE ? sliderHeight : sliderWidth;
    }

    private float gap() {
        return indicatorStyle == STYLE_CIRCLE ? sliderHeight : Math.max(4 * density, sliderHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = Math.max(pageCount, 0);
        int wanted = (int) Math.ceil(count == 0 ? 0 : count * itemWidth() + (count - 1) * gap())
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = sliderHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount == 0) {
            return;
        }
        float item = itemWidth();
        float gap = gap();
        float total = pageCount * item + (pageCount - 1) * gap;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float startX = getPaddingLeft() + Math.max(0f, (contentWidth - total) / 2f);
        float top = getPaddingTop() + Math.max(0f, (getHeight() - getPaddingTop() - getPaddingBottom() - sliderHeight) / 2f);
        float radius = sliderHeight / 2f;

        paint.setColor(normalColor);
        for (int i = 0; i < pageCount; i++) {
            drawSlider(canvas, startX + i * (item + gap), top, item, radius);
        }
        float position = currentPage + (slideMode == MODE_NORMAL ? 0f : pageOffset);
        position = Math.max(0f, Math.min(pageCount - 1, position));
        paint.setColor(checkedColor);
        drawSlider(canvas, startX + position * (item + gap), top, item, radius);
    }

    private void drawSlider(Canvas canvas, float left, float top, float width, float radius) {
        rect.set(left, top, left + width, top + sliderHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
