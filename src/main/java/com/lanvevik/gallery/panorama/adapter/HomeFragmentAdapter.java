/*
 * Renders category headers and picture tiles from HomeAdapterItemDTO items, chosen by item type.
 * Pictures and each header's "more" view share one click handler, and both store their adapter
 * position as a tag. onClick and isCat both subtract one to turn that adapter position into a data
 * index. The listener therefore receives a data index and can use isCat with the original position
 * to tell headers from pictures.
 */
package com.lanvevik.gallery.panorama.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.dto.HomeAdapterItemDTO;
import com.lanvevik.gallery.panorama.glideplugs.GlideUtil;
import com.lanvevik.gallery.panorama.listener.OnRecyclerViewItemClickListener;
import com.lanvevik.gallery.panorama.widget.CircleBannerImage;

import java.util.List;

public class HomeFragmentAdapter extends BaseMultiItemQuickAdapter<HomeAdapterItemDTO, BaseViewHolder>
        implements View.OnClickListener {

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    /**
     * Holds only the last bound header's "more" view; each header bind replaces it.
     */
    private View moreView;

    public HomeFragmentAdapter(List<HomeAdapterItemDTO> items) {
        super(items);
        // 1: category header, 2: picture
        addItemType(1, R.layout.home_fragment_cat_item);
        addItemType(2, R.layout.home_fragment_pic_item);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeAdapterItemDTO item) {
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
                moreView.setOnClickListener(this);
                // Header positions are shifted in onClick like picture positions, so a header at
                // adapter position 1 reaches the listener as 0.
                moreView.setTag(R.id.tv_title, helper.getAdapterPosition());
                break;
            }
        }
    }

    /**
     * Takes an adapter position one higher than the data index: position 1 checks data item 0, and
     * position 0 would ask for index -1.
     */
    public boolean isCat(int position){
        return getData().get(position - 1).getItemType() == 1;
    }

    @Override
    public void onClick(View v) {
        if (onRecyclerViewItemClickListener != null) {
            int position = (int) v.getTag(R.id.tv_title);
            // Subtracting one maps the stored adapter position to a data index, so a row tagged 5
            // reports 4.
            onRecyclerViewItemClickListener.onItemClick(v, position - 1);
        }
    }
}
