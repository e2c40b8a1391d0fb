/*
 * Stand-in for BasePopup (razerdp.basepopup.BasePopupWindow, 2.x API: onCreateContentView /
 * createPopupById), which no registry serves in that version. Written from this app's calls only.
 *
 * It is an android.widget.PopupWindow that covers the host window: a dimmed backdrop holding the
 * content view from onCreateContentView(). The content sits by popupGravity, centred on the
 * screen by showPopupWindow() or next to an anchor by showPopupWindow(anchor) (BOTTOM: below it,
 * TOP: above it). Width and maxWidth size the content; a tap on the backdrop closes it
 * (setOutSideDismiss), the back key too (setBackPressEnable); setAlignBackground keeps the dim
 * off the side of the popup given by setAlignBackgroundGravity; setAdjustInputMethod lets the
 * keyboard resize it. onCreateShowAnimation / onCreateDismissAnimation run on the content view.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private static final int DIM_COLOR = 0x99000000;

    private final Context context;
    private View contentView;
    private Backdrop backdrop;
    private GuardedPopup popup;

    private int popupGravity = Gravity.CENTER;
    private int width;
    private int maxWidth;
    private boolean outSideDismiss = true;
    private boolean backPressEnable = true;
    private boolean alignBackground;
    private int alignBackgroundGravity = Gravity.TOP;
    private boolean outSideTouchable;
    private boolean adjustInputMethod;

    private View anchor;
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this.context = context;
    }

    /** The popup's content; subclasses usually return createPopupById(layoutId). */
    public abstract View onCreateContentView();

    /** Animation run on the content view when the popup shows; none by default. */
    protected Animation onCreateShowAnimation() {
        return null;
    }

    /** Animation run on the content view before the popup closes; none by default. */
    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** Inflates a layout for onCreateContentView, keeping the layout's own width and height. */
    public View createPopupById(int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        FrameLayout sizing = new FrameLayout(context);
        return LayoutInflater.from(context).inflate(layoutId, sizing, false);
    }

    /** The view made by onCreateContentView (created on first use). */
    public View getContentView() {
        ensureViews();
        return contentView;
    }

    public int getPopupGravity() {
        return popupGravity;
    }

    public BasePopupWindow setPopupGravity(int popupGravity) {
        this.popupGravity = popupGravity;
        relayout();
        return this;
    }

    /** Width of the content in px; 0 keeps the content layout's own width. */
    public int getWidth() {
        return width;
    }

    public BasePopupWindow setWidth(int width) {
        this.width = width;
        relayout();
        return this;
    }

    /** Largest width of the content in px; 0 means no limit. */
    public int getMaxWidth() {
        return maxWidth;
    }

    public BasePopupWindow setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        relayout();
        return this;
    }

    /** Whether a tap outside the content closes the popup (default true). */
    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
        return this;
    }

    /** Whether the back key closes the popup (default true). */
    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        this.backPressEnable = backPressEnable;
        return this;
    }

    /** With true, the dim stays off the side of the popup given by setAlignBackgroundGravity. */
    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        this.alignBackground = alignBackground;
        if (backdrop != null) {
            backdrop.invalidate();
        }
        return this;
    }

    /** TOP: the dim starts at the popup's top edge; BOTTOM: it ends at the popup's bottom edge. */
    public BasePopupWindow setAlignBackgroundGravity(int gravity) {
        this.alignBackgroundGravity = gravity;
        if (backdrop != null) {
            backdrop.invalidate();
        }
        return this;
    }

    /**
     * Kept for the API. The popup covers the host window, so touches outside the content never
     * reach the views below it, whatever this says.
     */
    public BasePopupWindow setOutSideTouchable(boolean outSideTouchable) {
        this.outSideTouchable = outSideTouchable;
        return this;
    }

    /** With true, the soft keyboard resizes the popup so an input inside stays visible. */
    public BasePopupWindow setAdjustInputMethod(boolean adjustInputMethod) {
        this.adjustInputMethod = adjustInputMethod;
        if (popup != null) {
            applyInputMode(popup);
        }
        return this;
    }

    /** Shows the popup over the whole activity window, its content placed by popupGravity. */
    public void showPopupWindow() {
        Activity activity = findActivity(context);
        if (activity == null || activity.getWindow() == null) {
            throw new IllegalStateException("BasePopupWindow needs an Activity context to show");
        }
        showOn(activity.getWindow().getDecorView(), null);
    }

    /** Shows the popup with its content next to anchor (below it for Gravity.BOTTOM). */
    public void showPopupWindow(View anchor) {
        if (anchor == null) {
            showPopupWindow();
            return;
        }
        showOn(anchor.getRootView(), anchor);
    }

    /** Closes the popup, after the dismiss animation if there is one. */
    public void dismiss() {
        if (popup == null || !popup.isShowing() || dismissing) {
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation == null || contentView == null) {
            finishDismiss();
            return;
        }
        dismissing = true;
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // Ends the popup outside the drawing pass that reported the animation's end.
                backdrop.post(BasePopupWindow.this::finishDismiss);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        contentView.startAnimation(animation);
    }

    private void finishDismiss() {
        dismissing = false;
        if (contentView != null) {
            contentView.clearAnimation();
        }
        if (popup != null && popup.isShowing()) {
            popup.dismissNow();
        }
    }

    private void showOn(View parent, View anchorView) {
        ensureViews();
        if (popup != null && popup.isShowing()) {
            return;
        }
        if (parent.getWindowToken() == null) {
            // The host window is not attached yet (e.g. shown from onCreate): show once it is.
            parent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    v.post(() -> showOn(v, anchorView));
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            return;
        }
        anchor = anchorView;
        if (popup == null) {
            popup = new GuardedPopup(backdrop);
        }
        applyInputMode(popup);
        popup.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = onCreateShowAnimation();
        if (animation != null && contentView != null) {
            contentView.startAnimation(animation);
        }
    }

    private void applyInputMode(PopupWindow window) {
        if (adjustInputMethod) {
            window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            window.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        }
    }

    private void ensureViews() {
        if (backdrop != null) {
            return;
        }
        backdrop = new Backdrop(context);
        contentView = onCreateContentView();
        if (contentView != null) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            backdrop.addView(contentView, new FrameLayout.LayoutParams(lp));
        }
    }

    private void relayout() {
        if (backdrop != null) {
            backdrop.requestLayout();
            backdrop.invalidate();
        }
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** A PopupWindow that ignores the system's attempts to close it while those are switched off. */
    private final class GuardedPopup extends PopupWindow {
        private boolean allowDismiss;

        GuardedPopup(View root) {
            super(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            setBackgroundDrawable(new ColorDrawable(0));
            setAnimationStyle(0);
            setClippingEnabled(false);
            setOutsideTouchable(false);
        }

        void dismissNow() {
            allowDismiss = true;
            try {
                dismiss();
            } finally {
                allowDismiss = false;
            }
        }

        @Override
        public void dismiss() {
            // The PopupWindow closes itself on the back key; that is the only way the system
            // closes this full-window popup, apart from its host going away.
            if (!allowDismiss && !backPressEnable) {
                Activity activity = findActivity(context);
                if (activity != null && !activity.isFinishing()) {
                    return;
                }
            }
            if (!allowDismiss && backPressEnable && contentView != null
                    && onCreateDismissAnimation() != null && !dismissing) {
                BasePopupWindow.this.dismiss();
                return;
            }
            super.dismiss();
        }
    }

    /** Full-window layer: draws the dim, places the content, turns outside taps into dismiss. */
    private final class Backdrop extends FrameLayout {
        private final Paint dimPaint = new Paint();
        private final Rect contentRect = new Rect();
        private final int[] tmp = new int[2];
        private boolean downOutside;

        Backdrop(Context context) {
            super(context);
            setWillNotDraw(false);
            dimPaint.setColor(DIM_COLOR);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(w, h);
            if (contentView == null || contentView.getVisibility() == GONE) {
                return;
            }
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            int availW = w - getPaddingLeft() - getPaddingRight();
            int availH = h - getPaddingTop() - getPaddingBottom();
            if (anchor != null) {
                availH = Math.max(0, spaceNextToAnchor(h));
            }
            int limitW = maxWidth > 0 ? Math.min(availW, maxWidth) : availW;
            int childW;
            if (width > 0) {
                childW = MeasureSpec.makeMeasureSpec(Math.min(width, availW), MeasureSpec.EXACTLY);
            } else if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                childW = MeasureSpec.makeMeasureSpec(limitW, MeasureSpec.EXACTLY);
            } else if (lp.width >= 0) {
                childW = MeasureSpec.makeMeasureSpec(Math.min(lp.width, limitW), MeasureSpec.EXACTLY);
            } else {
                childW = MeasureSpec.makeMeasureSpec(limitW, MeasureSpec.AT_MOST);
            }
            int childH;
            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                childH = MeasureSpec.makeMeasureSpec(availH, MeasureSpec.EXACTLY);
            } else if (lp.height >= 0) {
                childH = MeasureSpec.makeMeasureSpec(Math.min(lp.height, availH), MeasureSpec.EXACTLY);
            } else {
                childH = MeasureSpec.makeMeasureSpec(availH, MeasureSpec.AT_MOST);
            }
            contentView.measure(childW, childH);
        }

        /** Height free below (BOTTOM) or above (TOP) the anchor, else the whole height. */
        private int spaceNextToAnchor(int h) {
            Rect a = anchorRect();
            int vertical = popupGravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (vertical == Gravity.BOTTOM) {
                return h - a.bottom;
            } else if (vertical == Gravity.TOP) {
                return a.top;
            }
            return h;
        }

        /** The anchor's bounds in this view's coordinates. */
        private Rect anchorRect() {
            Rect r = new Rect();
            if (anchor == null) {
                return r;
            }
            anchor.getLocationOnScreen(tmp);
            int ax = tmp[0];
            int ay = tmp[1];
            getLocationOnScreen(tmp);
            r.left = ax - tmp[0];
            r.top = ay - tmp[1];
            r.right = r.left + anchor.getWidth();
            r.bottom = r.top + anchor.getHeight();
            return r;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (contentView == null || contentView.getVisibility() == GONE) {
                return;
            }
            int w = right - left;
            int h = bottom - top;
            int cw = contentView.getMeasuredWidth();
            int ch = contentView.getMeasuredHeight();
            int x;
            int y;
            if (anchor == null) {
                Rect container = new Rect(getPaddingLeft(), getPaddingTop(),
                        w - getPaddingRight(), h - getPaddingBottom());
                Rect out = new Rect();
                int g = popupGravity == Gravity.NO_GRAVITY ? Gravity.CENTER : popupGravity;
                if ((g & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
                    g |= Gravity.CENTER_HORIZONTAL;
                }
                if ((g & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                    g |= Gravity.CENTER_VERTICAL;
                }
                Gravity.apply(g, cw, ch, container, out, getLayoutDirection());
                x = out.left;
                y = out.top;
            } else {
                Rect a = anchorRect();
                int vertical = popupGravity & Gravity.VERTICAL_GRAVITY_MASK;
                if (vertical == Gravity.TOP) {
                    y = a.top - ch;
                } else if (vertical == Gravity.BOTTOM) {
                    y = a.bottom;
                } else {
                    y = a.centerY() - ch / 2;
                }
                int horizontal = Gravity.getAbsoluteGravity(popupGravity, getLayoutDirection())
                        & Gravity.HORIZONTAL_GRAVITY_MASK;
                if (horizontal == Gravity.LEFT) {
                    x = a.left;
                } else if (horizontal == Gravity.RIGHT) {
                    x = a.right - cw;
                } else {
                    x = a.centerX() - cw / 2;
                }
                x = Math.max(0, Math.min(x, w - cw));
                y = Math.max(0, Math.min(y, h - ch));
            }
            contentView.layout(x, y, x + cw, y + ch);
            contentRect.set(x, y, x + cw, y + ch);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int top = 0;
            int bottom = getHeight();
            if (alignBackground && contentView != null) {
                int vertical = alignBackgroundGravity & Gravity.VERTICAL_GRAVITY_MASK;
                if (vertical == Gravity.TOP) {
                    top = contentRect.top;
                } else if (vertical == Gravity.BOTTOM) {
                    bottom = contentRect.bottom;
                }
            }
            canvas.drawRect(0, top, getWidth(), bottom, dimPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downOutside = !contentRect.contains(x, y);
                    return true;
                case MotionEvent.ACTION_UP:
                    if (downOutside && !contentRect.contains(x, y) && outSideDismiss) {
                        BasePopupWindow.this.dismiss();
                    }
                    downOutside = false;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    downOutside = false;
                    return true;
                default:
                    return true;
            }
        }
    }
}
