/*
 * Holds one row of a multi-type list. getItemType reports the type field through the
 * MultiItemEntity interface, so the adapter can pick a row layout from it. The other fields carry
 * the entry or category data, the parent's title and id, and the baike flag.
 */
package com.lanvevik.gallery.panorama.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Type 1 is a category row and type 2 an entry; baike marks the baike category and its entries.
 */
public class HomeAdapterItemDTO implements MultiItemEntity {
    /**
     * Starts at 2, so an item that is never given a type shows as an entry, not a category row.
     */
    private int type = 2;
    private int id;
    private int catid;
    private String title;
    private String alias;
    private String thumb;
    private String keywords;
    private String parentTitle;
    /**
     * An int, so it reads 0 when it is never set.
     */
    private int parentCatId;
    private boolean baike;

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

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public void setParentCatId(int parentCatId) {
        this.parentCatId = parentCatId;
    }

    public boolean isBaike() {
        return baike;
    }

    public void setBaike(boolean baike) {
        this.baike = baike;
    }

    /**
     * The adapter calls this for each row, and its value decides which layout the row is bound to.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
