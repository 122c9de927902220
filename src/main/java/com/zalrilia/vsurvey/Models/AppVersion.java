/*
 * Plain Gson holder for the object GenericResponse reads under the key "version", with a private
 * string, a getter and a setter for each JSON key. It has no database mapping, so nothing here is
 * saved locally. Every value stays as text, so any version comparison or on/off reading must parse
 * the string first. A key the JSON lacks leaves its field null.
 */
package com.zalrilia.vsurvey.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersion {
    @SerializedName("Country")
    @Expose
    private String country;
    @SerializedName("Geo_LVL")
    @Expose
    private String geo_LVL;
    @SerializedName("PrivateHF")
    @Expose
    private String privateHF;
    @SerializedName("PublicApp")
    @Expose
    private String publicApp;
    @SerializedName("SSIRApp")
    @Expose
    private String sSIRApp;
    @SerializedName("PublicBedInfo")
    @Expose
    private String publicBedInfo;
    @SerializedName("HomeApp")
    @Expose
    private String homeApp;
    @SerializedName("PPEApp")
    @Expose
    private String pPEApp;
    @SerializedName("HealthMonitar")
    @Expose
    private String healthMonitar;
    /**
     * The JSON key is "CVCData" while the field and its accessors say cvc; renaming the field is
     * harmless, but the key must match what the server sends.
     */
    @SerializedName("CVCData")
    @Expose
    private String cvc;


    @SerializedName("VaccinationType")
    @Expose
    private String vaccinationType;
    /**
     * Held exactly as sent under "App_Version", with no parsing or trimming.
     */
    @SerializedName("App_Version")
    @Expose
    private String app_Version;

    public String getCvc() {
        return cvc;
    }

    public void setCvc(String cvc) {
        this.cvc = cvc;
    }

    public String getApp_Version() {
        return app_Version;
    }

    public void setApp_Version(String app_Version) {
        this.app_Version = app_Version;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getGeo_LVL() {
        return geo_LVL;
    }

    public void setGeo_LVL(String geo_LVL) {
        this.geo_LVL = geo_LVL;
    }

    public String getPrivateHF() {
        return privateHF;
    }

    public void setPrivateHF(String privateHF) {
        this.privateHF = privateHF;
    }

    public String getPublicApp() {
        return publicApp;
    }

    public void setPublicApp(String publicApp) {
        this.publicApp = publicApp;
    }

    public String getsSIRApp() {
        return sSIRApp;
    }

    public void setsSIRApp(String sSIRApp) {
        this.sSIRApp = sSIRApp;
    }

    public String getPublicBedInfo() {
        return publicBedInfo;
    }

    public void setPublicBedInfo(String publicBedInfo) {
        this.publicBedInfo = publicBedInfo;
    }

    public String getHomeApp() {
        return homeApp;
    }

    public void setHomeApp(String homeApp) {
        this.homeApp = homeApp;
    }

    public String getpPEApp() {
        return pPEApp;
    }

    public void setpPEApp(String pPEApp) {
        this.pPEApp = pPEApp;
    }

    public String getHealthMonitar() {
        return healthMonitar;
    }

    public void setHealthMonitar(String healthMonitar) {
        this.healthMonitar = healthMonitar;
    }

    public String getVaccinationType() {
        return vaccinationType;
    }

    public void setVaccinationType(String vaccinationType) {
        this.vaccinationType = vaccinationType;
    }
}
