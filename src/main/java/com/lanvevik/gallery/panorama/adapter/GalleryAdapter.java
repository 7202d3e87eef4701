/*
 * Pages a list of image URLs in a ViewPager, creating one GalleryImage per page and loading it
 * with Glide. setData copies the URLs into the adapter's own list. instantiateItem tags each page
 * with its position and URL, and getItemPosition checks those tags against the current list. As a
 * result, notifyDataSetChanged rebuilds only the pages whose URL changed or whose position no
 * longer exists. A confirmed single tap on any page reaches the listener as position 0 with a null
 * view.
 */
package com.lanvevik.gallery.panorama.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.glideplugs.GlideUtil;
import com.lanvevik.gallery.panorama.listener.OnRecyclerViewItemClickListener;
import com.lanvevik.gallery.panorama.widget.GalleryImage;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends PagerAdapter implements View.OnClickListener {

    private List<String> data = new ArrayList<>();
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    /**
     * One instance is shared by every page, so a single tap reports the same null view and
     * position 0 whichever page was tapped. The double-tap callbacks return false and do nothing.
     */
    private GestureDetector.OnDoubleTapListener onDoubleTapListener = new GestureDetector.OnDoubleTapListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (onRecyclerViewItemClickListener != null) {
                onRecyclerViewItemClickListener.onItemClick(null, 0);
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    };

    /**
     * Replaces the contents in place rather than keeping the caller's list, so later changes to
     * that list don't reach the pager. Nothing here notifies the pager, so the caller calls
     * notifyDataSetChanged afterwards. A null argument makes addAll throw.
     */
    public void setData(List<String> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public int getCount() {

        return data.size();
    }

    /**
     * Returns null for positions at or past the end, so index 5 of a three-item list gives null; a
     * negative index still throws.
     */
    public String getItemData(int position) {
        if (position < data.size())
            return data.get(position);
        else
            return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // With an empty list every existing page is reported as gone and removed.
        if (data != null && data.size() == 0)
            return POSITION_NONE;
        if (object instanceof View) {
            View view = (View) object;
            // Example: a page tagged position 1 with URL "b" stays for data [a, b]. It is rebuilt
            // for [a, c] because the URL differs, and dropped for [a] because 1 is not below the
            // size 1.
            int position = (int) view.getTag(R.id.tv_title);
            // A page whose stored position lies past the new data size is dropped.
            if (data.size() > position) {
                // the page is stale when its url no longer matches the data at its position
                String url = view.getTag(R.id.tv_desc).toString();
                if (!(data.get(position).equals(url))) {
                    return POSITION_NONE;
                }
            } else {
                return POSITION_NONE;
            }
        }
        return POSITION_UNCHANGED;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        GalleryImage imageView = new GalleryImage(container.getContext());
        imageView.setOnDoubleTapListener(onDoubleTapListener);
        String url = data.get(position);
        imageView.setTag(R.id.tv_title, position);
        imageView.setTag(R.id.tv_desc, url);
        // An empty URL leaves the page blank instead of starting a load.
        if (!"".equals(url))
            GlideUtil.load(imageView, url);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public void onClick(View v) {
    }
}
