package com.lanvevik.gallery.panorama.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Type 1 is a header row and type 2 a picture. Items parsed from JSON carry no type, so they
 * start as pictures.
 * other marks a related person rather than a gallery.
 */
public class BaikeDetailAdapterItemDTO implements MultiItemEntity {
    private int type = 2;
    private int id;
    private int catid;
    private String title;
    private String thumb;
    private boolean other;

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public boolean isOther() {
        return other;
    }

    public void setOther(boolean other) {
        this.other = other;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
