/*
 * Draws BannerImage into a bitmap under native graphics and checks which pixels the picture
 * covers, then measures and lays out CustomerRelativeLayout with fixed specs and checks the
 * child's bounds and the layout's height. Both build their views in code, with no inflated layout.
 */
package com.lanvevik.gallery.panorama.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** Home banner pictures and the relative layout sized to its children. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutWidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A 60 px picture in a 300 px banner covers just the centred 60 px square. */
    @Test
    public void bannerDrawsShortPictureAtItsSize() {
        BannerImage view = new BannerImage(context);
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        view.setImageDrawable(new BitmapDrawable(context.getResources(), picture));
        // Both specs are EXACTLY 300, so the view is 300×300 whatever the picture size.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        Bitmap out = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        // A centred 60 px square spans 120 to 180 on each axis, so y 125 and y 175 fall inside it
        // at x 150.
        assertEquals(Color.RED, out.getPixel(150, 125));
        assertEquals(Color.RED, out.getPixel(150, 175));
        // y 185 lies below the square and stays transparent, so the picture was not stretched to
        // the banner's height.
        assertEquals(0, Color.alpha(out.getPixel(150, 185)));
    }

    /** Children keep their size and rules; the layout takes the largest child where the parent leaves it free. */
    @Test
    public void relativeLayoutPlacesChildren() {
        CustomerRelativeLayout layout = new CustomerRelativeLayout(context);
        View child = new View(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 30);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(child, params);
        // Width is fixed at 200 while height is AT_MOST 100, leaving the layout free to pick its
        // height.
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        // The layout's height is the child's 30, not the 100 the spec would allow.
        assertEquals(30, layout.getMeasuredHeight());
        // ALIGN_PARENT_RIGHT in 200 px places the 50 px child at 200 − 50 = 150.
        assertEquals(150, child.getLeft());
        assertEquals(50, child.getWidth());
        assertEquals(30, child.getHeight());
    }
}
