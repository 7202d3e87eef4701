/*
 * Gives each item of a GridLayoutManager a full divider below and horizontal insets by span index.
 * The first column gets full left and half right, the last gets half left and full right, and
 * middle columns get halves. With two columns and an 18 px divider, edges show 18 px and the gap 9
 * + 9, matching the three dividers CircleBannerImage subtracts.
 */
package com.lanvevik.gallery.panorama.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevik.gallery.panorama.util.DisplayHelper;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    public int mDividerHeight = 6;
    private int halfDividerHeight = 0;

    public GridDividerDecoration(Context context) {
        mDividerHeight = DisplayHelper.dp2px(context, mDividerHeight);
        halfDividerHeight = mDividerHeight / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

            int spanCount = layoutManager.getSpanCount();

            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            int column = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);

            int left = 0;
            int right = 0;
            // A single-column grid takes this first branch, so its items get a full left inset but
            // only half a right inset.
            if (0 == column || 1 == spanCount){
                left = mDividerHeight;
                right = halfDividerHeight;
            }else if (column + 1 == spanCount){
                left = halfDividerHeight;
                right = mDividerHeight;
            }else {
                left = halfDividerHeight;
                right = halfDividerHeight;
            }

            outRect.set(left, 0, right, mDividerHeight);
        }
    }
}
