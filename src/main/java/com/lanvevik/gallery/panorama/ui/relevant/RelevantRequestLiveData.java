/*
 * One reply of a related-items request: a success flag, an int action, a count and a list of
 * search results. These start as false, 0, 0 and null, so items can be null whenever success was
 * never set.
 */
package com.lanvevik.gallery.panorama.ui.relevant;

import com.lanvevik.gallery.panorama.dto.SearchDTO;

import java.util.List;

public class RelevantRequestLiveData {
    private boolean success;
    private int action;
    private int count;
    private List<SearchDTO> items;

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

    public List<SearchDTO> getItems() {
        return items;
    }

    public void setItems(List<SearchDTO> items) {
        this.items = items;
    }
}
