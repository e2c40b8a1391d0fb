/*
 * Stand-in for ConsecutiveScroller (com.donkingliang.consecutivescroller, not served by any
 * registry): a vertical container whose children scroll as one. Written from this app's calls
 * only.
 *
 * It is an androidx NestedScrollView holding one vertical LinearLayout; children given in XML
 * (or added later) go into that LinearLayout, so findViewById and synthetic view lookups still
 * find them, and their layout_weight / layout_gravity / margins work as in a LinearLayout.
 * - A child whose layout_height is match_parent gets the height of the visible area (less the
 *   sticky header pinned above it), so a RecyclerView so sized keeps recycling and scrolls its
 *   own content; other children take their natural height.
 * - Scrolling that starts on a scrolling child first moves this layout until that child's top
 *   reaches the top edge (or the pinned header), then the child scrolls, then this layout again:
 *   the content reads as one consecutive list.
 * - A direct child marked android:tag="sticky" stays pinned stickyOffset px below the top edge
 *   once scrolled up to it, until the next sticky child pushes it away.
 * Adds scrollToChild / smoothScrollToChild, findFirstVisibleView, the stickyOffset property and
 * setOnVerticalScrollChangeListener.
 */
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public class ConsecutiveScrollerLayout extends NestedScrollView {
    /** android:tag value that makes a direct child sticky. */
    private static final String STICKY_TAG = "sticky";

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;

    private final Content content;
    private int viewportHeight;
    private int stickyOffset;
    private boolean touching;
    private int scrollState = SCROLL_STATE_IDLE;
    private OnScrollChangeListener onVerticalScrollChangeListener;
    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (!touching) {
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    };

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        content = new Content(context);
        content.setOrientation(LinearLayout.VERTICAL);
        super.addView(content, -1, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setFillViewport(true);
    }

    // ---- children go into the inner LinearLayout ----

    @Override
    public void addView(View child) {
        addView(child, -1);
    }

    @Override
    public void addView(View child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == content) {
            super.addView(child, index, params);
            return;
        }
        content.addView(child, index, toLinearParams(params));
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML children read their attributes (weight, gravity, margins) as LinearLayout children.
        return new XmlParams(getContext(), attrs);
    }

    private static LinearLayout.LayoutParams toLinearParams(ViewGroup.LayoutParams params) {
        if (params instanceof XmlParams) {
            return ((XmlParams) params).linear;
        }
        if (params instanceof LinearLayout.LayoutParams) {
            return (LinearLayout.LayoutParams) params;
        }
        if (params instanceof MarginLayoutParams) {
            return new LinearLayout.LayoutParams((MarginLayoutParams) params);
        }
        if (params == null) {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return new LinearLayout.LayoutParams(params);
    }

    /** What an XML child of this layout is given: its attributes read as a LinearLayout child's. */
    private static final class XmlParams extends FrameLayout.LayoutParams {
        final LinearLayout.LayoutParams linear;

        XmlParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            linear = new LinearLayout.LayoutParams(context, attrs);
        }
    }

    // ---- measuring, sticky children ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        viewportHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0 : Math.max(0, h);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateSticky();
    }

    private static boolean isSticky(View child) {
        return child.getVisibility() != GONE && STICKY_TAG.equals(child.getTag());
    }

    /**
     * Space at the top edge covered when direct child `direct` reaches it: stickyOffset plus the
     * nearest sticky child before it, which stays pinned above it.
     */
    private int pinnedAbove(View direct) {
        int index = content.indexOfChild(direct);
        for (int i = index - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (isSticky(child)) {
                return stickyOffset + child.getMeasuredHeight();
            }
        }
        return stickyOffset;
    }

    /** Moves sticky children down (by translation) so they stay pinned while scrolled past. */
    private void updateSticky() {
        int pinY = getScrollY() + stickyOffset;
        View previous = null;
        int count = content.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = content.getChildAt(i);
            if (!isSticky(child)) {
                if (child.getTranslationY() != 0 && STICKY_TAG.equals(child.getTag())) {
                    child.setTranslationY(0);
                }
                continue;
            }
            if (previous != null) {
                pin(previous, pinY, child.getTop());
            }
            previous = child;
        }
        if (previous != null) {
            pin(previous, pinY, Integer.MAX_VALUE);
        }
        content.invalidate();
    }

    private static void pin(View sticky, int pinY, int nextStickyTop) {
        int top = sticky.getTop();
        int wanted = Math.min(pinY, nextStickyTop == Integer.MAX_VALUE
                ? Integer.MAX_VALUE : nextStickyTop - sticky.getHeight());
        sticky.setTranslationY(Math.max(0, wanted - top));
    }

    /** The inner LinearLayout. */
    private final class Content extends LinearLayout {
        Content(Context context) {
            super(context);
            setChildrenDrawingOrderEnabled(true);
        }

        @Override
        protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                               int parentHeightMeasureSpec, int heightUsed) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp != null && lp.height == ViewGroup.LayoutParams.MATCH_PARENT && viewportHeight > 0) {
                // As tall as the visible area below the header pinned above it.
                MarginLayoutParams mlp = (MarginLayoutParams) lp;
                int childWidthSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                        getPaddingLeft() + getPaddingRight() + mlp.leftMargin + mlp.rightMargin + widthUsed,
                        mlp.width);
                int childHeight = Math.max(0, viewportHeight - pinnedAbove(child)
                        - mlp.topMargin - mlp.bottomMargin);
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
                return;
            }
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                    parentHeightMeasureSpec, heightUsed);
        }

        /** Sticky children are drawn (and touched) above the others. */
        @Override
        protected int getChildDrawingOrder(int childCount, int drawingPosition) {
            int plain = 0;
            for (int i = 0; i < childCount; i++) {
                if (!isSticky(getChildAt(i))) {
                    if (plain == drawingPosition) {
                        return i;
                    }
                    plain++;
                }
            }
            int position = plain;
            for (int i = 0; i < childCount; i++) {
                if (isSticky(getChildAt(i))) {
                    if (position == drawingPosition) {
                        return i;
                    }
                    position++;
                }
            }
            return drawingPosition;
        }
    }

    // ---- consecutive scrolling with scrolling children ----

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(target, dx, dy, consumed, type);
        int remaining = dy - consumed[1];
        View direct = directChild(target);
        if (remaining > 0 && direct != null) {
            // Scrolling down: bring the scrolling child's top up to the top edge first.
            int distance = offsetInContent(target) - pinnedAbove(direct) - getScrollY();
            if (distance > 0) {
                int before = getScrollY();
                scrollBy(0, Math.min(remaining, distance));
                consumed[1] += getScrollY() - before;
            }
        }
    }

    // ---- API used by the app ----

    /** Scrolls at once so that child's top is at the top edge; child may be nested deeper. */
    public void scrollToChild(View child) {
        int y = targetScrollY(child);
        if (y < 0) {
            return;
        }
        resetInnerScroll(child);
        scrollTo(0, y);
    }

    /** Like scrollToChild, but animated. */
    public void smoothScrollToChild(View child) {
        int y = targetScrollY(child);
        if (y < 0) {
            return;
        }
        resetInnerScroll(child);
        smoothScrollTo(0, y);
    }

    /** The first shown child (of those given to this layout) whose bottom is below the top edge. */
    public View findFirstVisibleView() {
        int top = getScrollY();
        int count = content.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = content.getChildAt(i);
            if (child.getVisibility() == GONE || child.getHeight() == 0) {
                continue;
            }
            if (child.getBottom() > top) {
                return child;
            }
        }
        return null;
    }

    /** Distance in px from the top edge at which sticky children are pinned. */
    public int getStickyOffset() {
        return stickyOffset;
    }

    public void setStickyOffset(int stickyOffset) {
        if (this.stickyOffset != stickyOffset) {
            this.stickyOffset = stickyOffset;
            updateSticky();
        }
    }

    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        this.onVerticalScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateSticky();
        if (t != oldt) {
            if (!touching) {
                setScrollState(SCROLL_STATE_SETTLING);
                removeCallbacks(idleCheck);
                postDelayed(idleCheck, 100);
            }
            if (onVerticalScrollChangeListener != null) {
                onVerticalScrollChangeListener.onScrollChange(this, t, oldt, scrollState);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            removeCallbacks(idleCheck);
            setScrollState(SCROLL_STATE_DRAGGING);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            removeCallbacks(idleCheck);
            postDelayed(idleCheck, 100);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        if (onVerticalScrollChangeListener != null && state == SCROLL_STATE_IDLE) {
            onVerticalScrollChangeListener.onScrollChange(this, getScrollY(), getScrollY(), state);
        }
    }

    private int targetScrollY(View child) {
        View direct = directChild(child);
        if (direct == null) {
            return -1;
        }
        int covered = isSticky(direct) ? stickyOffset : pinnedAbove(direct);
        return Math.max(0, offsetInContent(child) - covered);
    }

    /** The child of the inner LinearLayout that is or holds view, or null. */
    private View directChild(View view) {
        View v = view;
        while (v != null && v.getParent() != content) {
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return v;
    }

    /** view's top within the inner LinearLayout (untranslated layout positions). */
    private int offsetInContent(View view) {
        int offset = 0;
        View v = view;
        while (v != null && v != content) {
            offset += v.getTop();
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return offset;
    }

    /** Scrolls the own content of child and of the children after it back to their start. */
    private void resetInnerScroll(View child) {
        View direct = directChild(child);
        if (direct == null) {
            return;
        }
        for (int i = content.indexOfChild(direct); i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            if (view instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) view;
                rv.stopScroll();
                if (rv.getLayoutManager() != null && rv.canScrollVertically(-1)) {
                    rv.scrollToPosition(0);
                }
            } else if (view.getScrollY() != 0) {
                view.scrollTo(view.getScrollX(), 0);
            }
        }
    }

    /** Told when this layout's vertical scroll position changes, and when scrolling comes to rest. */
    public interface OnScrollChangeListener {
        /**
         * @param v           this layout
         * @param scrollY     new vertical scroll position in px
         * @param oldScrollY  previous vertical scroll position in px
         * @param scrollState 0 at rest, 1 dragged by a finger, 2 settling (fling or animation)
         */
        void onScrollChange(View v, int scrollY, int oldScrollY, int scrollState);
    }
}
