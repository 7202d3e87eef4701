/*
 * RelativeLayout that sizes itself from its largest child in any dimension the parent does not
 * give exactly, instead of using the size from RelativeLayout's own pass. Children keep the
 * positions that pass assigns. When a dimension is EXACTLY, the parent's size for it is used
 * unchanged.
 */
package com.lanvevik.gallery.panorama.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class CustomerRelativeLayout extends RelativeLayout {

    public CustomerRelativeLayout(Context context)
    {
        super(context);
    }

    public CustomerRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomerRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured with the parent's specs, then by RelativeLayout's own pass, which
        // places them for onLayout. The size set below replaces the one that pass gives.
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = this.getChildCount();
        int maxChildWidth = 0;
        int layoutWidth = parentWidth;
        int layoutHeight = parentHeight;


        // With AT_MOST or UNSPECIFIED width, child widths are not summed even if the rules place
        // children side by side; e.g. children 300 and 500 px wide give 500, and no children give
        // 0.
        if(specModeWidth != MeasureSpec.EXACTLY)
        {
            for(int i=0; i<childCount; i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                if(childWidth>maxChildWidth) {
                    maxChildWidth = childWidth;
                }
            }

            layoutWidth = maxChildWidth;
        }

        if(specModeHeight != MeasureSpec.EXACTLY)
        {
            layoutHeight = 0;
            for(int i=0; i<childCount; i++) {
                View child = getChildAt(i);
                int childHeight = child.getMeasuredHeight();
                if(childHeight>layoutHeight) {
                    layoutHeight = childHeight;
                }
            }
        }

        // Writes the result to standard output on every measure pass.
        System.out.println("=====ee:" + layoutWidth + " layoutHeight:" + layoutHeight);

        // The layout's own padding is not added to the result.
        setMeasuredDimension(layoutWidth, layoutHeight);
    }
}
