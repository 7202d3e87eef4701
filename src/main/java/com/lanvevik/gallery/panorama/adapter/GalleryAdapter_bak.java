/*
 * Binds a list of avatar rows and picture rows. Both load the item's thumbnail with Glide into
 * different image views, and avatar rows also show the description text. Every row of either type
 * is clickable and reports its adapter position to the listener unchanged. isAvatar lets the
 * listener tell which kind of row was clicked.
 */
package com.lanvevik.gallery.panorama.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.dto.PicDetailAdapterItemDTO_bak;
import com.lanvevik.gallery.panorama.glideplugs.GlideUtil;
import com.lanvevik.gallery.panorama.listener.OnRecyclerViewItemClickListener;

import java.util.List;

public class GalleryAdapter_bak extends BaseMultiItemQuickAdapter<PicDetailAdapterItemDTO_bak, BaseViewHolder>
        implements View.OnClickListener {

    /**
     * Reassigned on every bind, so it only ever refers to the image of the row bound most
     * recently.
     */
    private ImageView imageView;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public GalleryAdapter_bak(List<PicDetailAdapterItemDTO_bak> items) {
        super(items);
        // 1: avatar, 2: picture
        addItemType(1, R.layout.pic_detail_adapter_avatar_item);
        addItemType(2, R.layout.pic_detail_adapter_pic_item);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PicDetailAdapterItemDTO_bak item) {
        switch (helper.getItemViewType()) {
            case 2: {
                imageView = helper.getView(R.id.im_pic);
                GlideUtil.load(imageView, item.getThumb());
                helper.itemView.setTag(R.id.tv_title, helper.getAdapterPosition());
                helper.itemView.setOnClickListener(this);
                break;
            }
            case 1: {
                // Avatar rows use the same thumbnail field as picture rows, shown in the avatar
                // view next to the description.
                helper.setText(R.id.tv_desc, item.getDescription());
                imageView = helper.getView(R.id.im_avatar);
                GlideUtil.load(imageView, item.getThumb());
                helper.itemView.setTag(R.id.tv_title, helper.getAdapterPosition());
                helper.itemView.setOnClickListener(this);
                break;
            }
        }
    }

    /**
     * Indexes the data directly, so the position must be a valid data index such as the one
     * onClick delivers.
     */
    public boolean isAvatar(int position){
        return getData().get(position).getItemType() == 1;
    }

    @Override
    public void onClick(View v) {
        if (onRecyclerViewItemClickListener != null) {
            // Both row types store their position under this key, so this one handler serves every
            // row.
            int position = (int) v.getTag(R.id.tv_title);
            onRecyclerViewItemClickListener.onItemClick(v, position);
        }
    }
}
