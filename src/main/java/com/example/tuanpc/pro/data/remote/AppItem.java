/*
 * Gson data holder for one promoted-app entry. Each field is filled from the JSON key named in its
 * annotation, and the getters return the values unchanged, including null for keys missing from
 * the payload.
 */
package com.example.tuanpc.pro.data.remote;

import com.google.gson.annotations.SerializedName;

/**
 * One promoted app. The lang fields hold the name, title and status in the app's language; status
 * "0" hides the app.
 */
public class AppItem {
    @SerializedName("app_name")
    private String name;
    @SerializedName("app_title")
    private String title;
    @SerializedName("app_icon")
    private String icon;
    @SerializedName("large_image")
    private String largeImage;
    /**
     * Mapped from the JSON key "package", which is a Java keyword and so cannot be a field name.
     */
    @SerializedName("package")
    private String packageName;
    @SerializedName("app_status")
    private String status;
    @SerializedName("lang_name")
    private String langName;
    @SerializedName("lang_title")
    private String langTitle;
    @SerializedName("lang_status")
    private String langStatus;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getStatus() {
        return status;
    }

    public String getLangName() {
        return langName;
    }

    public String getLangTitle() {
        return langTitle;
    }

    public String getLangStatus() {
        return langStatus;
    }

    @Override
    public String toString() {
        // Prints only the name, the package and the two status fields; titles, the icon and the
        // large image are left out, which keeps log lines short when checking visibility.
        return "AppItem{" +
                "app_name='" + name + '\'' +
                ", package='" + packageName + '\'' +
                ", app_status='" + status + '\'' +
                ", lang_status='" + langStatus + '\'' +
                '}';
    }
}
