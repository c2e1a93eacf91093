package com.cybelor.repairhelpertechnician.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cybelor.repairhelpertechnician.fragment.ImageDetailFragment;

/**
 * 图片浏览适配器
 *
 */
class ImagePagerAdapter extends FragmentStatePagerAdapter {
    final ImagePagerActivity activity;

    public String[] imageUrls;

    public ImagePagerAdapter(ImagePagerActivity activity, FragmentManager fm,
                             String[] imageUrls) {
        super(fm);
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.length;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageDetailFragment.newInstance(imageUrls[position]);
    }
}
