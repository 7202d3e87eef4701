/*
 * Holds one profile response: the person info and three lists of grid entries. fastjson's
 * toJavaObject fills it from the response's "data" object, so the JSON keys must match the
 * property names info, latestPhoto, relatedPhoto and randomBeauty.
 */
package com.lanvevik.gallery.panorama.ui.baike;

import com.lanvevik.gallery.panorama.dto.BaikeDetailAdapterItemDTO;
import com.lanvevik.gallery.panorama.dto.BaikePersonInfoDTO;

import java.util.List;

public class BaikeDetailRequestLiveData {
    /**
     * Set to true by the ViewModel after a successful parse; on failure the ViewModel posts null
     * instead of an instance with false.
     */
    private boolean success;

    private BaikePersonInfoDTO info;
    /**
     * Any of the three lists may be null or empty, and BaikeDetailActivity skips the section in
     * either case.
     */
    private List<BaikeDetailAdapterItemDTO> latestPhoto;
    private List<BaikeDetailAdapterItemDTO> relatedPhoto;
    private List<BaikeDetailAdapterItemDTO> randomBeauty;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public BaikePersonInfoDTO getInfo() {
        return info;
    }

    public void setInfo(BaikePersonInfoDTO info) {
        this.info = info;
    }

    public List<BaikeDetailAdapterItemDTO> getLatestPhoto() {
        return latestPhoto;
    }

    public void setLatestPhoto(List<BaikeDetailAdapterItemDTO> latestPhoto) {
        this.latestPhoto = latestPhoto;
    }

    public List<BaikeDetailAdapterItemDTO> getRelatedPhoto() {
        return relatedPhoto;
    }

    public void setRelatedPhoto(List<BaikeDetailAdapterItemDTO> relatedPhoto) {
        this.relatedPhoto = relatedPhoto;
    }

    public List<BaikeDetailAdapterItemDTO> getRandomBeauty() {
        return randomBeauty;
    }

    public void setRandomBeauty(List<BaikeDetailAdapterItemDTO> randomBeauty) {
        this.randomBeauty = randomBeauty;
    }
}
