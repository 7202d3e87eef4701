/*
 * Result contract for OkHttpUtil; errorType is -2 offline, 0 transport failure, -1 rejected
 * response.
 */
package com.lanvevik.gallery.panorama.okhttp;

public interface OkResponseCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, int errorType, String error);
}
