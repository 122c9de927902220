/*
 * Gson holder for dashboard totals and a team list, read under the "DashboardModel" key of
 * GenericResponse.
 */
package com.zalrilia.vsurvey.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrilia.vsurvey.Database.Teams;

import java.util.List;

public class DashboardModel {
    @SerializedName("TotalRecords")
    @Expose
    private String totalRecords;

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getTodays() {
        return todays;
    }

    public void setTodays(String todays) {
        this.todays = todays;
    }

    /**
     * The field todays takes the JSON key "TodayRecords", not a key named after itself.
     */
    @SerializedName("TodayRecords")
    @Expose
    private String todays;
    /**
     * The element type is the ActiveAndroid Teams entity, so each parsed team can be saved
     * directly; the list stays null when the key is missing.
     */
    @SerializedName("Teams")

    @Expose
    private List<Teams> Teams = null;

    public List<Teams> getTeams() {
        return Teams;
    }

    public void setTeams(List<Teams> teams) {
        this.Teams = teams;
    }
}
