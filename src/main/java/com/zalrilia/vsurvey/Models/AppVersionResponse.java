/*
 * Gson-mapped answer of the app-version request: the "err" field holds the server's error text and
 * the "res" field holds the AppVersion.
 */
package com.zalrilia.vsurvey.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersionResponse {

    @SerializedName("err")
    @Expose
    private String err;

    @SerializedName("res")
    @Expose
    private AppVersion res;

    public String getErr() {
        return err;
    }

    public AppVersion getRes() {
        return res;
    }
}
