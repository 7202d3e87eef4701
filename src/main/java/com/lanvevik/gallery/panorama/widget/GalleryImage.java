/*
 * Zoomable PhotoView that picks its scale type on each draw. Drawables shorter than 100 px
 * intrinsic height are shown unscaled and centred (CENTER). Everything else, including no
 * drawable, is fitted inside the view (FIT_CENTER).
 */
package com.lanvevik.gallery.panorama.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.chrisbanes.photoview.PhotoView;

public class GalleryImage extends PhotoView {

    private final static int DEFAULT_MIN_DRAWABLE_HEIGHT = 100;

    private Paint mPaint2;

    private int mDrawableW;

    private int mDrawableH;

    public GalleryImage(Context context) {
        super(context);

        init(context);
    }

    public GalleryImage(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public GalleryImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {

        mPaint2 = new Paint();
        mPaint2.setXfermode(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Deciding in onDraw makes the choice follow whichever drawable is set at that moment,
        // without hooking setImageDrawable.
        if (null != getDrawable() && DEFAULT_MIN_DRAWABLE_HEIGHT > getDrawable().getIntrinsicHeight()) {
            setScaleType(ScaleType.CENTER);
        }else {
            setScaleType(ScaleType.FIT_CENTER);
        }
        super.onDraw(canvas);
    }
}
