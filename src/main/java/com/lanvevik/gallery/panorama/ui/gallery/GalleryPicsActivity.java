/*
 * Shows a fixed set of image ids, passed in as an int array extra, in a ViewPager backed by
 * GalleryPicAdapter. startThisActivity writes the array under INTENT_KEY and initComponents reads
 * it back. Its length is the total in the "n/total" label, which changes on each page selection.
 * The return button closes the page.
 */
package com.lanvevik.gallery.panorama.ui.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lanvevik.gallery.panorama.adapter.GalleryPicAdapter;
import com.lanvevik.gallery.panorama.databinding.ActivityGalleryPicBinding;
import com.lanvevik.gallery.panorama.ui.BaseActivity;

/**
 * 图片展示页
 */
public class GalleryPicsActivity extends BaseActivity {
    private static final String CURRENT_INDEX = "%d/%d";
    private ActivityGalleryPicBinding binding;
    private ViewPager mViewPager;
    private GalleryPicAdapter mAdapter;
    private int count;
    /**
     * startThisActivity and initComponents must share this key for the array to arrive.
     */
    private static final String INTENT_KEY = "pics";

    public static void startThisActivity(Activity activity, int[] pics) {
        Intent intent = new Intent(activity, GalleryPicsActivity.class);
        intent.putExtra(INTENT_KEY, pics);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGalleryPicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initComponents();
        addObserve();
    }

    private void initComponents() {
        mViewPager = binding.viewPager;
        Intent intent = getIntent();
        int[] pics = intent.getIntArrayExtra(INTENT_KEY);
        // The array length is fixed for this page's lifetime and is the label's denominator.
        count = pics.length;
        mAdapter = new GalleryPicAdapter(pics);
        // The adapter gets the whole array once; the code shown never replaces it.
        mViewPager.setAdapter(mAdapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    private void addObserve() {
        binding.tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryPicsActivity.this.finish();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the third of 10 pages shows 3/10.
                binding.tvIndex.setText(String.format(CURRENT_INDEX, position + 1, count));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
