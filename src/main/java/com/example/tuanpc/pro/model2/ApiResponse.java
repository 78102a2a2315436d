package com.example.tuanpc.pro.model2;

import e.a.e.a0.c_2;

/**
 * Response envelope. Only data is public; code and status are visible only inside this package.
 */
public class ApiResponse {
    @c_2("code")
    int code;
    @c_2("status")
    int status;
    @c_2("data")
    public AdsSettings data;

    public ApiResponse() {

    }
}
