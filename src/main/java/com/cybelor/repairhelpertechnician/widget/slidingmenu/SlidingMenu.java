/*
 * Stacks two Layer frames, the menu below and the content above, and slides the content right by
 * aboveOffset, which runs from 0 to getMaxOffset (width minus behindOffset). Every move goes
 * through setAboveOffset, which clamps it, shifts the menu by behindScrollScale and hides the menu
 * when closed. The open flag is the target state: settle animates toward it, and toggle, touch
 * release and relayout all go through settle or setAboveOffset. Touch handling intercepts
 * horizontal drags, snaps open past the halfway point and closes on a tap over the exposed
 * content.
 */
package com.cybelor.repairhelpertechnician.widget.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cybelor.repairhelpertechnician.AttrIds;

/**
 * 侧滑菜单：菜单在内容下层，内容向右滑开时露出菜单。toggle()或拖动打开、关闭。
 * 上层触摸模式：0 只在左边缘拖动，1 全屏拖动，2 不能拖动。
 */
public class SlidingMenu extends FrameLayout implements
        ValueAnimator.AnimatorUpdateListener {

    /**
     * 菜单层（下层）
     */
    private final Layer behindView;
    /**
     * 内容层（上层）
     */
    private final Layer aboveView;
    /**
     * 菜单打开时内容露出的宽度
     */
    private int behindOffset;
    /**
     * 菜单随内容移动的比例
     */
    private float behindScrollScale = 0.33f;
    /**
     * 上层触摸模式
     */
    private int touchModeAbove = 0;
    /**
     * 是否可以滑动
     */
    private boolean slidingEnabled = true;
    /**
     * 菜单是否渐暗
     */
    private boolean fadeEnabled = true;
    /**
     * 渐暗程度
     */
    private float fadeDegree = 0.33f;
    /**
     * 菜单是否打开（目标状态）
     */
    private boolean open;
    /**
     * 内容层当前右移的距离
     */
    private int aboveOffset;
    /**
     * 打开、关闭动画
     */
    private ValueAnimator animator;
    /**
     * 开始拖动的最小距离
     */
    private int touchSlop;
    /**
     * 按下的坐标和上一次的X坐标
     */
    private float downX, downY, lastX;
    /**
     * 本次触摸是否可以拖动
     */
    private boolean touchAllowed;
    /**
     * 是否正在拖动
     */
    private boolean dragging;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        behindView = new Layer(context, true);
        aboveView = new Layer(context, false);
        addView(behindView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(aboveView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        behindView.setVisibility(View.INVISIBLE);

        TypedArray a = context.obtainStyledAttributes(attrs,
                AttrIds.SlidingMenu);
        // -1 marks an unset reference attribute; when one is set, the content or menu is inflated
        // at construction.
        int viewAbove = a.getResourceId(AttrIds.SlidingMenu_viewAbove, -1);
        if (viewAbove != -1) {
            setContent(LayoutInflater.from(context).inflate(viewAbove, null),
                    new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT));
        }
        int viewBehind = a.getResourceId(AttrIds.SlidingMenu_viewBehind, -1);
        if (viewBehind != -1) {
            setMenu(LayoutInflater.from(context).inflate(viewBehind, null));
        }
        // With the default of 0, the content can slide fully off screen.
        setBehindOffset(a.getDimensionPixelSize(
                AttrIds.SlidingMenu_behindOffset, 0));
        behindScrollScale = a.getFloat(AttrIds.SlidingMenu_behindScrollScale,
                behindScrollScale);
        touchModeAbove = a.getInt(AttrIds.SlidingMenu_touchModeAbove,
                touchModeAbove);
        fadeEnabled = a.getBoolean(AttrIds.SlidingMenu_fadeEnabled,
                fadeEnabled);
        fadeDegree = a.getFloat(AttrIds.SlidingMenu_fadeDegree, fadeDegree);
        a.recycle();
    }

    /**
     * 设置内容视图
     */
    void setContent(View view, ViewGroup.LayoutParams params) {
        aboveView.removeAllViews();
        aboveView.addView(view, params);
    }

    /**
     * 设置菜单视图
     */
    void setMenu(View view) {
        behindView.removeAllViews();
        behindView.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public void setSlidingEnabled(boolean slidingEnabled) {
        this.slidingEnabled = slidingEnabled;
    }

    /**
     * 设置上层触摸模式
     * 
     * @param touchModeAbove
     *            0 边缘，1 全屏，2 不能拖动
     */
    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    /**
     * 按尺寸资源设置菜单打开时内容露出的宽度
     * 
     * @param resID
     *            尺寸资源
     */
    public void setBehindOffsetRes(int resID) {
        setBehindOffset(getResources().getDimensionPixelSize(resID));
    }

    private void setBehindOffset(int offset) {
        behindOffset = offset;
        LayoutParams lp = (LayoutParams) behindView.getLayoutParams();
        // The right margin narrows the menu to exactly the strip uncovered when open; for example,
        // width 1080 and offset 200 give an 880 px menu.
        lp.rightMargin = offset;
        behindView.setLayoutParams(lp);
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    public void setBehindScrollScale(float behindScrollScale) {
        this.behindScrollScale = behindScrollScale;
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void setBehindCanvasTransformer(SlideMenuTransformer transformer) {
        behindView.transformer = transformer;
    }

    public void setAboveCanvasTransformer(SlideMenuTransformer transformer) {
        aboveView.transformer = transformer;
    }

    /**
     * 打开或关闭菜单
     */
    public void toggle() {
        // Flipping the target and animating from the current offset lets a second toggle reverse
        // smoothly in mid-animation.
        open = !open;
        settle();
    }

    /**
     * 内容层最大右移距离
     */
    private int getMaxOffset() {
        // This is zero before the first layout or when behindOffset exceeds the width, and in that
        // case the menu can't open.
        return Math.max(getWidth() - behindOffset, 0);
    }

    /**
     * 打开程度（0-1）
     */
    private float getPercentOpen() {
        int max = getMaxOffset();
        // Example: offset 440 of a max of 880 gives 0.5; a zero max returns 0 instead of dividing
        // by zero.
        return max == 0 ? 0 : (float) aboveOffset / max;
    }

    /**
     * 以动画移到目标状态
     */
    private void settle() {
        if (animator != null) {
            // Cancelling first keeps two animators from updating the offset at once.
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(aboveOffset, open ? getMaxOffset() : 0);
        animator.setDuration(250);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        setAboveOffset((Integer) animation.getAnimatedValue());
    }

    /**
     * 移动内容层，菜单层按比例跟随
     */
    private void setAboveOffset(int offset) {
        aboveOffset = Math.min(Math.max(offset, 0), getMaxOffset());
        aboveView.setTranslationX(aboveOffset);
        // When closed, the menu is shifted left by max times scale and reaches 0 when open; for
        // example, max 880 and scale 0.33 give -290.4.
        behindView.setTranslationX(-(getMaxOffset() - aboveOffset)
                * behindScrollScale);
        behindView.setVisibility(aboveOffset > 0 ? View.VISIBLE
                : View.INVISIBLE);
        // Invalidating both layers re-runs dispatchDraw so the transformers and the fade see the
        // new percentOpen.
        behindView.invalidate();
        aboveView.invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // After a resize, the offset snaps to the target's new position unless a drag or animation
        // is moving it.
        if (!dragging && (animator == null || !animator.isRunning())) {
            setAboveOffset(open ? getMaxOffset() : 0);
        }
    }

    /**
     * 按下的位置是否可以拖动菜单
     */
    private boolean isTouchAllowed(float x) {
        if (!slidingEnabled) {
            return false;
        }
        if (open) {
            // When open, only touches on the visible content count; touches on the menu pass to
            // its children.
            return x >= aboveOffset;
        }
        if (touchModeAbove == 1) {
            return true;
        }
        // Edge mode allows only the left 48 dp, which is 144 px at density 3; mode 2 and unknown
        // modes never drag.
        return touchModeAbove == 0
                && x < 48 * getResources().getDisplayMetrics().density;
    }

    /**
     * 是否开始横向拖动
     */
    private boolean startsDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // The move must pass touchSlop and be more horizontal than vertical, so vertical scrolling
        // inside the content still works.
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = ev.getX();
            downY = ev.getY();
            dragging = false;
            touchAllowed = isTouchAllowed(downX);
            // 菜单打开时，点在内容上的触摸都由菜单处理（点一下关闭）
            return touchAllowed && open;
        case MotionEvent.ACTION_MOVE:
            // While closed, children keep receiving events until a horizontal drag is detected;
            // then this view takes over.
            if (touchAllowed && !dragging && startsDrag(ev)) {
                dragging = true;
                // Resetting lastX here keeps the slop distance from being applied as a sudden
                // jump.
                lastX = ev.getX();
            }
            return dragging;
        default:
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchAllowed) {
            return false;
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            return true;
        case MotionEvent.ACTION_MOVE:
            // Drag detection is repeated here because an open menu intercepts on down, before
            // onInterceptTouchEvent could see a move.
            if (!dragging && startsDrag(ev)) {
                dragging = true;
            }
            if (dragging) {
                if (animator != null) {
                    // A drag cancels any running animation, so the finger controls the offset
                    // directly.
                    animator.cancel();
                }
                setAboveOffset(aboveOffset + (int) (ev.getX() - lastX));
            }
            lastX = ev.getX();
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                // Release snaps by position: with a max of 880, offset 441 opens and 440 closes.
                open = aboveOffset > getMaxOffset() / 2;
            } else if (open) {
                // A tap without dragging while open closes the menu.
                open = false;
            }
            dragging = false;
            touchAllowed = false;
            // settle runs on every release, which finishes the move toward the target even after a
            // drag cancelled the animation.
            settle();
            return true;
        default:
            return true;
        }
    }

    /**
     * 菜单层和内容层：绘制时按打开程度变换画布，菜单层可渐暗
     */
    private class Layer extends FrameLayout {

        /**
         * 画布变换
         */
        SlideMenuTransformer transformer;
        /**
         * 是否菜单层
         */
        private final boolean behind;

        Layer(Context context, boolean behind) {
            super(context);
            this.behind = behind;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // percentOpen comes from the outer SlidingMenu, so both layers transform from the same
            // value.
            float percentOpen = getPercentOpen();
            // save and restore confine the transformer's changes to this layer's children.
            canvas.save();
            if (transformer != null) {
                transformer.transform(canvas, percentOpen);
            }
            super.dispatchDraw(canvas);
            canvas.restore();
            if (behind && fadeEnabled) {
                // On the menu layer the fade is drawn after restore, untransformed; with
                // fadeDegree 0.33 its alpha is 84 when closed, 42 at half open and 0 when fully
                // open.
                canvas.drawColor(Color.argb(
                        (int) (fadeDegree * 255 * (1 - percentOpen)), 0, 0, 0));
            }
        }
    }
}
