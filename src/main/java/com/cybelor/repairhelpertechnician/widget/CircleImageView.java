/*
 * Draws the image as a center-cropped circle, optionally ringed by one or two stroked borders
 * whose width and colors come from XML attributes. onDraw turns the current drawable into a
 * private ARGB_8888 bitmap and picks the circle radius from the smaller view side minus the space
 * the rings need. It strokes the rings around the view center, then hands the bitmap to
 * createCircleBitmap, which crops, scales, masks and recycles it. A ring color equal to unsetColor
 * (0) means that ring is skipped, so a fully transparent ring color behaves as unset.
 */
package com.cybelor.repairhelpertechnician.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cybelor.repairhelpertechnician.AttrIds;

/**
 * 圆形图片显示控件
 */
public class CircleImageView extends ImageView {

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 边框的宽度
	 */
	private int borderWidth = 0;

	/**
	 * 颜色未处于定义状态
	 */
	private int unsetColor = 0;

	/**
	 * 外圈边框的颜色
	 */
	private int outerBorderColor = 0;

	/**
	 * 内圈边框的颜色
	 */
	private int innerBorderColor = 0;

	/**
	 * 控件的宽度
	 */
	private int viewWidth = 0;

	/**
	 * 控件的高度
	 */
	private int viewHeight = 0;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            页面
	 */
	public CircleImageView(Context context) {
		// Created from code, the view keeps borderWidth 0 and both colors unset, so no ring is
		// drawn.
		super(context);
		this.context = context;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            页面
	 * @param attrs
	 *            属性
	 */
	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setCustomAttributes(attrs);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            页面
	 * @param attrs
	 *            属性
	 * @param defStyle
	 *            默认样式
	 */
	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setCustomAttributes(attrs);
	}

	/**
	 * Missing attributes leave the thickness at 0 and the colors at unsetColor; the TypedArray is
	 * recycled once all three values are read.
	 */
	private void setCustomAttributes(AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				AttrIds.circleimageview);
		// 边框默认宽度
		borderWidth = a.getDimensionPixelSize(
				AttrIds.circleimageview_border_thickness, 0);
		// 外圈边框默认颜色
		outerBorderColor = a.getColor(
				AttrIds.circleimageview_border_outside_color, unsetColor);
		// 内圈边框默认颜色
		innerBorderColor = a.getColor(
				AttrIds.circleimageview_border_inside_color, unsetColor);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// ImageView's own onDraw is never called here, so the masked circle bitmap is the only
		// image this view paints.
		Drawable d = getDrawable();

		// Drawing is skipped when there is no drawable, when it is a nine-patch, or before layout
		// has given the view a nonzero size.
		if (d != null && !(d instanceof NinePatchDrawable)
				&& getWidth() != 0 && getHeight() != 0) {
			// Measures with unspecified specs; the sizes used below still come from getWidth and
			// getHeight, not from this measurement.
			this.measure(0, 0);

			if (d.getClass() == NinePatchDrawable.class)
				return;
			// A BitmapDrawable's bitmap is copied because createCircleBitmap recycles its input;
			// any other drawable is drawn into a new bitmap of the view's size.
			Bitmap b;
			if (d instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
				b = bitmapDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888,
						true);
			} else {
				// A non-bitmap drawable, such as a color, is stretched over the whole view before
				// being cropped to a circle.
				b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
				d.setBounds(0, 0, getWidth(), getHeight());
				d.draw(new Canvas(b));
			}
			// The size is captured on the first draw only, so later draws keep that first center
			// and radius.
			if (viewWidth == 0) {
				viewWidth = getWidth();
			}
			if (viewHeight == 0) {
				viewHeight = getHeight();
			}
			// 判断是绘制单色边还是双色边
			int length = 0;
			// Example: a 200×100 view with borderWidth 10 gives length = 50 - 20 = 30; the inner
			// ring is stroked at radius 35 (covering 30–40) and the outer at 45 (covering 40–50).
			// With an odd width, borderWidth / 2 rounds down.
			if (innerBorderColor != unsetColor && outerBorderColor != unsetColor) {
				// 内圆(颜色)+外圆(颜色)
				length = (viewWidth < viewHeight ? viewWidth : viewHeight) / 2
						- 2 * borderWidth;
				drawCircleBorder(canvas, length + borderWidth / 2,
						innerBorderColor);
				drawCircleBorder(canvas, length + borderWidth + borderWidth / 2,
						outerBorderColor);
			} else if (innerBorderColor != unsetColor
					&& outerBorderColor == unsetColor) {
				// 内圆(颜色)+外圆(无)
				length = (viewWidth < viewHeight ? viewWidth : viewHeight) / 2
						- borderWidth;
				// One ring: for a smaller side of 100 and width 10, the image radius is 40 and the
				// ring at radius 45 spans 40–50, reaching the view edge.
				drawCircleBorder(canvas, length + borderWidth / 2,
						innerBorderColor);
			} else if (innerBorderColor == unsetColor
					&& outerBorderColor != unsetColor) {
				// 内圆(无)+外圆(颜色)
				length = (viewWidth < viewHeight ? viewWidth : viewHeight) / 2
						- borderWidth;
				drawCircleBorder(canvas, length + borderWidth / 2,
						outerBorderColor);
			} else {
				// With no ring, the circle fills the smaller side.
				length = (viewWidth < viewHeight ? viewWidth : viewHeight) / 2;
			}
			// The result is 2 × length square and is offset so its center is the view center; for
			// a 200×100 view with length 30 it is drawn at (70, 20).
			canvas.drawBitmap(createCircleBitmap(b, length), viewWidth / 2
					- length, viewHeight / 2 - length, null);

		}
	}

	/**
	 * 创建圆形的 位图bitmap
	 * 
	 * @param bitmap
	 *            位图
	 * @param radius
	 *            半径
	 * @return 圆形位图
	 */
	public Bitmap createCircleBitmap(Bitmap bitmap, int radius) {
		int diameter = radius * 2;
		int bitmap_w = bitmap.getWidth();
		int bitmap_h = bitmap.getHeight();
		Bitmap squareBitmap;
		// Center-crops to a square on the shorter side; a 300×200 bitmap keeps columns 50 to 250.
		if (bitmap_h > bitmap_w) {
			// 高大于宽，高瘦型，裁剪掉上下，使centerCrop
			squareBitmap = Bitmap.createBitmap(bitmap, 0, (bitmap_h - bitmap_w) / 2,
					bitmap_w, bitmap_w);
		} else if (bitmap_h < bitmap_w) {
			// 宽大于高，短胖型，裁剪掉左右，使得centerCrop
			squareBitmap = Bitmap.createBitmap(bitmap, (bitmap_w - bitmap_h) / 2, 0,
					bitmap_h, bitmap_h);
		} else {
			squareBitmap = bitmap;
		}
		Bitmap scaledBitmap;
		// Scaling is skipped when the square already matches the diameter.
		if (squareBitmap.getWidth() != diameter || squareBitmap.getHeight() != diameter) {
			scaledBitmap = Bitmap.createScaledBitmap(squareBitmap, diameter, diameter, true);
		} else {
			scaledBitmap = squareBitmap;
		}
		Bitmap output = Bitmap.createBitmap(scaledBitmap.getWidth(),
				scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		// The canvas is cleared, then an opaque antialiased disc is painted; with SRC_IN the
		// bitmap then shows only where that disc is, leaving transparent corners.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(scaledBitmap.getWidth() / 2, scaledBitmap.getHeight() / 2,
				scaledBitmap.getWidth() / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(scaledBitmap, rect, rect, paint);
		// The argument is recycled together with the intermediates, which may be the same object,
		// so callers must pass a bitmap they own and not use it afterwards; onDraw passes a fresh
		// copy.
		bitmap.recycle();
		squareBitmap.recycle();
		scaledBitmap.recycle();
		return output;
	}

	/**
	 * 根据给定的patameter画圆边框
	 * 
	 * @param canvas
	 *            画板
	 * @param radius
	 *            c半径
	 * @param color
	 *            颜色
	 */
	private void drawCircleBorder(Canvas canvas, int radius, int color) {
		Paint paint = new Paint();
		/* 去锯齿 */
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		paint.setColor(color);
		/* 设置paint的　style　为STROKE：空心 */
		paint.setStyle(Paint.Style.STROKE);
		/* 设置paint的外框宽度 */
		paint.setStrokeWidth(borderWidth);
		// A stroke straddles its path, so half of borderWidth lies on each side of the given
		// radius around the captured view center.
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint);
	}
}
