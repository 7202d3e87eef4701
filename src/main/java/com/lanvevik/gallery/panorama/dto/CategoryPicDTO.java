package com.lanvevik.gallery.panorama.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Type 1 is a header row and type 2 a picture. Items parsed from JSON carry no type, so they
 * start as pictures.
 */
public class CategoryPicDTO implements MultiItemEntity {
    private int type = 2;
    private int id;
    private int catId;
    private String title;
    private String thumb;

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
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

    @Override
    public int getItemType() {
        return type;
    }
}
