/*
 * Backs MainActivity with two asynchronous server requests, one for the navigation menu and one
 * for the latest app version, each posting its result into its own LiveData that the activity
 * observes. Navigation JSON is turned into a two-level list of CategoryDTO, adding a synthetic
 * "enter section" child to larger groups and always appending an About group whose entries carry
 * catid -100. Both requests post null on failure, so observers have to handle null.
 */
package com.lanvevik.gallery.panorama.ui.main;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvevik.gallery.panorama.dto.AppVersionDTO;
import com.lanvevik.gallery.panorama.dto.CategoryDTO;
import com.lanvevik.gallery.panorama.okhttp.OkHttpUtil;
import com.lanvevik.gallery.panorama.okhttp.OkResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class MainViewModel extends ViewModel {

    private static final String LANVEVIK_NAVIGATION_URL = "https://api.gallery.example/api/navigation";
    private static final String LANVEVIK_APPVERSION_URL = "https://api.gallery.example//api/getVersion";

    /**
     * Updated only with postValue, which delivers to observers on the main thread whatever thread
     * the callback runs on.
     */
    private MutableLiveData<NavigationLiveData> mNavigationData = new MutableLiveData<>();
    private MutableLiveData<AppVersionDTO> mAppVersionData = new MutableLiveData<>();


    public MutableLiveData<NavigationLiveData> getNavigationData() {
        return mNavigationData;
    }
    public MutableLiveData<AppVersionDTO> getAppVersionData() {
        return mAppVersionData;
    }

    public void requestNavigationMenuData(Context ctx) {
        JSONObject paramObj = new JSONObject();
        paramObj.put("source", "navigation");
        // Sends a POST with a single "source" field; the callback decides between posting a parsed
        // list and posting null.
        OkHttpUtil.postRequest(ctx, LANVEVIK_NAVIGATION_URL, paramObj, new OkResponseCallback<JSONObject>() {
            @Override
            public void onFailure(int status, int subStatus, String message) {
                // Failed
                mNavigationData.postValue(null);
            }
            @Override
            public void onSuccess(JSONObject result) {
                List<CategoryDTO> data = parseNavigationResult(result);
                NavigationLiveData liveData = new NavigationLiveData();
                liveData.setItems(data);
                // Success
                mNavigationData.postValue(liveData);
            }
        });
    }

    private List<CategoryDTO> parseNavigationResult(JSONObject jsonObj) {
        List<CategoryDTO> result = new ArrayList<>();
        // Top-level groups come from the "data" array; each becomes one CategoryDTO appended in
        // server order.
        JSONArray jsonArr = jsonObj.getJSONArray("data");
        int size = jsonArr.size();
        for (int i =0; i < size; i++) {
            CategoryDTO cat = new CategoryDTO();
            JSONObject object = jsonArr.getJSONObject(i);
            cat.setCatid(object.getIntValue("catid"));
            cat.setTitle(object.getString("title"));
            cat.setCatdir(object.getString("catdir"));
            result.add(cat);
            JSONArray children = object.getJSONArray("children");
            // Groups without children skip the rest of the loop, so setChildren is never called
            // for them.
            if(children == null || children.isEmpty()){
                continue;
            }

            // Only a group whose title equals this literal is flagged, and the flag is copied onto
            // each of its children.
            boolean isBaike = "百科".equals(object.getString("title"));
            List<CategoryDTO> childList = new ArrayList<>();
            int len = children.size();
            for (int j =0; j < len; j++) {
                JSONObject subObj = children.getJSONObject(j);
                CategoryDTO dto = new CategoryDTO();
                dto.setCatid(subObj.getIntValue("catid"));
                dto.setTitle(subObj.getString("title"));
                dto.setCatdir(subObj.getString("catdir"));
                dto.setBaike(isBaike);
                childList.add(dto);
            }

            // Example: a normal group with children A and B becomes [A, B, 进入栏目]; a group with one
            // child, or the flagged group, gets no extra entry. The extra entry reuses the
            // parent's catid and stores the parent's title as its catdir.
            if(childList.size() > 1 && !isBaike){
                CategoryDTO dto = new CategoryDTO();
                dto.setCatid(cat.getCatid());
                dto.setCatdir(cat.getTitle());
                dto.setTitle("进入栏目");
                dto.setLastOne(true);
                childList.add(dto);
            }

            cat.setChildren(childList);
        }

        // Always added last, after all server groups; MainActivity treats catid -100 as the signal
        // to open the About screen.
        CategoryDTO about = new CategoryDTO();
        about.setTitle("关于");
        about.setCatid(-100);
        result.add(about);

        List<CategoryDTO> aboutList = new ArrayList<>();
        CategoryDTO aboutSub = new CategoryDTO();
        aboutSub.setTitle("关于云帆");
        aboutSub.setCatid(-100);
        aboutList.add(aboutSub);
        about.setChildren(aboutList);

        return result;
    }

    public void requestAppVersion(Context ctx) {
        JSONObject paramObj = new JSONObject();
        paramObj.put("source", "navigation");
        // Uses the same request body as the navigation call; only the URL differs.
        OkHttpUtil.postRequest(ctx, LANVEVIK_APPVERSION_URL, paramObj, new OkResponseCallback<JSONObject>() {
            @Override
            public void onFailure(int status, int subStatus, String message) {
                // Failed
                mAppVersionData.postValue(null);
            }
            @Override
            public void onSuccess(JSONObject result) {
                // The "data" object is mapped field by field onto AppVersionDTO, whose versionCode
                // and url MainActivity uses to decide whether to offer a download.
                JSONObject data = result.getJSONObject("data");
                mAppVersionData.postValue(data.toJavaObject(AppVersionDTO.class));
            }
        });
    }

}
