/*
 * Holds one category as decoded by Gson from a JSON object, with each field filled from the key in
 * its @SerializedName annotation rather than from the field name. Keys missing from the JSON leave
 * the ints at 0 and the strings at null, so any string getter may return null. Apart from those
 * annotations it is a plain bean with a getter and a setter for every field.
 */
package com.example.tuanpc.pro.data.remote;

import com.google.gson.annotations.SerializedName;

public class Category {
    /**
     * id is an int, so a non-numeric id value in the JSON makes Gson fail the whole parse.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("category_name")
    private String name;
    @SerializedName("category_icon")
    private String icon;
    @SerializedName("category_status")
    private int status;
    @SerializedName("link_app")
    private String linkApp;
    /**
     * The keys ending in _2 carry a second name and status, kept separately from the first pair.
     */
    @SerializedName("category_name_2")
    private String secondName;
    @SerializedName("category_status_2")
    private int secondStatus;
    @SerializedName("total_song")
    private int totalSong;
    @SerializedName("lang_title")
    private String langTitle;
    @SerializedName("lang_key")
    private String langKey;
    @SerializedName("large_image")
    private String largeImage;

    public int getStatus() {
        return status;
    }

    public int getSecondStatus(){return this.secondStatus;}

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getLangKey() { return langKey; }

    public String getLangTitle() { return langTitle; }

    public String getLargeImage() { return largeImage; }

    public String getLinkApp() { return linkApp; }

    public String getName() {
        return name;
    }

    public String getSecondName(){return this.secondName;}

    public int getTotalSong() { return totalSong; }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSecondStatus(int secondStatus) {
        this.secondStatus = secondStatus;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLangKey(String langKey) { this.langKey = langKey; }

    public void setLangTitle(String langTitle) { this.langTitle = langTitle; }

    public void setLargeImage(String largeImage) { this.largeImage = largeImage; }

    public void setLinkApp(String linkApp) { this.linkApp = linkApp; }

    public void setName(String name) {
        this.name = name;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public void setTotalSong(int totalSong) { this.totalSong = totalSong; }
}
