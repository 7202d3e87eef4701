/*
 * Square rounded-corner grid cell: width and height both equal one column of a two-column,
 * screen-wide grid, fixed in init, and onMeasure ignores the parent's specs. onDraw renders the
 * ImageView output into a square offscreen bitmap, erases the four corners with a DST_OUT paint
 * and copies the result to the view canvas at the origin.
 */
package com.lanvevik.gallery.panorama.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvevik.gallery.panorama.util.DisplayHelper;

public class CircleBannerImage_bak extends AppCompatImageView {

    private int spanSize = 2;
    private int dividerSize = 6;

    private int roundRadius = 8;
    private Paint mPaint;
    private Paint mPaint2;

    private int w;

    public CircleBannerImage_bak(Context context) {
        super(context);

        init(context);
    }

    public CircleBannerImage_bak(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public CircleBannerImage_bak(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        int width = DisplayHelper.getScreenWidth(context);
        dividerSize = DisplayHelper.dp2px(context, dividerSize);
        roundRadius = DisplayHelper.dp2px(context, roundRadius);

        // Three dividers are subtracted (both outer edges and the gap between columns); e.g. a
        // 1080 px screen and 18 px dividers give w = (1080 - 54) / 2 = 513.
        w = (width - dividerSize * (spanSize + 1)) / spanSize;

        mPaint = new Paint();
        // Under DST_OUT only this paint's alpha matters: opaque white removes the destination
        // pixels entirely wherever the corner paths are filled.
        mPaint.setColor(0xffffffff);
        mPaint.setAntiAlias(true);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        mPaint2 = new Paint();
        mPaint2.setXfermode(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(w, w);
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap);
        // 执行父类的drawable逻辑
        super.onDraw(canvas1);

        drawLeftUp(canvas1);
        drawRightUp(canvas1);
        drawLeftDown(canvas1);
        drawRightDown(canvas1);

        canvas.drawBitmap(bitmap, 0, 0, mPaint2);

        bitmap.recycle();
    }

    private void drawLeftUp(Canvas canvas)
    {
        Path path = new Path();
        path.moveTo(0, roundRadius);
        path.lineTo(0, 0);
        path.lineTo(roundRadius, 0);
        path.arcTo(new RectF(0, 0, roundRadius * 2, roundRadius * 2), -90, -90);
        path.close();
        canvas.drawPath(path, mPaint);
    }

    private void drawRightUp(Canvas canvas)
    {
        // The arc runs on the 2r oval in the top-right corner from its top point (w - r, 0)
        // clockwise 90 degrees to its right point (w, r), closing the corner sliver.
        Path path = new Path();
        path.moveTo(w, roundRadius);
        path.lineTo(w, 0);
        path.lineTo(w - roundRadius, 0);
        path.arcTo(new RectF(w - roundRadius * 2, 0, w,
                0 + roundRadius * 2), -90, 90);
        path.close();
        canvas.drawPath(path, mPaint);
    }

    private void drawLeftDown(Canvas canvas)
    {
        Path path = new Path();
        // The bottom corners use the laid-out getHeight and getWidth, while the top ones use w;
        // these equal w when the parent lays the view out at its measured size.
        path.moveTo(0, getHeight() - roundRadius);
        path.lineTo(0, getHeight());
        path.lineTo(roundRadius, getHeight());
        path.arcTo(new RectF(0, getHeight() - roundRadius * 2,
                0 + roundRadius * 2, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, mPaint);
    }

    private void drawRightDown(Canvas canvas)
    {
        Path path = new Path();
        // The arc runs from angle 0 (the oval's right point) clockwise 90 degrees to its bottom
        // point, closing the bottom-right sliver.
        path.moveTo(getWidth() - roundRadius, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - roundRadius);
        path.arcTo(new RectF(getWidth() - roundRadius * 2,
                getHeight() - roundRadius * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, mPaint);
    }

}
