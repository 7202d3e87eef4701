/*
 * Shows a fixed array of drawable resource ids as ViewPager pages. Each id gets one full-size
 * ImageView, created when the page comes into range and removed when it leaves.
 */
package com.lanvevik.gallery.panorama.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

public class GalleryPicAdapter extends PagerAdapter {

    /**
     * The constructor replaces this empty default, so passing null makes getCount throw.
     */
    private int[] data = new int[0];

    public GalleryPicAdapter(int[] data) {
        this.data = data;
    }

    @Override
    public int getCount() {

        return data.length;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        ImageView imageView = new ImageView(container.getContext());
        imageView.setImageResource(data[position]);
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
}
