/*
 * Draws like a plain ImageView unless a drawable is set whose intrinsic height is under 100 px. In
 * that case it renders the usual output into an offscreen bitmap the size of the view. It then
 * paints that bitmap scaled down into a rectangle of the drawable's intrinsic size, centred in the
 * view.
 */
package com.lanvevik.gallery.panorama.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BannerImage extends AppCompatImageView {

    private final static int DEFAULT_MIN_DRAWABLE_HEIGHT = 100;

    private Paint mPaint2;

    private int mDrawableW;

    private int mDrawableH;

    public BannerImage(Context context) {
        super(context);

        init(context);
    }

    public BannerImage(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public BannerImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {

        mPaint2 = new Paint();
        mPaint2.setXfermode(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null == getDrawable() || DEFAULT_MIN_DRAWABLE_HEIGHT <= getDrawable().getIntrinsicHeight()) {
            super.onDraw(canvas);
            return;
        }

        mDrawableW = getWidth();
        mDrawableH = getHeight();
        Bitmap bitmap = Bitmap.createBitmap(mDrawableW, mDrawableH, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap);
        // 执行父类的drawable逻辑
        super.onDraw(canvas1);

        // Example: a 300x200 view and a 40x60 drawable give l=130 and t=70, so the whole rendered
        // view lands in the 40x60 rect from (130,70) to (170,130).
        int w = getDrawable().getIntrinsicWidth();
        int l = (mDrawableW - w) / 2;
        int h = getDrawable().getIntrinsicHeight();
        int t = (mDrawableH - h) / 2;

        canvas.drawBitmap(bitmap, null, new Rect(l, t, l+w, t+h), mPaint2);

        bitmap.recycle();
    }
}
