/*
 * Draws CircleBannerImage over a plain blue 200×200 picture into a bitmap with native graphics and
 * scans its lower half for pixels left mostly transparent, which the test reads as where caption
 * glyphs were cut out. Comparing how far right the glyph bodies reach with how far the low rows
 * near the baseline reach tells a cut caption ending in dots from a whole one.
 */
package com.lanvevik.gallery.panorama.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.lanvevik.gallery.panorama.util.DisplayHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/** The caption of a grid cell, read from the glyph pixels it erases: a long one is cut and ends in "...", a short one is whole. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleBannerImageTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * 8 dp serves both as the caption's left inset and as its distance up from the bottom edge.
     */
    private final int radius = DisplayHelper.dp2px(context, 8);

    /** Rightmost erased x of the glyph bodies and of the two rows above the baseline (where dots are), and the width. */
    private int[] caption(String text) {
        CircleBannerImage view = new CircleBannerImage(context);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        view.setImageDrawable(new BitmapDrawable(context.getResources(), picture));
        view.setText(text);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap out = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        // The caption baseline sits one radius above the bottom.
        int baseline = view.getHeight() - radius;
        // −1 means no erased pixel was found; the third slot carries the view width for the
        // caller.
        int[] ends = {-1, -1, view.getWidth()};
        for (int y = view.getHeight() / 2; y < baseline; y++) {
            for (int x = radius; x < view.getWidth(); x++) {
                // Pixels with alpha of at least 128 are picture, not caption.
                if (Color.alpha(out.getPixel(x, y)) >= 128) continue;
                // Rows more than 4 px above the baseline count as glyph bodies, and the last two
                // rows as the dot row; the band between them is ignored.
                if (y < baseline - 4) ends[0] = Math.max(ends[0], x);
                else if (y >= baseline - 2) ends[1] = Math.max(ends[1], x);
            }
        }
        return ends;
    }

    @Test
    public void cutsLongCaptionOnly() {
        int[] cut = caption("城市夜景第1期城市夜景第1期城市夜景第1期城市夜景第1期");
        // The cut caption has a body that stops short of the right inset.
        assertTrue(cut[0] > 0 && cut[0] < cut[2] - radius);
        // Dots extend more than 4 px past the last body pixel.
        assertTrue(cut[1] > cut[0] + 4);

        String title = "城市夜景 第23期";
        Paint paint = new Paint();
        paint.setTextSize(DisplayHelper.sp2px(context, 12));
        int[] whole = caption(title);
        // The short caption's body reaches its full measured width at 12 sp, allowing 2 px of
        // slack, so nothing was cut.
        assertTrue(whole[0] >= radius + paint.measureText(title) - 2);
        // No low-row pixels lie past the body beyond 1 px, so no dots follow.
        assertTrue(whole[1] <= whole[0] + 1);
    }
}
