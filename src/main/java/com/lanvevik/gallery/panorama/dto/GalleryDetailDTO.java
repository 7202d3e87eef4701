/*
 * Holds one gallery's detail: a title, its image strings, and prev and next links held as
 * PicDetailNextDTO objects.
 */
package com.lanvevik.gallery.panorama.dto;

import java.util.List;

public class GalleryDetailDTO {
    private String title;
    /**
     * Has no default, so it stays null until set, unlike CategoryDTO's children list.
     */
    private List<String> imgArr;
    /**
     * prev and next stay null when they are not set.
     */
    private PicDetailNextDTO prev;
    private PicDetailNextDTO next;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImgArr() {
        return imgArr;
    }

    public void setImgArr(List<String> imgArr) {
        this.imgArr = imgArr;
    }

    public PicDetailNextDTO getPrev() {
        return prev;
    }

    public void setPrev(PicDetailNextDTO prev) {
        this.prev = prev;
    }

    public PicDetailNextDTO getNext() {
        return next;
    }

    public void setNext(PicDetailNextDTO next) {
        this.next = next;
    }
}
