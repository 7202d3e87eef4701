/*
 * Grid cell image with rounded corners and an optional caption strip. Its width is fixed in init
 * to one column of a two-column, screen-wide grid, and onMeasure derives the height from the
 * drawable's aspect ratio, ignoring the parent's specs. onDraw renders the ImageView output into
 * an offscreen bitmap, erases the corners with a DST_OUT paint and adds the caption for drawables
 * at least 100 px tall. It then copies the bitmap to the view. setText only stores the caption for
 * the next draw.
 */
package com.lanvevik.gallery.panorama.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.util.DisplayHelper;
import com.lanvevik.gallery.panorama.util.StringUtils;

public class CircleBannerImage extends AppCompatImageView {

    private final static int DEFAULT_MIN_DRAWABLE_HEIGHT = 100;

    private int spanSize = 2;
    private int dividerSize = 6;

    private int roundRadius = 8;
    private Paint mPaint;
    private Paint mPaint2;

    private int mDrawableW;

    private int mDrawableH;

    private int textSize;

    private int textHeight = 0;

    private int picDescBgColor;

    private String text;

    public CircleBannerImage(Context context) {
        super(context);

        init(context);
    }

    public CircleBannerImage(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public CircleBannerImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        int width = DisplayHelper.getScreenWidth(context);
        dividerSize = DisplayHelper.dp2px(context, dividerSize);
        roundRadius = DisplayHelper.dp2px(context, roundRadius);

        // The screen width minus three dividers (two outer edges and the gap) is split over
        // spanSize columns; e.g. a 1080 px screen and an 18 px divider give (1080 - 54) / 2 = 513.
        // dividerSize and roundRadius hold pixels after the conversions above.
        mDrawableW = (width - dividerSize * (spanSize + 1)) / spanSize;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // DST_OUT clears destination pixels by the source alpha wherever this paint draws, so both
        // the corner paths and the caption text become transparent holes in the bitmap.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        mPaint2 = new Paint();
        mPaint2.setXfermode(null);

        textSize = DisplayHelper.sp2px(context, 12);

        picDescBgColor = ContextCompat.getColor(context, R.color.pic_desc_bk);
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        mDrawableH = 0;
        if (null != d) {
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();
            // Height keeps the drawable's aspect ratio at the fixed width; e.g. an 800x600
            // drawable at width 513 gives 600 * 513 / 800 = 384 in integer math. No drawable gives
            // a square cell.
            mDrawableH = dh * mDrawableW / dw;
        } else {
            mDrawableH = mDrawableW;
        }

        setMeasuredDimension(mDrawableW, mDrawableH);
    }

    private int measureHeight(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        result = specSize;

        if (specMode != MeasureSpec.EXACTLY) {
            int suggestMin = mDrawableW / 2;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(suggestMin, result);
            }else {
                result = suggestMin;
            }
        }

        return result;
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null == getDrawable()) {
            return;
        }

        Bitmap bitmap = Bitmap.createBitmap(mDrawableW, mDrawableH, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap);
        // 执行父类的drawable逻辑
        super.onDraw(canvas1);

        drawLeftUp(canvas1);
        drawRightUp(canvas1);
        drawLeftDown(canvas1);
        drawRightDown(canvas1);

        // Only the full-size path gets the caption; smaller drawables are shrunk below into a
        // centred rect of their intrinsic size, as in BannerImage, without it.
        if (DEFAULT_MIN_DRAWABLE_HEIGHT <= getDrawable().getIntrinsicHeight()) {
            drawRect(canvas1);

            drawText(canvas1);
        }

        if (null == getDrawable() || DEFAULT_MIN_DRAWABLE_HEIGHT <= getDrawable().getIntrinsicHeight()) {
            canvas.drawBitmap(bitmap, 0, 0, mPaint2);
        }else {

            int w = getDrawable().getIntrinsicWidth();
            int l = (mDrawableW-w)/2;
            int h = getDrawable().getIntrinsicHeight();
            int t = (mDrawableH-h)/2;

            canvas.drawBitmap(bitmap, null, new Rect(l, t, l+w, t+h), mPaint2);
        }

        bitmap.recycle();
    }

    private void drawRect(Canvas canvas) {
        // Skipped for cells shorter than three radii or with no caption. The strip spans the full
        // width, from textHeight plus one radius above the bottom down to half a radius above it;
        // e.g. height 384, radius 24 and textHeight 42 give rows 318 to 372.
        if (roundRadius * 3 > mDrawableH || StringUtils.isEmptyOrNullValue(text)) {
            return;
        }

        Paint p = new Paint();
        p.setColor(picDescBgColor);
        p.setStyle(Paint.Style.FILL);
        p.setTextSize(textSize);
        textHeight = (int) (p.descent() - p.ascent());

        int l = 0;
        int up = mDrawableH - textHeight - roundRadius;
        int r = mDrawableW;
        int bottom = mDrawableH - roundRadius/2;
        canvas.drawRect(l, up, r, bottom, p);
    }

    private void drawText(Canvas canvas)
    {
        if (roundRadius * 3 > mDrawableH || StringUtils.isEmptyOrNullValue(text)) {
            return;
        }

        // Text starts one radius from the left, with its baseline one radius above the bottom,
        // inside the strip drawn by drawRect.
        int l = roundRadius;
        int t = mDrawableH - roundRadius;

        mPaint.setColor(0xFFFFFFFF);
        mPaint.setTextSize(textSize);
        Rect rect = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), rect);
        int len = rect.width();
        String tmpText = text;
        if (len > mDrawableW-roundRadius) {
            tmpText = getTempText(text, len, mDrawableW-roundRadius*3);
        }

        canvas.drawText(tmpText,  l, t, mPaint);
    }

    private String getTempText(String text, int len, int wrapWidth) {
        // Truncation assumes each character has the measured text's average width. For example, 20
        // characters measuring 600 px give 30 px each, and a width of 513 with radius 24 gives 441
        // / 30 = 14 kept characters before the ellipsis.
        int oneTextLen = len / text.length();
        return text.substring(0, wrapWidth/oneTextLen) + "...";
    }

    private void drawLeftUp(Canvas canvas)
    {
        // Each corner path fills the sliver between the bitmap corner and a quarter circle of
        // roundRadius. Two edges meet at the corner, and arcTo follows the 2r-sized oval touching
        // it, here from its top point (r, 0) sweeping -90 degrees to its left point (0, r).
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
        Path path = new Path();
        path.moveTo(mDrawableW, roundRadius);
        path.lineTo(mDrawableW, 0);
        path.lineTo(mDrawableW - roundRadius, 0);
        path.arcTo(new RectF(mDrawableW - roundRadius * 2, 0, mDrawableW,
                0 + roundRadius * 2), -90, 90);
        path.close();
        canvas.drawPath(path, mPaint);
    }

    private void drawLeftDown(Canvas canvas)
    {
        Path path = new Path();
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
        path.moveTo(getWidth() - roundRadius, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - roundRadius);
        path.arcTo(new RectF(getWidth() - roundRadius * 2,
                getHeight() - roundRadius * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, mPaint);
    }

}
