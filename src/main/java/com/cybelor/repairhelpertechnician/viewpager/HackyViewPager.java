/*
 * Lets the pager intercept touches through the superclass, but logs and swallows an
 * IllegalArgumentException or ArrayIndexOutOfBoundsException thrown there instead of letting it
 * crash the touch dispatch.
 */
package com.cybelor.repairhelpertechnician.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * viewpager手势冲突
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// If the superclass throws, this stays false, so the event is not intercepted and the
		// child keeps the gesture.
		boolean result = false;
		try {
			result = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			Log.e("HackyViewPager", "hacky viewpager error1");
		} catch (ArrayIndexOutOfBoundsException e) {
			Log.e("HackyViewPager", "hacky viewpager error2");
		}
		return result;
	}
}
