/*
 * Gson holder for the summary counts GenericResponse reads under the key "record". These cover
 * vaccination counts split by sex and status, today's and overall targets with what remains of
 * each, and a rejected count. Every value is a private string with a plain getter and setter, so
 * numbers arrive as text and any sum or percentage must parse them first. A key absent from the
 * JSON leaves its field null, which Integer.parseInt rejects with a NumberFormatException.
 */
package com.zalrilia.vsurvey.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountModel {


    public String getUnvaccinatedMale() {
        return unvaccinatedMale;
    }

    public void setUnvaccinatedMale(String unvaccinatedMale) {
        this.unvaccinatedMale = unvaccinatedMale;
    }

    public String getPartiallyvaccinatedMale() {
        return partiallyvaccinatedMale;
    }

    public void setPartiallyvaccinatedMale(String partiallyvaccinatedMale) {
        this.partiallyvaccinatedMale = partiallyvaccinatedMale;
    }

    public String getUnvaccinatedFemale() {
        return unvaccinatedFemale;
    }

    public void setUnvaccinatedFemale(String unvaccinatedFemale) {
        this.unvaccinatedFemale = unvaccinatedFemale;
    }

    public String getPartiallyvaccinatedFemale() {
        return partiallyvaccinatedFemale;
    }

    public void setPartiallyvaccinatedFemale(String partiallyvaccinatedFemale) {
        this.partiallyvaccinatedFemale = partiallyvaccinatedFemale;
    }

    @SerializedName("UnvaccinatedMale")
    @Expose
    private String unvaccinatedMale;

    public String getTodayTarget() {
        return todayTarget;
    }

    public void setTodayTarget(String todayTarget) {
        this.todayTarget = todayTarget;
    }

    @SerializedName("PartiallyvaccinatedMale")
    @Expose
    private String partiallyvaccinatedMale;

    @SerializedName("UnvaccinatedFemale")
    @Expose
    private String unvaccinatedFemale;

    @SerializedName("PartiallyvaccinatedFemale")
    @Expose
    private String partiallyvaccinatedFemale;



    /**
     * Today's and overall targets each pair with a remaining count, and the class does not relate
     * them. To get the done count, a caller subtracts the parsed values: a target of "50" with
     * "12" remaining gives 38.
     */
    @SerializedName("TodayTarget")
    @Expose
    private String todayTarget;
    @SerializedName("TodayRemaining")
    @Expose
    private String todayRemaining;
    @SerializedName("OverallTarget")
    @Expose
    private String overallTarget;
    @SerializedName("OverallRemaining")
    @Expose
    private String overallRemaining;
    /**
     * The rejected count is also text and stays null when the JSON has no "Rejected" key.
     */
    @SerializedName("Rejected")
    @Expose
    private String rejected;

    public String getTodayRemaining() {
        return todayRemaining;
    }

    public void setTodayRemaining(String todayRemaining) {
        this.todayRemaining = todayRemaining;
    }

    public String getOverallTarget() {
        return overallTarget;
    }

    public void setOverallTarget(String overallTarget) {
        this.overallTarget = overallTarget;
    }

    public String getOverallRemaining() {
        return overallRemaining;
    }

    public void setOverallRemaining(String overallRemaining) {
        this.overallRemaining = overallRemaining;
    }

    public String getRejected() {
        return rejected;
    }

    public void setRejected(String rejected) {
        this.rejected = rejected;
    }
}
