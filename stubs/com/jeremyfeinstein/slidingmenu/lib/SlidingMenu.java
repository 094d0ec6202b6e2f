// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib): holds the activity's content above a menu (left)
// and an optional secondary menu (right); showing one slides the content aside; swipes and taps move it too.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private View content, menu, secondary;
    /** 0 content, 1 menu, 2 secondary menu. */
    private int state;
    private int offset, shadowWidth, touchMode;
    private Drawable shadow;
    private float fade, downX;
    private boolean slidingEnabled = true;
    private ValueAnimator animator;

    public SlidingMenu(Context context) {
        super(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenu(View view) {
        menu = behind(menu, view, Gravity.LEFT);
    }

    public void setSecondaryMenu(View view) {
        secondary = behind(secondary, view, Gravity.RIGHT);
    }

    private View behind(View old, View view, int gravity) {
        removeView(old);
        view.setVisibility(INVISIBLE);
        addView(view, 0, new LayoutParams(-1, -1, gravity));
        return view;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
        invalidate();
    }

    /** The width of content that stays in view beside an open menu. */
    public void setBehindOffsetRes(int resId) {
        offset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setFadeDegree(float degree) {
        fade = degree;
    }

    /** TOUCHMODE_MARGIN: swipes start at the edges only, TOUCHMODE_FULLSCREEN: anywhere, TOUCHMODE_NONE: never. */
    public void setTouchModeAbove(int mode) {
        touchMode = mode;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    /** Shows the content. */
    public void showContent() {
        showContent(true);
    }

    /** Shows the menu. */
    public void showMenu(boolean animate) {
        slide(1, animate);
    }

    /** Toggles between the content and the menu; an open secondary menu closes. */
    public void toggle() {
        slide(state == 0 ? 1 : 0, true);
    }

    /** Shows the secondary menu. */
    public void showSecondaryMenu(boolean animate) {
        slide(2, animate);
    }

    /** Whether either menu is showing. */
    public boolean isMenuShowing() {
        return state != 0;
    }

    /** Shows the content. */
    public void showContent(boolean animate) {
        slide(0, animate);
    }

    public boolean isSecondaryMenuShowing() {
        return state == 2;
    }

    /** Takes the place of the activity's content (SLIDING_WINDOW: the whole window, SLIDING_CONTENT: below the action bar), holding it. */
    public void attachToActivity(Activity activity, int style) {
        ViewGroup parent = (ViewGroup) (style == SLIDING_WINDOW ? activity.getWindow().getDecorView() : activity.findViewById(android.R.id.content));
        content = parent.getChildAt(0);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        parent.removeView(content);
        addView(content, new LayoutParams(-1, -1));
        parent.addView(this, 0, params);
    }

    private float target() {
        float open = Math.max(getWidth() - offset, 0);
        return state == 1 ? open : state == 2 ? -open : 0;
    }

    private void slide(int to, boolean animate) {
        state = to;
        if (animator != null) animator.cancel();
        if (!animate || getWidth() == 0) {
            place(target());
            return;
        }
        animator = ValueAnimator.ofFloat(content.getTranslationX(), target());
        animator.addUpdateListener(a -> place((Float) a.getAnimatedValue()));
        animator.start();
    }

    /** Moves the content to x and shows the menu it uncovers, faded by how much of it is still covered. */
    private void place(float x) {
        content.setTranslationX(x);
        float open = getWidth() > offset ? Math.abs(x) / (getWidth() - offset) : 1;
        reveal(menu, x > 0, open);
        reveal(secondary, x < 0, open);
        invalidate();
    }

    private void reveal(View view, boolean shown, float open) {
        if (view == null) return;
        view.setVisibility(shown ? VISIBLE : INVISIBLE);
        view.setAlpha(1 - fade * (1 - open));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (menu != null) ((LayoutParams) menu.getLayoutParams()).rightMargin = offset;
        if (secondary != null) ((LayoutParams) secondary.getLayoutParams()).leftMargin = offset;
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (animator == null || !animator.isRunning()) place(target());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int x = (int) content.getTranslationX();
        if (shadow != null && x > 0) {
            shadow.setBounds(x - shadowWidth, 0, x, getHeight());
            shadow.draw(canvas);
        }
    }

    private boolean canSlide() {
        int edge = (int) (32 * getResources().getDisplayMetrics().density);
        return slidingEnabled && touchMode != TOUCHMODE_NONE
                && (touchMode == TOUCHMODE_FULLSCREEN || state != 0 || downX < edge || downX > getWidth() - edge);
    }

    private boolean onContent(float x) {
        float left = content.getTranslationX();
        return x >= left && x < left + getWidth();
    }

    private int slop() {
        return ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /** With a menu open a touch on the content is taken; otherwise a sideways drag is. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return canSlide() && (state != 0 ? onContent(downX)
                : ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > slop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSlide()) return false;
        if (ev.getAction() != MotionEvent.ACTION_UP) return true;
        float dx = ev.getX() - downX;
        if (Math.abs(dx) < slop()) {
            if (state != 0 && onContent(downX)) showContent(true);
        } else if (state == 0) {
            if ((dx > 0 ? menu : secondary) != null) slide(dx > 0 ? 1 : 2, true);
        } else if ((state == 1) != (dx > 0)) {
            showContent(true);
        }
        return true;
    }
}
