// Stand-in for the photo-view library's attacher, which no registry serves under this name:
// a small working replacement written from its caller (ImageDetailFragment). It shows the whole
// image fitted to the view and reports taps on it; the obfuscated setter name `a` is kept.
package uk.co.senab.photoview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener, View.OnClickListener {

    private final ImageView imageView;
    private OnImageTapListener tapListener;
    private float lastX, lastY;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // The view stays fitted with no zoom. PhotoView's attacher lets the user pinch, double-tap
        // and drag to zoom and pan.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnTouchListener(this);
        imageView.setOnClickListener(this);
    }

    /** Sets the listener told of a tap on the image. */
    public void a(OnImageTapListener listener) {
        this.tapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (tapListener != null) {
            float w = v.getWidth() > 0 ? v.getWidth() : 1;
            float h = v.getHeight() > 0 ? v.getHeight() : 1;
            tapListener.onImageTap(imageView, lastX / w, lastY / h);
        }
    }
}
