/*
 * Plain holder of two ints, a category id and an item id, each with a getter and setter; both are
 * 0 until set.
 */
package com.lanvevik.gallery.panorama.dto;

public class PicDetailNextDTO {
    private int catid;
    private int id;

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
