/*
 * ViewPager that stops intercepting a horizontal forward swipe when a registered
 * GalleryViewPagerScrollListener reports the last page, so the move events reach the child views
 * instead of turning the page. ACTION_DOWN records the start point and ACTION_MOVE compares
 * against it. Every other case falls through to ViewPager's own interception.
 */
package com.lanvevik.gallery.panorama.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import com.lanvevik.gallery.panorama.listener.GalleryViewPagerScrollListener;

public class GalleryViewPager extends ViewPager {
    private int mTouchSlop;
    private float mLastMotionX;
    private float mLastMotionY;

    private GalleryViewPagerScrollListener myScrollListener;

    public GalleryViewPager(Context context) {
        super(context);
        initCustom(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustom(context);
    }

    public void setMyScrollListener(GalleryViewPagerScrollListener myScrollListener) {
        this.myScrollListener = myScrollListener;
    }

    private void initCustom(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Paging touch slop is the distance in pixels a move must exceed before it counts as a
        // page swipe.
        mTouchSlop = configuration.getScaledPagingTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Reads pointer id 0; once the first finger is up, ViewPager alone decides.
                final int activePointerIndex = ev.findPointerIndex(0);
                if (activePointerIndex < 0) {
                    break;
                }
                final float x = ev.getX(activePointerIndex);
                // Deltas are measured from the ACTION_DOWN point, which moves never update. For
                // example, down at x=500 and a move to x=430 give deltaX 70, a leftward finger
                // motion toward the next page.
                float deltaX = mLastMotionX - x;
                float xDiff = Math.abs(deltaX);
                float yDiff = Math.abs(ev.getY(activePointerIndex) - mLastMotionY);
                // Don't intercept a forward swipe on the last page
                if ((deltaX > 0) && (xDiff > mTouchSlop) && (xDiff > yDiff) &&
                        (null != myScrollListener && myScrollListener.isLast()))
                {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
