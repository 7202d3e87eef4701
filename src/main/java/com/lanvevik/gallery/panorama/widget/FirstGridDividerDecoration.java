/*
 * Spaces the items of a GridLayoutManager with a dp-based divider. Every item gets a full divider
 * below. Horizontal insets depend on the span index, so outer edges get a full divider and inner
 * gaps get two halves. Only the item at position 0 gets no horizontal inset. Other layout managers
 * leave the offsets untouched.
 */
package com.lanvevik.gallery.panorama.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevik.gallery.panorama.util.DisplayHelper;

public class FirstGridDividerDecoration extends RecyclerView.ItemDecoration {

    public int mDividerHeight = 6;
    private int halfDividerHeight = 0;

    public FirstGridDividerDecoration(Context context) {
        mDividerHeight = DisplayHelper.dp2px(context, mDividerHeight);
        // Computed once, so assigning the public mDividerHeight later does not change the half. An
        // odd pixel size such as 9 gives 4 + 4 = 8 between columns against 9 at the edges.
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
            if (0 == position) {
                left = 0;
                right = 0;
            }else if (0 == column || 1 == spanCount){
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
