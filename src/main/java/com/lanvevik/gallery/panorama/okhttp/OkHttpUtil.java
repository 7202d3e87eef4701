/*
 * Wraps OkHttp for JSON POST calls and query-string GET calls, reporting through
 * OkResponseCallback. Both methods check connectivity first and, when offline, report failure at
 * once on the caller's thread. Otherwise they enqueue the call on the client returned by
 * UnsafeOkHttpClient.getInstance(), so onSuccess and onFailure later run on an OkHttp worker
 * thread. Failures carry errorType -2 when offline and 0 with code 500 when the transport fails.
 * They carry -1 with the HTTP status when the response is rejected.
 */
package com.lanvevik.gallery.panorama.okhttp;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lanvevik.gallery.panorama.constant.HTTPConstant;
import com.lanvevik.gallery.panorama.util.NetworkStateUtil;

import java.io.IOException;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtil {
    private static final String TAG_REQUEST = "===httpRequestParam:";
    private static final String TAG_RESPONSE = "===httpResponse:";

    /**
     * Sends params serialized as the JSON body with HTTPConstant.MEDIATYPE. Success is decided by
     * the body's own "code" field being 200, not by the HTTP status, so an HTTP 200 reply whose
     * code field is 500 still fails.
     */
    public static void postRequest(Context context, String url, JSONObject params,
                                   OkResponseCallback<JSONObject> customCallback) {
        if (!NetworkStateUtil.isNetworkConnected(context)) {
            customCallback.onFailure(500, -2, "当前网络不可用，请检查网络连接再试");
            return;
        }
        String paramsString = params.toJSONString();
        Log.d(TAG_REQUEST, url + "->" + paramsString);
        RequestBody body = RequestBody.create(paramsString, HTTPConstant.MEDIATYPE);
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        UnsafeOkHttpClient.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG_RESPONSE, "onFailure: ", e);
                customCallback.onFailure(500, 0, "请求异常");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any exception while reading or parsing lands in the catch and is reported as
                    // errorType -1, including a body that is not a JSON object.
                    String body = response.body().string();
                    Log.d(TAG_RESPONSE, body);
                    JSONObject retJo = JSONObject.parseObject(body);

                    if (200 == retJo.getIntValue("code")) {
                        //返回成功
                        customCallback.onSuccess(retJo);
                    } else {
                        customCallback.onFailure(response.code(), -1, "返回结果异常");
                    }
                } catch (Exception e) {
                    customCallback.onFailure(response.code(), -1, "返回结果异常");
                }
            }
        });
    }


    /**
     * Builds url?key=value& from every entry of params and calls toString on each value, so every
     * value must be non-null. The body is passed back unparsed, and success is judged by the HTTP
     * status alone.
     */
    public static void getRequest(Context context, String url, JSONObject params,
                                  OkResponseCallback<String> customCallback) {
        if (!NetworkStateUtil.isNetworkConnected(context)) {
            customCallback.onFailure(500, -2, "当前网络不可用，请检查网络连接再试");
            return;
        }
        StringBuffer paramsSb = new StringBuffer(url + "?");
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            paramsSb.append(key + "=" + params.get(key).toString() + "&");
        }
        Log.d(TAG_REQUEST, url + "->" + paramsSb);
        final Request request = new Request.Builder()
                .url(paramsSb.toString())
                .build();
        UnsafeOkHttpClient.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG_RESPONSE, "onFailure: ", e);
                customCallback.onFailure(500, 0, "请求异常");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read and logged before the status check, so error bodies appear
                    // in the log too.
                    String body = response.body().string();
                    Log.d(TAG_RESPONSE, body);
                    if (!response.isSuccessful()) {
                        customCallback.onFailure(response.code(), -1, "返回结果异常");
                        return;
                    }
                    customCallback.onSuccess(body);
                } catch (IOException e) {
                    e.printStackTrace();
                    customCallback.onFailure(response.code(), -1, "返回结果异常");
                }
            }
        });
    }
}
