/*
 * Renders CategoryPicDTO items as either category headers or picture tiles, chosen by item type.
 * Picture tiles draw their title over the image, load the thumbnail with Glide and report their
 * unshifted adapter position on click. Headers show only their title, with the "more" view hidden,
 * so only pictures reach the listener.
 */
package com.lanvevik.gallery.panorama.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.dto.CategoryPicDTO;
import com.lanvevik.gallery.panorama.glideplugs.GlideUtil;
import com.lanvevik.gallery.panorama.listener.OnRecyclerViewItemClickListener;
import com.lanvevik.gallery.panorama.widget.CircleBannerImage;

import java.util.List;

public class SubCatListAdapter2 extends BaseMultiItemQuickAdapter<CategoryPicDTO, BaseViewHolder>
        implements View.OnClickListener {

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    /**
     * Keeps just the last bound header's "more" view; each header bind replaces it.
     */
    private View moreView;

    public SubCatListAdapter2(List<CategoryPicDTO> items) {
        super(items);
        // 1: category header, 2: picture
        addItemType(1, R.layout.home_fragment_cat_item);
        addItemType(2, R.layout.home_fragment_pic_item);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryPicDTO item) {
        switch (helper.getItemViewType()) {
            case 2: {
                CircleBannerImage imageView = helper.getView(R.id.im_pic);
                imageView.setText(item.getTitle());
                GlideUtil.load(imageView, item.getThumb());
                helper.itemView.setTag(R.id.tv_title, helper.getAdapterPosition());
                helper.itemView.setOnClickListener(this);
                break;
            }
            case 1: {
                helper.setText(R.id.tv_title, item.getTitle());
                moreView = helper.getView(R.id.tv_move);
                // Hidden on every header bind and given no click handler, so headers in this list
                // never report clicks.
                moreView.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Indexes the data directly with no offset; the position must lie within 0 to size minus 1.
     */
    public boolean isCat(int position){
        return getData().get(position).getItemType() == 1;
    }

    @Override
    public void onClick(View v) {
        if (onRecyclerViewItemClickListener != null) {
            int position = (int) v.getTag(R.id.tv_title);
            // The position arrives unchanged, so a tile at adapter position 2 reports 2.
            onRecyclerViewItemClickListener.onItemClick(v, position);
        }
    }
}
