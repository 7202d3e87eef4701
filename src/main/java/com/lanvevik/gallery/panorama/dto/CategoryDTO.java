/*
 * Describes a category node that can nest: each CategoryDTO holds a list of child CategoryDTOs,
 * together with its id, title, catdir and two boolean flags.
 */
package com.lanvevik.gallery.panorama.dto;

import java.util.ArrayList;
import java.util.List;

public class CategoryDTO {
    private int catid;
    private String title;
    private String catdir;
    // A group without children shows as an empty group in the menu.
    private List<CategoryDTO> children = new ArrayList<>();
    /**
     * Both flags default to false until they are set.
     */
    private boolean baike;
    private boolean lastOne;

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

    public String getCatdir() {
        return catdir;
    }

    public void setCatdir(String catdir) {
        this.catdir = catdir;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds to it changes this category.
     */
    public List<CategoryDTO> getChildren() {
        return children;
    }

    /**
     * Accepts null, which replaces the empty default list, so getChildren can then return null.
     */
    public void setChildren(List<CategoryDTO> children) {
        this.children = children;
    }

    public boolean isBaike() {
        return baike;
    }

    public void setBaike(boolean baike) {
        this.baike = baike;
    }

    public boolean isLastOne() {
        return lastOne;
    }

    public void setLastOne(boolean lastOne) {
        this.lastOne = lastOne;
    }
}
