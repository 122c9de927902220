/*
 * Gson envelope for replies that carry patient records. It holds an exception flag, a message,
 * error text, and two Patient lists read from "Data" and "res".
 */
package com.zalrilia.vsurvey.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrilia.vsurvey.Database.Patient;

import java.util.List;

public class GetPatientModel {

    /**
     * The key here is "IsException", unlike GenericResponse's "innerException"; a missing key
     * leaves it null, not false.
     */
    @SerializedName("IsException")
    @Expose
    private Boolean IsException;

    public String getMessages() {
        return Messages;
    }

    public void setMessages(String messages) {
        Messages = messages;
    }

    public Boolean getException() {
        return IsException;
    }

    public void setException(Boolean exception) {
        IsException = exception;
    }

    public List<Patient> getData() {
        return Data;
    }

    public void setData(List<Patient> data) {
        Data = data;
    }

    @SerializedName("Messages")
    @Expose
    private String Messages;

    @SerializedName("Data")
    @Expose
    private List<Patient> Data =  null;

    @SerializedName("err")
    @Expose
    private String err;

    /**
     * Kept apart from Data, so a reply using "res" fills only this list and getData stays null.
     */
    @SerializedName("res")
    @Expose
    private List<Patient> res =  null;

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public List<Patient> getRes() {
        return res;
    }

    public void setRes(List<Patient> res) {
        this.res = res;
    }


}
