/*
 * Request body for the password change, filled through setters and written out under the keys
 * CurrentPassword, Password and ConfirmPassword. It has no getters, so its values leave it only by
 * serialization, as in ServerCalls.SaveChangePassword.
 */
package com.zalrilia.vsurvey.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeModel {

    @SerializedName("CurrentPassword")
    @Expose
    private String currentPassword;

    @SerializedName("Password")
    @Expose
    private String password;

    @SerializedName("ConfirmPassword")
    @Expose
    private String confirmPassword;

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
