/*
 * Shows search results as picture tiles in one layout. Each tile draws its title over the image
 * and loads its thumbnail with Glide. A clicked tile passes its adapter position, stored as a tag
 * at bind time, to the listener unchanged.
 */
package com.lanvevik.gallery.panorama.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.dto.SearchDTO;
import com.lanvevik.gallery.panorama.glideplugs.GlideUtil;
import com.lanvevik.gallery.panorama.listener.OnRecyclerViewItemClickListener;
import com.lanvevik.gallery.panorama.widget.CircleBannerImage;

public class SearchAdapter extends BaseQuickAdapter<SearchDTO, BaseViewHolder>
        implements View.OnClickListener {

    /**
     * Reassigned on every bind, so it refers only to the last bound tile's image.
     */
    private CircleBannerImage imageView;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public SearchAdapter() {
        super(R.layout.home_fragment_pic_item);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchDTO item) {
        imageView = helper.getView(R.id.im_pic);
        imageView.setText(item.getTitle());
        GlideUtil.load(imageView, item.getThumb());
        // Stored on every bind so that recycled rows report their current position when clicked.
        helper.itemView.setTag(R.id.tv_title, helper.getAdapterPosition());
        helper.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onRecyclerViewItemClickListener != null) {
            int position = (int) v.getTag(R.id.tv_title);
            onRecyclerViewItemClickListener.onItemClick(v, position);
        }
    }
}
