/*
 * Runs one paged POST request for a category and posts the outcome as a SubCatListRequestLiveData
 * on a single LiveData. Each result is tagged with the caller's action, so observers can tell a
 * refresh from a load-more. A type of 1 selects the first endpoint, with a size field; any other
 * type selects the list endpoint, with a limit field; both ask for 20 per page. A success is
 * parsed by parseResult, and a failure posts only the action and a false success flag.
 */
package com.lanvevik.gallery.panorama.ui.subCat;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.lanvevik.gallery.panorama.dto.CategoryPicDTO;
import com.lanvevik.gallery.panorama.okhttp.OkHttpUtil;
import com.lanvevik.gallery.panorama.okhttp.OkResponseCallback;

import java.util.ArrayList;

public class SubCatListViewModel extends ViewModel {
    private static final String TAG = "===CatListViewModel";
    /**
     * One LiveData serves every request, and each post replaces the previous value.
     */
    private MutableLiveData<SubCatListRequestLiveData> mAdapterData = new MutableLiveData<>();

    public SubCatListViewModel() {
    }

    public MutableLiveData<SubCatListRequestLiveData> getAdapterData() {
        return mAdapterData;
    }

    /**
     * action and catid are final because the anonymous callback captures them, and action is
     * passed back unchanged.
     */
    public void httpRequest(Context context, int type, final int action, final int catid, int page) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("catid", catid);
        jsonObject.put("page", page);
        String url;
        if (type == 1) {
            url = "http://gallery-api.example//api/baike";
            jsonObject.put("size", 20);
        }else {
            url = "http://gallery-api.example/api/listContent";
            jsonObject.put("limit", 20);
        }



        OkHttpUtil.postRequest(context, url, jsonObject,
                new OkResponseCallback<JSONObject>() {


                    @Override
                    public void onFailure(int what, int responseCode, String responseMessage) {
                        SubCatListRequestLiveData catListRequestLiveData = new SubCatListRequestLiveData();
                        catListRequestLiveData.setAction(action);
                        catListRequestLiveData.setSuccess(false);
                        // postValue can be called from any thread and delivers on the main thread.
                        // If two posts land before delivery, only the last one is seen.
                        mAdapterData.postValue(catListRequestLiveData);
                    }

                    @Override
                    public void onSuccess(JSONObject object) {
                        // parseResult has already set success to true, and only the action is
                        // added here.
                        SubCatListRequestLiveData subCatListRequestLiveData = parseResult(object);
                        subCatListRequestLiveData.setAction(action);
                        mAdapterData.postValue(subCatListRequestLiveData);
                    }
                }
        );
    }

    /**
     * 解析json并返回需要的数据
     */
    private SubCatListRequestLiveData parseResult(JSONObject object) {
        SubCatListRequestLiveData subCatListRequestLiveData = new SubCatListRequestLiveData();
        subCatListRequestLiveData.setSuccess(true);
        // A response with no data object or no list is still a success, with count 0 and an empty
        // list.
        JSONObject dataObj = object.getJSONObject("data");
        if (dataObj != null && dataObj.getJSONArray("list") != null) {
            subCatListRequestLiveData.setCount(dataObj.getIntValue("count"));
            // The count is read with getIntValue, which gives 0 when the field is absent, and each
            // list element is mapped to a CategoryPicDTO.
            subCatListRequestLiveData.setItems(dataObj.getJSONArray("list").toJavaList(CategoryPicDTO.class));
        } else {
            subCatListRequestLiveData.setCount(0);
            subCatListRequestLiveData.setItems(new ArrayList<CategoryPicDTO>());
        }
        return subCatListRequestLiveData;
    }


}
