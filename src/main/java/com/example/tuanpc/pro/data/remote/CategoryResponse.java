/*
 * Wraps a JSON reply for Gson: "data" becomes the list of Category objects and "messages" becomes
 * the message text.
 */
package com.example.tuanpc.pro.data.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse {
    @SerializedName("messages")
    private String message;

    @SerializedName("data")
    private List<Category> categories;
    @SerializedName("success")
    private int success;

    public List<Category> getCategories() {
        return categories;
    }

    public String getMessage() {
        return message;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
