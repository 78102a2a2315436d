package com.example.tuanpc.pro.data.remote;

import e.a.e.a0.c_2;

import java.util.List;

/**
 * Fields stay null, or 0 for success, until set. Callers should expect a null categories list.
 */
public class CategoryResponse {
    @c_2("messages")
    private String message;

    @c_2("data")
    private List<Category> categories;
    @c_2("success")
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
