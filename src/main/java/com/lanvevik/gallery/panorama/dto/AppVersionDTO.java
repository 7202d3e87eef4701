/*
 * Holds an app version record: an int versionCode with url and desc strings. Each is read and
 * written through a getter and setter pair.
 */
package com.lanvevik.gallery.panorama.dto;

public class AppVersionDTO {
    private int versionCode;
    private String url;
    private String desc;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
