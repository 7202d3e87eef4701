/*
 * The outcome of one home-page request in a single value: a success flag, the banner list and the
 * home item list. The flag starts false and both lists stay null unless they are set.
 */
package com.lanvevik.gallery.panorama.ui.home;

import com.lanvevik.gallery.panorama.dto.BannerDTO;
import com.lanvevik.gallery.panorama.dto.HomeAdapterItemDTO;

import java.util.List;

public class HomeRequestLiveData {
    private boolean success;
    private List<BannerDTO> banners;
    private List<HomeAdapterItemDTO> items;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<BannerDTO> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerDTO> banners) {
        this.banners = banners;
    }

    public List<HomeAdapterItemDTO> getItems() {
        return items;
    }

    public void setItems(List<HomeAdapterItemDTO> items) {
        this.items = items;
    }
}
