/*
 * Wraps the list of categories in one object; the list is null until setItems is called.
 */
package com.lanvevik.gallery.panorama.ui.main;

import com.lanvevik.gallery.panorama.dto.CategoryDTO;

import java.util.List;

public class NavigationLiveData {
    private List<CategoryDTO> items;

    public List<CategoryDTO> getItems() {
        return items;
    }

    public void setItems(List<CategoryDTO> items) {
        this.items = items;
    }
}
