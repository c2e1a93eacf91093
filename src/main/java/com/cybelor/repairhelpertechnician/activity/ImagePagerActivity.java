/*
 * Shows the images whose URLs arrive in the "image_urls" extra in a swipeable pager with a text
 * indicator. The pager opens at the "image_index" extra (0 if absent), unless a saved page number
 * from recreation overrides it. The current page is saved in onSaveInstanceState under
 * STATE_POSITION.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.BaseFragmentActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.viewpager.HackyViewPager;

public class ImagePagerActivity extends BaseFragmentActivity {

    private static final String STATE_POSITION = "STATE_POSITION";
    HackyViewPager pager;
    TextView indicator;
    private int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail_pager);
        currentPosition = getIntent().getIntExtra("image_index", 0);
        String[] imageUrls = getIntent().getStringArrayExtra("image_urls");
        pager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, getSupportFragmentManager(),
                imageUrls);
        pager.setAdapter(adapter);
        indicator = (TextView) findViewById(R.id.indicator);

        // The indicator starts as page 1 of the adapter's count, whatever the start index is. The
        // page listener is attached before setCurrentItem, so moving away from page 0 below
        // reaches it.
        CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        indicator.setText(text);
        pager.setOnPageChangeListener(new ImagePageChangeListener(this));

        if (savedInstanceState != null) {
            // A saved page takes precedence over the index passed in the intent.
            currentPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        pager.setCurrentItem(currentPosition);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }

}
