/*
 * Posts a category id to the relevant-images endpoint and publishes each outcome as a
 * RelevantRequestLiveData on one MutableLiveData that the activity observes. Both callbacks stamp
 * the caller's action onto the result so the observer knows whether to refresh or append.
 */
package com.lanvevik.gallery.panorama.ui.relevant;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvevik.gallery.panorama.dto.SearchDTO;
import com.lanvevik.gallery.panorama.okhttp.OkHttpUtil;
import com.lanvevik.gallery.panorama.okhttp.OkResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class RelevantViewModel extends ViewModel {

    /**
     * Single channel for both success and failure results. Each new request overwrites the
     * previous value.
     */
    private MutableLiveData<RelevantRequestLiveData> mAdapterData = new MutableLiveData<>();

    public MutableLiveData<RelevantRequestLiveData> getAdapterData() {
        return mAdapterData;
    }

    public void httpRequest(Context context, int catid, int action){
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("catid",catid);
        // Asks for 8 items, sent under both limit and size.
        jsonObject.put("limit", 8);
        jsonObject.put("size", 8);

        OkHttpUtil.postRequest(context, "http://gallery.example//api/relevant", jsonObject, new OkResponseCallback<JSONObject>() {
            @Override
            public void onFailure(int errno, int state, String errmsg) {
                RelevantRequestLiveData data = new RelevantRequestLiveData();
                data.setAction(action);
                data.setSuccess(false);
                // postValue hands the value to the main thread, so it works even if the callback
                // runs elsewhere. If two posts land before that happens, only the last is
                // delivered.
                mAdapterData.postValue(data);
            }

            @Override
            public void onSuccess(JSONObject result) {
                RelevantRequestLiveData data = parseResult(result);
                data.setAction(action);
                mAdapterData.postValue(data);
            }

        });
    }

    private RelevantRequestLiveData parseResult(JSONObject result){
        RelevantRequestLiveData data = new RelevantRequestLiveData();
        data.setSuccess(true);
        // A missing data array yields an empty list rather than null, so the observer can call
        // size() on the items.
        JSONArray datas = result.getJSONArray("data");
        if(datas != null) {
            List<SearchDTO> list = datas.toJavaList(SearchDTO.class);
            data.setItems(list);
        }else{
            data.setItems(new ArrayList<>());
        }
        return data;
    }
}
