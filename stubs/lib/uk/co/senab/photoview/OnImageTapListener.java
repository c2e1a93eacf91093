// Stand-in: the tap listener type of the photo-view library's attacher (see PhotoViewAttacher),
// written from its one caller, ImageDetailFragment.
package uk.co.senab.photoview;

import android.view.View;

/**
 * PhotoView's own photo-tap listener gives fractions of the displayed picture rather than of the
 * view.
 */
public interface OnImageTapListener {
    /** x and y are the tap's position as fractions of the view's width and height. */
    void onImageTap(View view, float x, float y);
}
