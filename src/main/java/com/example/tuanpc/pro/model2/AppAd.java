/*
 * Plain data holder for one ad entry, with a getter and setter around each field. Text values such
 * as rating, install and showAds are stored exactly as received, with no parsing, while skipAds,
 * click and rate are ints. skipAds can be reached through two accessor pairs that share the one
 * field.
 */
package com.example.tuanpc.pro.model2;

import com.google.gson.annotations.SerializedName;

/**
 * One app ad entry. Each SerializedName value is the JSON key bound to the field; icon, linkApp and
 * packageName are read from "icon_image", "link_app" and "package".
 */
public class AppAd {
    @SerializedName("content")
    private String content;

    @SerializedName("text1")
    private String text1;

    @SerializedName("text2")
    private String text2;

    @SerializedName("version")
    private String version;
    @SerializedName("icon_image")
    private String icon;
    @SerializedName("link_app")
    private String linkApp;
    @SerializedName("title")
    private String title;
    @SerializedName("rating")
    private String rating;
    @SerializedName("install")
    private String install;
    /**
     * Held as text rather than a boolean, so whatever value the JSON sends is kept unchanged.
     */
    @SerializedName("show_ads")
    private String showAds;
    /**
     * Backs both getSkipAds/setSkipAds and getSkipAdsCount/setSkipAdsCount, so a write through
     * either name is seen by both getters.
     */
    @SerializedName("skip_ads")
    private int skipAds;
    @SerializedName("click")
    private int click;
    @SerializedName("rate")
    private int rate;
    @SerializedName("maintain")
    private String maintain;

    @SerializedName("package")
    private String packageName;

    /**
     * Sets ten of the fifteen fields; content, text1, text2, version and packageName stay null
     * until their setters run.
     */
    public AppAd(String icon, String linkApp, String title, String rating, String install, String showAds, int skipAds, int click, int rate, String maintain) {
        this.icon = icon;
        this.linkApp = linkApp;
        this.title = title;
        this.rating = rating;
        this.install = install;
        this.showAds = showAds;
        this.skipAds = skipAds;
        this.click = click;
        this.rate = rate;
        this.maintain = maintain;
    }

    public void setShowAds(String showAds) {
        this.showAds = showAds;
    }

    public void setSkipAds(int skipAds) {
        this.skipAds = skipAds;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getClick() {
        return click;
    }

    public String getContent() {
        return content;
    }

    public int getSkipAds() {
        return skipAds;
    }

    public String getIcon() {
        return icon;
    }

    public String getInstall() {
        return install;
    }

    public String getLinkApp() {
        return linkApp;
    }

    public String getMaintain() {
        return maintain;
    }

    /**
     * Holds the "package" value; on an instance built by the constructor it is null until
     * setPackageName is called.
     */
    public String getPackageName() {
        return packageName;
    }

    public int getRate() {
        return rate;
    }

    public String getRating() {
        return rating;
    }

    public String getShowAds() {
        return showAds;
    }

    /**
     * Returns the same value as getSkipAds, since both read skipAds.
     */
    public int getSkipAdsCount() {
        return skipAds;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Null unless filled from JSON or by setVersion, because the constructor takes no version.
     */
    public String getVersion() {
        return version;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Writes skipAds, the same field that setSkipAds writes.
     */
    public void setSkipAdsCount(int skipAdsCount) {
        this.skipAds = skipAdsCount;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInstall(String install) {
        this.install = install;
    }

    public void setLinkApp(String linkApp) {
        this.linkApp = linkApp;
    }

    public void setMaintain(String maintain) {
        this.maintain = maintain;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Most labels follow the JSON keys, but the package name prints as packageApp and the header
     * reads AppAds, so log text differs from the JSON in those two places.
     */
    @Override
    public String toString() {
        return "AppAds{" +
                "icon_image='" + icon + '\'' +
                ", link_app='" + linkApp + '\'' +
                ", title='" + title + '\'' +
                ", rating='" + rating + '\'' +
                ", install='" + install + '\'' +
                ", show_ads='" + showAds + '\'' +
                ", skip_ads=" + skipAds +
                ", click=" + click +
                ", rate=" + rate +
                ", version='" + version + '\'' +
                ", maintain='" + maintain + '\'' +
                ", packageApp='" + packageName + '\'' +
                ", content='" + content + '\'' +
                ", text1='" + text1 + '\'' +
                ", text2='" + text2 + '\'' +
                '}';
    }
}
