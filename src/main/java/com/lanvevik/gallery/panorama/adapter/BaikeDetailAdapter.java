/*
 * Binds a mixed list of category titles and picture tiles into a RecyclerView, picking each row's
 * layout from the item's type. Picture rows draw the title over the image, load the thumbnail with
 * Glide and take clicks. Header rows only show text. A clicked picture row carries its adapter
 * position as a tag, and onClick turns that into a data index one lower before handing it to the
 * listener set through setOnRecyclerViewItemClickListener.
 */
package com.lanvevik.gallery.panorama.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.dto.BaikeDetailAdapterItemDTO;
import com.lanvevik.gallery.panorama.glideplugs.GlideUtil;
import com.lanvevik.gallery.panorama.listener.OnRecyclerViewItemClickListener;
import com.lanvevik.gallery.panorama.widget.CircleBannerImage;

import java.util.List;

public class BaikeDetailAdapter extends BaseMultiItemQuickAdapter<BaikeDetailAdapterItemDTO, BaseViewHolder>
        implements View.OnClickListener {

    /**
     * Null until set; while it is null, clicks on picture rows are ignored.
     */
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public BaikeDetailAdapter(List<BaikeDetailAdapterItemDTO> items) {
        super(items);
        // 1: category header, 2: picture
        addItemType(1, R.layout.baike_detail_cat_item);
        addItemType(2, R.layout.home_fragment_pic_item);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaikeDetailAdapterItemDTO item) {
        switch (helper.getItemViewType()) {
            case 2: {
                CircleBannerImage imageView = helper.getView(R.id.im_pic);
                imageView.setText(item.getTitle());
                GlideUtil.load(imageView, item.getThumb());
                // The tag key is only a slot for the adapter position that onClick reads back. It
                // is written on every bind so that a recycled row reports its current position,
                // not the one it had before.
                helper.itemView.setTag(R.id.tv_title, helper.getAdapterPosition());
                helper.itemView.setOnClickListener(this);
                break;
            }
            case 1: {
                helper.setText(R.id.tv_title, item.getTitle());
                break;
            }
        }
    }

    /**
     * Takes an adapter position, one higher than the data index, so position 3 checks data item 2.
     * Position 0 maps to index -1, which the list rejects, so callers pass 1 or more.
     */
    public boolean isCat(int position){
        return getData().get(position - 1).getItemType() == 1;
    }

    @Override
    public void onClick(View v) {
        if (onRecyclerViewItemClickListener != null) {
            // The tag holds a boxed Integer that is unboxed here. Subtracting one gives the data
            // index, so a row tagged 4 reports 3.
            int position = (int) v.getTag(R.id.tv_title);
            onRecyclerViewItemClickListener.onItemClick(v, position - 1);
        }
    }
}
