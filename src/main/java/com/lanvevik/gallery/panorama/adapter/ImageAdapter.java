/*
 * Supplies banner pages. onCreateHolder builds a full-size, center-cropped BannerImage and wraps
 * it in a holder. onBindView then sets the banner's title as the content description and hands the
 * thumb to GlideUtil for loading. The holder keeps the typed view, so binding needs no view
 * lookup.
 */
package com.lanvevik.gallery.panorama.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevik.gallery.panorama.dto.BannerDTO;
import com.lanvevik.gallery.panorama.glideplugs.GlideUtil;
import com.lanvevik.gallery.panorama.widget.BannerImage;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Home banner pages: one BannerImage per banner, showing its thumb. A null list is an empty one.
 */
public class ImageAdapter extends BannerAdapter<BannerDTO, ImageAdapter.BannerViewHolder> {

    public ImageAdapter(List<BannerDTO> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        BannerImage imageView = new BannerImage(parent.getContext());
        // The banner's ViewPager2 needs pages that fill it.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the whole page and crops any overflow, so thumbs of any aspect ratio
        // leave no empty bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerDTO data, int position, int size) {
        // The title gives screen readers a label for an image that has no text of its own.
        holder.imageView.setContentDescription(data.getTitle());
        GlideUtil.load(holder.imageView, data.getThumb());
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        final BannerImage imageView;

        BannerViewHolder(BannerImage view) {
            super(view);
            imageView = view;
        }
    }
}
