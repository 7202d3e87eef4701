/*
 * Plain bean for one search result: two int ids, a title and a thumbnail string, each with a
 * getter and setter. Ints start at 0 and strings at null until set.
 */
package com.lanvevik.gallery.panorama.dto;

public class SearchDTO {
    private int id;
    private int catid;
    private String title;
    private String thumb;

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
}
