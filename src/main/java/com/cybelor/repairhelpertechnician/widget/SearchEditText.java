/*
 * A search input that, while empty, paints its own centered search icon and hint string over the
 * normal EditText drawing. While it has text, it shows a clear icon at the right end that empties
 * the field when a finger lifts over it. Drawables are loaded in the constructor and again on each
 * attach, and the search icon is dropped on detach. Padding switches between the empty and
 * non-empty layout from inside drawing.
 */
package com.cybelor.repairhelpertechnician.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.util.StringUtil;

/**
 * 搜索框
 * 
 */
public class SearchEditText extends EditText {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 搜索按钮
     */
    private Drawable searchIcon;

    /**
     * 清空按钮
     */
    private Drawable clearIcon;

    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 图标大小
     */
    private float iconSize;

    /**
     * 
     * @param context
     *            上下文
     * @param attrs
     *            属性集
     */
    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDrawables();
    }

    /**
     * 初始化icon
     */
    private void initDrawables() {
        // The hint paint uses antialiased 15dp text in the instructions color.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(
                R.color.text_color_instructions_two));
        paint.setTextSize(StringUtil.dpToPx(context, 15.0F));
        // The null check means the search icon is loaded again only after onDetachedFromWindow has
        // cleared it.
        if (searchIcon == null) {
            try {
                searchIcon = getContext().getResources().getDrawable(
                        R.drawable.all_search_icon);
                // Integer division happens first: an intrinsic height of 42 gives 42 / 4 * 5 = 50.
                // If loading throws, the icon stays null and iconSize keeps its earlier value (0
                // on the first load), which also sizes the clear icon.
                iconSize = searchIcon.getIntrinsicHeight() / 4 * 5;
                // 设置图标大小
                searchIcon.setBounds(0, 0, (int) iconSize, (int) iconSize);
            } catch (Exception e) {

            }
        }

        // 得到设置的图标
        Drawable[] drawables = this.getCompoundDrawables();
        // 设置右边图标，即清空图标
        drawables[2] = getContext().getResources().getDrawable(
                R.drawable.all_input_delete);
        // The clear icon takes the same square size as the search icon and reaches the view only
        // through setClearDrawableVisible.
        clearIcon = drawables[2];
        clearIcon.setBounds(0, 0, (int) iconSize, (int) iconSize);
        // 默认隐藏图标
        setClearDrawableVisible(false);
    }

    /**
     * @see android.widget.TextView#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHint(canvas);
    }

    /**
     * 绘制提示文本
     * 
     * @param canvas
     *            画布
     */
    private void drawHint(Canvas canvas) {
        // Worked centering: with width 300, iconSize 50 and hint width 100, dx = (300 - 50 - 100 -
        // 8) / 2 = 71, so the icon, an 8px gap and the text sit centered; dy centers the icon
        // vertically.
        if (getText().toString().length() == 0) {
            String hint = context.getResources().getString(
                    R.string.home_search_text);
            float textWidth = paint.measureText(hint);
            float textHeight = getTextHeight(paint);
            float dx = (getWidth() - iconSize - textWidth - 8.0F) / 2.0F;
            float dy = (getHeight() - iconSize) / 2.0F;
            canvas.save();
            // Adding the scroll offsets keeps the hint in place while the text content is
            // scrolled.
            canvas.translate(dx + getScrollX(), dy + getScrollY());
            if (searchIcon != null) {
                searchIcon.draw(canvas);
            }
            hint = context.getResources().getString(R.string.home_search_text);
            float textX = getScrollX() + iconSize + 8.0F;
            // Subtracting dy cancels the vertical translate, so at zero scroll the text box of
            // height textHeight is centered in the view, with its baseline raised by the font's
            // bottom metric.
            float textY = getHeight()
                    - (getHeight() - textHeight) / 2.0F
                    + getScrollY()
                    - paint.getFontMetrics().bottom
                    - dy;
            canvas.drawText(hint, textX, textY, paint);
            canvas.restore();
            // While empty, the left padding is 20dp and the clear icon is hidden; once there is
            // text, the icon is shown with 10dp padding on both sides.
            setPadding(StringUtil.dpToPx(context, 20.0F), 0, 0, 0);
            setClearDrawableVisible(false);
        } else {
            setClearDrawableVisible(true);
            int padding = StringUtil.dpToPx(context, 10.0F);
            setPadding(padding, 0, padding, 0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The drawables are rebuilt on every attach: the clear icon is always replaced, and the
        // search icon only if detaching nulled it.
        initDrawables();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The search icon is released here and loaded again on reattach.
        if (searchIcon != null) {
            // The callback is cleared before the reference is dropped, so the drawable no longer
            // points back at this view.
            searchIcon.setCallback(null);
            searchIcon = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 获取文本的高度
     * 
     * @param paint
     *            画笔
     * @return 文本的高度
     */
    public float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    /**
     * 触屏事件
     * 
     * @see android.widget.TextView#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            // The zone lies between the total right padding (padding plus right drawable and its
            // gap) and the plain right padding, which is the clear icon; with no right drawable
            // the two are equal, the strip has no width and nothing is cleared.
            boolean isClearInside = (event.getX() > (getWidth()
                    - getTotalPaddingRight()) && (event.getX() < (getWidth() - getPaddingRight())));
            if (isClearInside) {
                setText("");
            }
            break;

        default:
            break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置清除按钮可见
     * 
     * @param visible
     *            是否可见
     */
    protected void setClearDrawableVisible(boolean visible) {
        Drawable rightDrawable = visible ? clearIcon : null;
        // The left, top and bottom drawables are kept and only the right one is swapped.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], rightDrawable,
                getCompoundDrawables()[3]);
    }

}
