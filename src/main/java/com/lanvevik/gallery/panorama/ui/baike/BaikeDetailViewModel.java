/*
 * Fetches a profile by id through OkHttpUtil.postRequest and publishes the outcome on
 * mAdapterData: a BaikeDetailRequestLiveData on success, or null on any failure.
 */
package com.lanvevik.gallery.panorama.ui.baike;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.lanvevik.gallery.panorama.okhttp.OkHttpUtil;
import com.lanvevik.gallery.panorama.okhttp.OkResponseCallback;

public class BaikeDetailViewModel extends ViewModel {
    private MutableLiveData<BaikeDetailRequestLiveData> mAdapterData = new MutableLiveData<>();

    public MutableLiveData<BaikeDetailRequestLiveData> getAdapterData(){
        return mAdapterData;
    }

    public void httpRequest(Context context, int id) {
        JSONObject httpRequestParams = new JSONObject();
        httpRequestParams.put("id", id);
        String url = "http://api.gallery-host.example//api/nvbaike";
        // postValue is used because the callbacks come from an OkHttp worker thread, or from the
        // caller's thread when offline, and postValue works from either.
        OkHttpUtil.postRequest(context, url, httpRequestParams, new OkResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Reached only when the response's code field was 200; the "data" object is then
                // mapped onto BaikeDetailRequestLiveData.
                JSONObject retJo = result.getJSONObject("data");
                BaikeDetailRequestLiveData baikeDetailRequestLiveData = retJo.toJavaObject(BaikeDetailRequestLiveData.class);
                baikeDetailRequestLiveData.setSuccess(true);
                mAdapterData.postValue(baikeDetailRequestLiveData);
            }

            @Override
            public void onFailure(int code, int errorType, String error) {
                mAdapterData.postValue(null);
            }
        });
    }
}
