/*
 * Gson envelope for server replies: a status flag, a message and error text, plus several optional
 * payload slots. Each slot is filled only when the reply carries its key and is otherwise left
 * null. Patient lists arrive under "MappingRecords" and "RecordList", and teams under "Teams".
 * Nested AppVersion, CountModel and DashboardModel objects come under "version", "record" and
 * "DashboardModel", so one class parses replies of several shapes.
 */
package com.zalrilia.vsurvey.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrilia.vsurvey.Database.Cvc;
import com.zalrilia.vsurvey.Database.Patient;
import com.zalrilia.vsurvey.Database.Teams;

import java.util.List;

public class GenericResponse {

    @SerializedName("err")
    @Expose
    private String Err;

    /**
     * The JSON key "innerException" fills isException, which is exposed as getException and
     * setException. As a Boolean, it is null rather than false when the key is absent.
     */
    @SerializedName("innerException")
    @Expose
    private Boolean isException;

    @SerializedName("msg")
    @Expose
    private String message;

    @SerializedName("MappingRecords")
    @Expose
    private List<Patient> mappingRecords;

    public List<Patient> getMappingRecords() {
        return mappingRecords;
    }


    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getTodayCount() {
        return todayCount;
    }

    public void setTodayCount(String todayCount) {
        this.todayCount = todayCount;
    }

    public void setMappingRecords(List<Patient> mappingRecords) {
        this.mappingRecords = mappingRecords;
    }

    @SerializedName("totalCount")
    @Expose
    private String totalCount;

    @SerializedName("todayCount")
    @Expose
    private String todayCount;

    @SerializedName("Teams")
    @Expose
    private List<Teams> teams = null;

    public List<Teams> getTeams() {
        return teams;
    }

    public void setTeams(List<Teams> teams) {
        this.teams = teams;
    }

    @SerializedName("DashboardModel")
    @Expose
    private DashboardModel dashboardModel;

    public DashboardModel getDashboardModel() {
        return dashboardModel;
    }

    public void setDashboardModel(DashboardModel dashboardModel) {
        this.dashboardModel = dashboardModel;
    }


    @SerializedName("CVC")
    @Expose
    private List<Cvc> cvcList;

    public List<Cvc> getCvcList() {
        return cvcList;
    }

    public void setCvcList(List<Cvc> cvcList) {
        this.cvcList = cvcList;
    }

    @SerializedName("record")
    @Expose
    private CountModel countModel;

    public CountModel getCountModel() {
        return countModel;
    }

    public void setCountModel(CountModel countModel) {
        this.countModel = countModel;
    }

    /**
     * Declared as Object, so Gson fills it with its own generic structures, such as maps, lists,
     * strings and doubles, rather than a typed model. Callers must cast or convert it.
     */
    @SerializedName("Data")
    @Expose
    private Object data;
    /**
     * A second Patient list, separate from mappingRecords and read from "RecordList"; its
     * accessors call it saveInspections.
     */
    @SerializedName("RecordList")
    @Expose
    private List<Patient> saveInspections = null;

    /**
     * A boxed Integer that is null when the key is missing; unboxing it then throws a
     * NullPointerException.
     */
    @SerializedName("UserRecords")
    @Expose
    private Integer userRecords;

    public List<Patient> getSaveInspections() {
        return saveInspections;
    }

    public void setSaveInspections(List<Patient> saveInspections) {
        this.saveInspections = saveInspections;
    }

    public Integer getUserRecords() {
        return userRecords;
    }

    public void setUserRecords(Integer userRecords) {
        this.userRecords = userRecords;
    }

    public String getErr() {
        return Err;
    }

    public void setErr(String err) {
        Err = err;
    }

    public Boolean getException() {
        return isException;
    }

    public void setException(Boolean isException) {
        this.isException = isException;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * A primitive boolean, so a reply without a "status" key reads as false, the same as an
     * explicit failure.
     */
    @SerializedName("status")
    @Expose
    private boolean status;

    public List<TehsilDistrictResponse> getRes() {
        return res;
    }

    public void setRes(List<TehsilDistrictResponse> res) {
        this.res = res;
    }

    /**
     * A TehsilDistrictResponse list read from "res"; GetPatientModel reads the same key as a
     * Patient list instead.
     */
    @SerializedName("res")
    @Expose
    private List<TehsilDistrictResponse> res;


    public AppVersion getVersion() {
        return version;
    }

    public void setVersion(AppVersion version) {
        this.version = version;
    }

    @SerializedName("version")
    @Expose
    private AppVersion version;




}
