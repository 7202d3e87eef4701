/*
 * Posts a keyword and page number to the search endpoint and publishes each result, success or
 * failure, on one MutableLiveData tagged with the caller's action. On success, the response's data
 * object supplies both the page's list and the total count. The activity uses that total to decide
 * when paging ends.
 */
package com.lanvevik.gallery.panorama.ui.search;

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

public class SearchViewModel extends ViewModel {

    private MutableLiveData<SearchRequestLiveData> mAdapterData = new MutableLiveData<>();

    public MutableLiveData<SearchRequestLiveData> getAdapterData() {
        return mAdapterData;
    }

    public void httpRequest(Context context, String keyword, int action, int page){
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("keyword",keyword);
        // Page size is 20, sent as both limit and size. page is 1-based, as the activity sends it.
        jsonObject.put("limit", 20);
        jsonObject.put("size", 20);
        jsonObject.put("page", page);

        OkHttpUtil.postRequest(context, "http://gallery.example//api/search", jsonObject, new OkResponseCallback<JSONObject>() {
            @Override
            public void onFailure(int errno, int state, String errmsg) {
                SearchRequestLiveData data = new SearchRequestLiveData();
                data.setAction(action);
                data.setSuccess(false);
                // A failure carries no items or count. The observer reads only success and action
                // from it.
                mAdapterData.postValue(data);
            }

            @Override
            public void onSuccess(JSONObject result) {

                SearchRequestLiveData data = parseResult(result);
                data.setAction(action);
                mAdapterData.postValue(data);
            }

        });
    }

    private SearchRequestLiveData parseResult(JSONObject result){
        SearchRequestLiveData data = new SearchRequestLiveData();
        data.setSuccess(true);
        // The response nests items and total under data, e.g. data.list holding 20 entries and
        // data.count of 45.
        JSONObject pageData = result.getJSONObject("data");
        JSONArray datas = pageData.getJSONArray("list");
        if(datas != null) {
            List<SearchDTO> list = datas.toJavaList(SearchDTO.class);
            data.setItems(list);
        }else{
            // A missing list becomes an empty list, so setList and addData always receive a
            // non-null value.
            data.setItems(new ArrayList<>());
        }
        // getIntValue gives 0 when count is absent, which the activity treats as no results found.
        int count = pageData.getIntValue("count");
        data.setCount(count);
        return data;
    }
}
