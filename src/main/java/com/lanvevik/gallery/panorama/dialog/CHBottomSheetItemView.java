package com.lanvevik.gallery.panorama.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root view of a bottom sheet grid item (ch_bottom_sheet_grid_item).
 */
public class CHBottomSheetItemView extends LinearLayout {

    public CHBottomSheetItemView(Context context) {
        super(context);
    }

    public CHBottomSheetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
