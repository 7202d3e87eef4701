/*
 * One reply of a sub-category list request: a success flag, an int action, a count and that page's
 * category pictures. The fields start as false, 0, 0 and null until they are set.
 */
package com.lanvevik.gallery.panorama.ui.subCat;

import com.lanvevik.gallery.panorama.dto.CategoryPicDTO;

import java.util.List;

public class SubCatListRequestLiveData {
    private boolean success;
    private int action;
    private int count;
    private List<CategoryPicDTO> items;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CategoryPicDTO> getItems() {
        return items;
    }

    public void setItems(List<CategoryPicDTO> items) {
        this.items = items;
    }
}
