/*
 * Holds a person's profile as ten String fields with getter and setter pairs. No value is parsed
 * or checked, so each field keeps exactly the text it was set to, and an unset field reads as
 * null.
 */
package com.lanvevik.gallery.panorama.dto;

public class BaikePersonInfoDTO {
    private String title;
    private String thumb;
    private String byname;
    /**
     * Kept as plain text rather than a date type, so any sorting or age arithmetic would need the
     * string parsed first.
     */
    private String birthday;
    private String born;
    private String occupation;
    /**
     * stature and avoirdupois are Strings, so any units stay inside the text and cannot be
     * compared as numbers.
     */
    private String stature;
    private String avoirdupois;
    private String bwh;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getByname() {
        return byname;
    }

    public void setByname(String byname) {
        this.byname = byname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBorn() {
        return born;
    }

    public void setBorn(String born) {
        this.born = born;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getStature() {
        return stature;
    }

    public void setStature(String stature) {
        this.stature = stature;
    }

    public String getAvoirdupois() {
        return avoirdupois;
    }

    public void setAvoirdupois(String avoirdupois) {
        this.avoirdupois = avoirdupois;
    }

    public String getBwh() {
        return bwh;
    }

    public void setBwh(String bwh) {
        this.bwh = bwh;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
