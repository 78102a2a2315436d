/*
 * Gson target for a whole search reply: the songs under "data", plus the "success" status and
 * "messages" text.
 */
package com.example.tuanpc.pro.model.music;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class MusicModel {
    @SerializedName("data")
    public List<MusicEntity> list;

    // Trang thai request
    @SerializedName("success")
    public int success;

    @SerializedName("messages")
    public String messages;

}
