/*
 * Loads one category's listing with a POST and flattens the nested response into a single list for
 * the grid. httpRequest sends catid with a size of 8, and parseResult turns the reply's "data"
 * groups into a header item (type 1), each followed by its image items (type 2). The result
 * reaches observers through postValue, which may be called from any thread and delivers on the
 * main thread. A failed request posts null, which both screens treat as a failed refresh.
 */
package com.lanvevik.gallery.panorama.ui.cat;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvevik.gallery.panorama.dto.HomeAdapterItemDTO;
import com.lanvevik.gallery.panorama.okhttp.OkHttpUtil;
import com.lanvevik.gallery.panorama.okhttp.OkResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class CatViewModel extends ViewModel {
    /**
     * Holds the latest result; null means the last request failed, and an empty list means it
     * succeeded with nothing to show.
     */
    private MutableLiveData<List<HomeAdapterItemDTO>> mAdapterData = new MutableLiveData<>();

    public MutableLiveData<List<HomeAdapterItemDTO>> getAdapterData() {
        return mAdapterData;
    }

    public void httpRequest(Context context,int catid){
        // 创建请求参数
        JSONObject parameter = new JSONObject();
        parameter.put("catid",catid);
        parameter.put("size",8);
        // 调用请求
        OkHttpUtil.postRequest(context,
                "http://api.example/api/list",
                parameter,
                new OkResponseCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // Groups without images are dropped during parsing, so a reply with no
                        // usable groups yields an empty list rather than null.
                        List<HomeAdapterItemDTO> list = parseResult(data);
                        // 发送数据
                        mAdapterData.postValue(list);
                    }
                    @Override
                    public void onFailure(int state, int code, String msg) {

                        // The failure details are not forwarded; observers only see null.
                        mAdapterData.postValue(null);
                    }
                });
    }

    /**
     * Example: data [{id:5,title:"A",data:[p,q]},{id:6,data:[]}] gives [header 5 "A", image p,
     * image q], and group 6 is skipped because it has no images.
     */
    private List<HomeAdapterItemDTO> parseResult(JSONObject data){
        List<HomeAdapterItemDTO> list = new ArrayList<>();

        JSONArray jsonArray = data.getJSONArray("data");
        // A reply without a "data" array returns the empty list, so the refresh still ends as
        // successful.
        if(jsonArray == null) return list;

        for(int i = 0, size = jsonArray.size(); i < size; i++){
            HomeAdapterItemDTO item = new HomeAdapterItemDTO();
            item.setType(1);
            // 分组信息
            JSONObject group = jsonArray.getJSONObject(i);
            item.setCatid(group.getIntValue("id"));
            item.setTitle(group.getString("title"));
            // 子项数据
            JSONArray jsonArrayChild = group.getJSONArray("data");
            // The header item built above is thrown away when the group has no images, so no
            // header ever appears without at least one tile under it.
            if(jsonArrayChild == null || jsonArrayChild.isEmpty()) continue;
            // 父项的相关信息
            String parentTitle = group.getString("parent_title");
            int parentId = group.getIntValue("parent_id");

            // The header is added only now, directly before its images, which keeps the
            // header-then-images order the span lookup and click handling rely on.
            list.add(item);
            for(int j = 0, sizeChild = jsonArrayChild.size(); j < sizeChild; j++){
                HomeAdapterItemDTO itemChild = new HomeAdapterItemDTO();
                itemChild.setType(2);
                // 图片的相关信息
                JSONObject img = jsonArrayChild.getJSONObject(j);
                itemChild.setId(img.getIntValue("id"));
                // Each image keeps its own catid from the reply, not the group's id; that value is
                // what the screens pass to GalleryActivity.
                itemChild.setCatid(img.getIntValue("catid"));
                itemChild.setTitle(img.getString("title"));
                itemChild.setThumb(img.getString("thumb"));
                itemChild.setKeywords(img.getString("keywords"));
                // Each image copies the group's parent_title and parent_id; a missing parent_id
                // becomes 0 through getIntValue.
                itemChild.setParentTitle(parentTitle);
                itemChild.setParentCatId(parentId);

                list.add(itemChild);
            }
        }
        return list;
    }
}
