package com.cybelor.repairhelpertechnician.activity;

import android.support.v4.view.ViewPager;

import com.cybelor.repairhelpertechnician.R;

/**
 * 页面改变监听
 *
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

    final ImagePagerActivity activity;

    ImagePageChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        String text = activity.getString(R.string.viewpager_indicator, arg0 + 1,
                activity.pager.getAdapter().getCount());
        activity.indicator.setText(text);
    }
}
