/*
 * Loads gallery details for the gallery screen. httpRequestDetail posts catid and id through
 * OkHttpUtil, converts the response's "data" object into GalleryDetailDTO with fastjson, and
 * publishes it on a LiveData that the activity observes. A failed request publishes null instead.
 * postValue is used so the callbacks can publish from any thread. The class also holds a regex
 * helper that pulls an image URL out of a string, and an ad-platform query that signs a
 * transaction id.
 */
package com.lanvevik.gallery.panorama.ui.gallery;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.lanvevik.gallery.panorama.constant.AdGlobe;
import com.lanvevik.gallery.panorama.dto.GalleryDetailDTO;
import com.lanvevik.gallery.panorama.okhttp.OkHttpUtil;
import com.lanvevik.gallery.panorama.okhttp.OkResponseCallback;
import com.lanvevik.gallery.panorama.util.HexUtil;
import com.lanvevik.gallery.panorama.util.MD5Util;
import com.lanvevik.gallery.panorama.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GalleryViewModel extends ViewModel {

    private static final String FIND_STR = "\" alt=";

    /**
     * The activity observes this; null means the last request failed.
     */
    private MutableLiveData<GalleryDetailDTO> mAdapterData = new MutableLiveData<>();
    // 匹配图片url
    Pattern pattern = Pattern.compile("http.+\\.(jpg|png|gif|jpeg|bmp|BMP|JPG|JPEG|PNG|GIF){1}");

    public MutableLiveData<GalleryDetailDTO> getAdapterData() {
        return mAdapterData;
    }

    public void httpRequestDetail(Context context, int catid, int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("catid", catid);
        jsonObject.put("id", id);
        String url = "http://gallery-api.example/api/info";
        OkHttpUtil.postRequest(context, url, jsonObject, new OkResponseCallback<JSONObject>() {
            @Override
            public void onFailure(int httpcode, int flag, String msg) {
                // null is the only failure signal; the activity reacts by dropping its prev and
                // next neighbours.
                mAdapterData.postValue(null);
            }

            @Override
            public void onSuccess(JSONObject t) {
                GalleryDetailDTO dto = parseResult(t);
                mAdapterData.postValue(dto);
            }

        });
    }

    private GalleryDetailDTO parseResult(JSONObject result) {
        // Only the "data" object is mapped, and the DTO's fields come from its keys.
        JSONObject jsonObject = result.getJSONObject("data");
        return jsonObject.toJavaObject(GalleryDetailDTO.class);
    }


    /**
     * 从字符串中提取图片url，匹配不到时原样返回
     */
    private String getImageUrl(String url) {
        // A value StringUtils.isEmpty reports as empty becomes "", never null.
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        Matcher matcher = pattern.matcher(url);      //通过编译好的正则表达式去验证需要校验字符串，结果复制给 matcher
        boolean rs = matcher.find();                // 验证结果
        if (rs) {
            // The matched text replaces the input; with no match the input is returned as it was.
            url = matcher.group();
        }
        return url;
    }

    /**
     * 按appID和trans_id向广告平台查询
     */
    public void checkAd(Context context, String appId, String transId) {
        // The MD5 input joins a fixed prefix, the transaction id and AdGlobe.appKey in that order,
        // and the digest is hex-encoded.
        String secret = "lanvevik" + transId + AdGlobe.appKey;
        String sign = HexUtil.encodeHexStr(MD5Util.md5(secret));

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appID", appId);
        jsonObject.put("trans_id", transId);
        String url = "https://ad-verify.example/SelTransID";
        // appID and trans_id go out with a GET request; both callbacks are empty, so no result is
        // published.
        OkHttpUtil.getRequest(context, url, jsonObject, new OkResponseCallback<String>() {
            @Override
            public void onFailure(int httpcode, int flag, String msg) {
            }

            @Override
            public void onSuccess(String t) {
            }

        });
    }
}
