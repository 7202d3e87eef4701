/*
 * Callback receiving the clicked view and its position; BaikeDetailActivity implements it.
 */
package com.lanvevik.gallery.panorama.listener;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    public void onItemClick(View view, int position);
}
