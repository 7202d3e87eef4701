/*
 * Fetches the home-screen data and publishes it through one LiveData. httpRequest posts a JSON
 * body with source "home"; on failure it posts null, and on success parseResult turns the response
 * into a banner list and one flat row list. postValue is used, so callbacks on any thread reach
 * observers on the main thread. The rows are, for each category that has entries, a type-1 row
 * followed by its type-2 rows, then, if present, an encyclopedia row and its entries.
 */
package com.lanvevik.gallery.panorama.ui.home;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvevik.gallery.panorama.dto.BannerDTO;
import com.lanvevik.gallery.panorama.dto.HomeAdapterItemDTO;
import com.lanvevik.gallery.panorama.okhttp.OkHttpUtil;
import com.lanvevik.gallery.panorama.okhttp.OkResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeViewModel extends ViewModel {

    /**
     * Holds the latest result; a null value means the last request failed.
     */
    private MutableLiveData<HomeRequestLiveData> mAdapterData;

    public HomeViewModel() {
        mAdapterData = new MutableLiveData<>();
    }

    public MutableLiveData<HomeRequestLiveData> getAdapterData() {
        return mAdapterData;
    }

    public void httpRequest(Context context) {
        JSONObject requestObj = new JSONObject();
        requestObj.put("source", "home");
        OkHttpUtil.postRequest(context, "http://gallery-api.example/api/home", requestObj, new OkResponseCallback<JSONObject>() {
            @Override
            public void onFailure(int status, int subStatus, String errorMsg) {
                mAdapterData.postValue(null);
            }

            @Override
            public void onSuccess(JSONObject resultObj) {
                HomeRequestLiveData homeRequestLiveData = parseResult(resultObj);
                mAdapterData.postValue(homeRequestLiveData);
            }
        });
    }

    @NonNull
    private HomeRequestLiveData parseResult(JSONObject resultObj) {
        HomeRequestLiveData homeRequestLiveData = new HomeRequestLiveData();
        // Always true here; failure is marked by posting null instead of a result object.
        homeRequestLiveData.setSuccess(true);

        // The response must contain a "data" object, because the calls below read from it without
        // a null check.
        JSONObject dataObj = resultObj.getJSONObject("data");
        JSONArray positionArray = dataObj.getJSONArray("position");
        // Without a "position" array, banners stay unset, and the fragment hides the carousel.
        if(positionArray != null){
            homeRequestLiveData.setBanners(positionArray.toJavaList(BannerDTO.class));
        }

        List<HomeAdapterItemDTO> items = new ArrayList<>();
        JSONArray listArray = dataObj.getJSONArray("list");
        if(listArray != null){
            int listSize = listArray.size();
            for(int i = 0; i < listSize; i++){
                HomeAdapterItemDTO homeAdapterItemDTO = new HomeAdapterItemDTO();
                homeAdapterItemDTO.setType(1);
                JSONObject catObj = listArray.getJSONObject(i);
                homeAdapterItemDTO.setCatid(catObj.getIntValue("id"));
                homeAdapterItemDTO.setTitle(catObj.getString("title"));
                homeAdapterItemDTO.setAlias(catObj.getString("alias"));

                JSONArray subListArray = catObj.getJSONArray("list");
                if(subListArray != null && !subListArray.isEmpty()){
                    items.add(homeAdapterItemDTO);

                    int subListSize = subListArray.size();
                    for(int j = 0; j < subListSize; j++){
                        HomeAdapterItemDTO homeAdapterSubItemDTO = new HomeAdapterItemDTO();
                        homeAdapterSubItemDTO.setType(2);

                        JSONObject subObj = subListArray.getJSONObject(j);
                        homeAdapterSubItemDTO.setId(subObj.getIntValue("id"));
                        homeAdapterSubItemDTO.setCatid(subObj.getIntValue("catid"));
                        homeAdapterSubItemDTO.setTitle(subObj.getString("title"));
                        homeAdapterSubItemDTO.setThumb(subObj.getString("thumb"));
                        homeAdapterSubItemDTO.setKeywords(subObj.getString("keywords"));
                        // Each entry keeps its category's title and id, taken from the row built
                        // above.
                        homeAdapterSubItemDTO.setParentTitle(homeAdapterItemDTO.getTitle());
                        homeAdapterSubItemDTO.setParentCatId(homeAdapterItemDTO.getCatid());
                        items.add(homeAdapterSubItemDTO);
                    }
                }
            }
        }
        // Items are always set, even when empty, so the fragment always refreshes the grid after a
        // successful response.
        homeRequestLiveData.setItems(items);

        JSONArray baikeArray = dataObj.getJSONArray("baike");
        if(baikeArray != null && !baikeArray.isEmpty()){
            HomeAdapterItemDTO homeAdapterItemDTO = new HomeAdapterItemDTO();
            homeAdapterItemDTO.setType(1);
            // The encyclopedia row takes its category id from the first entry, has a fixed title
            // and is flagged as encyclopedia. Example: entries with catid 12 and 12 produce one
            // row with catid 12 followed by two entry rows.
            JSONObject catObj = baikeArray.getJSONObject(0);
            homeAdapterItemDTO.setCatid(catObj.getIntValue("catid"));
            homeAdapterItemDTO.setTitle("百科");
            homeAdapterItemDTO.setBaike(true);
            items.add(homeAdapterItemDTO);

            int subListSize = baikeArray.size();
            for(int i = 0; i < subListSize; i++){
                HomeAdapterItemDTO homeAdapterSubItemDTO = new HomeAdapterItemDTO();
                homeAdapterSubItemDTO.setType(2);

                JSONObject subObj = baikeArray.getJSONObject(i);
                homeAdapterSubItemDTO.setId(subObj.getIntValue("id"));
                homeAdapterSubItemDTO.setCatid(subObj.getIntValue("catid"));
                homeAdapterSubItemDTO.setTitle(subObj.getString("title"));
                homeAdapterSubItemDTO.setThumb(subObj.getString("thumb"));
                homeAdapterSubItemDTO.setKeywords(subObj.getString("keywords"));
                // Encyclopedia entries get no parent fields; the flag routes their taps to
                // BaikeDetailActivity and keeps them out of getIds.
                homeAdapterSubItemDTO.setBaike(true);
                items.add(homeAdapterSubItemDTO);
            }
        }
        return homeRequestLiveData;
    }
}
