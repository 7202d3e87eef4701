package com.lanvevik.gallery.panorama.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Type 1 is an avatar row and type 2 a picture; items parsed from JSON carry no type, so they
 * start as pictures.
 */
public class PicDetailAdapterItemDTO_bak implements MultiItemEntity {
    private int type = 2;
    private String thumb;
    private String description;

    public void setType(int type) {
        this.type = type;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
