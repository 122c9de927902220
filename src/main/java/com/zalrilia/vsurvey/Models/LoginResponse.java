/*
 * Read-only holder filled from the JSON keys access_token, Id, UCId, Role and DistrictCode. Every
 * value, the numeric-looking Id included, arrives as a String. A key missing from the answer
 * leaves its getter returning null.
 */
package com.zalrilia.vsurvey.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the Token call; the values are saved by SharedPref.SaveCredentials.
 */
public class LoginResponse {

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    @SerializedName("Id")
    @Expose
    private String id;

    @SerializedName("UCId")
    @Expose
    private String uCId;

    @SerializedName("Role")
    @Expose
    private String role;

    @SerializedName("DistrictCode")
    @Expose
    private String districtCode;

    public String getAccessToken() {
        return accessToken;
    }

    public String getId() {
        return id;
    }

    public String getUCId() {
        return uCId;
    }

    public String getRole() {
        return role;
    }

    public String getDistrictCode() {
        return districtCode;
    }
}
