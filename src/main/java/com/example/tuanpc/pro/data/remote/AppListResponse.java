package com.example.tuanpc.pro.data.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Promoted apps returned by the "qc/" endpoint. apps stays null until set.
 */
public class AppListResponse {
    @SerializedName("data")
    private List<AppItem> apps;

    public List<AppItem> getApps() {
        return apps;
    }
}
