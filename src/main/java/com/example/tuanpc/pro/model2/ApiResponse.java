/*
 * Gson model for the top-level reply: numeric code and status, plus the ad settings object found
 * under "data".
 */
package com.example.tuanpc.pro.model2;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("code")
    int code;
    @SerializedName("status")
    int status;
    @SerializedName("data")
    public AdsSettings data;

    public ApiResponse() {

    }
}
