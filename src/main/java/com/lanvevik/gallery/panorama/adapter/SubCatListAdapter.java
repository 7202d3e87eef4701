/*
 * Shows CategoryPicDTO items as picture tiles in a single layout. Each tile draws its title over
 * the image and loads its thumbnail with Glide. A click passes the tile's adapter position, saved
 * as a tag at bind time, to the listener without any offset.
 */
package com.lanvevik.gallery.panorama.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.dto.CategoryPicDTO;
import com.lanvevik.gallery.panorama.glideplugs.GlideUtil;
import com.lanvevik.gallery.panorama.listener.OnRecyclerViewItemClickListener;
import com.lanvevik.gallery.panorama.widget.CircleBannerImage;

public class SubCatListAdapter extends BaseQuickAdapter<CategoryPicDTO, BaseViewHolder>
        implements View.OnClickListener {

    /**
     * Overwritten on every bind, so it refers only to the last bound tile's image.
     */
    private CircleBannerImage imageView;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public SubCatListAdapter() {
        super(R.layout.home_fragment_pic_item);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryPicDTO item) {
        imageView = helper.getView(R.id.im_pic);
        imageView.setText(item.getTitle());
        GlideUtil.load(imageView, item.getThumb());
        // Rewritten on each bind so that a recycled row reports its new position rather than an
        // old one.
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
