/*
 * Maps one surveyed record both to the ActiveAndroid table "Patient" and to JSON through Gson, so
 * the same object can be parsed from a server reply and saved locally, or loaded and sent back.
 * Each field has a @Column name and a @SerializedName key, and the two match except for serverid
 * and doorPicture. The static helpers read rows by creator and by the text sync flag, and change
 * that flag for rows matched by server id. UpdateflagData resets the flag on all rows at once.
 */
package com.zalrilia.vsurvey.Database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "Patient")
public class Patient extends Model {

    /**
     * Stored as text. The queries below use it as a flag: "0" is picked up by getAllInspection,
     * "1" is written by UpdateData, and "2" is written by StatusData and filtered out by
     * getAllExceptStatusData.
     */
    @Column(name = "sync")
    @SerializedName("sync")
    @Expose
    public String sync;

    @Column(name = "Tehsil")
    @SerializedName("Tehsil")
    @Expose
    public String tehsil;


    @Column(name = "RecordStatus")
    @SerializedName("RecordStatus")
    @Expose
    public String recordStatus;

    @Column(name = "CreatedBy")
    @SerializedName("CreatedBy")
    @Expose
    public String createdBy;

    @Column(name = "CreatedOn")
    @SerializedName("CreatedOn")
    @Expose
    public String createdOn;

    @Column(name = "VaccinatedDate")
    @SerializedName("VaccinatedDate")
    @Expose
    public String vaccinatedDate;

    @Column(name = "Complaint")
    @SerializedName("Complaint")
    @Expose
    public String complaint;

    @Column(name = "IsFever")
    @SerializedName("IsFever")
    @Expose
    public String isFever;



    /**
     * Stored in column "ServerId" but read from and written to JSON as "Id". The helpers below
     * match it as "Serverid", which SQLite accepts because column names ignore case. It is text
     * here, while those helpers take an Integer.
     */
    @Column(name = "ServerId")
    @SerializedName("Id")
    @Expose
    public String serverid;

    @Column(name = "District")
    @SerializedName("District")
    @Expose
    public String district;


    /**
     * Boxed Double, so latitude and longitude stay null rather than 0.0 when the JSON omits them;
     * unboxing them without a null check throws.
     */
    @Column(name = "Lat")
    @SerializedName("Lat")
    @Expose
    public Double latitude;

    @Column(name = "Long")
    @SerializedName("Long")
    @Expose
    public Double longitude;


    @Column(name = "Address")
    @SerializedName("Address")
    @Expose
    public String address;


    @Column(name = "UC")
    @SerializedName("UC")
    @Expose
    public String uC;

    @Column(name = "NICNumber")
    @SerializedName("NICNumber")
    @Expose
    public String nICNumber;

    @Column(name = "VaccinationStatus")
    @SerializedName("VaccinationStatus")
    @Expose
    public String vaccinationStatus;



    public String getVaccinator() {
        return vaccinator;
    }

    public void setVaccinator(String vaccinator) {
        this.vaccinator = vaccinator;
    }

    @Column(name = "Vaccinator")
    @SerializedName("Vaccinator")
    @Expose
    public String vaccinator;

    public String getDoorPicture() {
        return doorPicture;
    }

    public void setDoorPicture(String doorPicture) {
        this.doorPicture = doorPicture;
    }

    /**
     * The column is "DoorPicture" but the JSON key is "Image", so a picture sent under "Image" is
     * saved under the other name.
     */
    @Column(name = "DoorPicture")
    @SerializedName("Image")
    @Expose
    public String doorPicture;

    public String getVaccinatedAt() {
        return vaccinatedAt;
    }

    public void setVaccinatedAt(String vaccinatedAt) {
        this.vaccinatedAt = vaccinatedAt;
    }

    @Column(name = "VaccinatedAt")
    @SerializedName("VaccinatedAt")
    @Expose
    public String vaccinatedAt;


    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }




    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }



    public String getTehsil() {
        return tehsil;
    }

    public void setTehsil(String tehsil) {
        this.tehsil = tehsil;
    }


    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }


    public String getuC() {
        return uC;
    }

    public void setuC(String uC) {
        this.uC = uC;
    }



    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getnICNumber() {
        return nICNumber;
    }

    public void setnICNumber(String nICNumber) {
        this.nICNumber = nICNumber;
    }

    public String getVaccinationStatus() {
        return vaccinationStatus;
    }

    public void setVaccinationStatus(String vaccinationStatus) {
        this.vaccinationStatus = vaccinationStatus;
    }




    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }



    public String getVaccinatedDate() {
        return vaccinatedDate;
    }

    public void setVaccinatedDate(String vaccinatedDate) {
        this.vaccinatedDate = vaccinatedDate;
    }

    public String getIsFever() {
        return isFever;
    }

    public void setIsFever(String isFever) {
        this.isFever = isFever;
    }


    public String getComplaint() {
        return complaint;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }


    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }


    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }








    /**
     * Two chained where calls filter on sync "0" and on CreatedBy. A null createdBy matches no
     * row, because = never holds against NULL in SQL. Rows with a null sync are left out both here
     * and in getAllExceptStatusData. When nothing matches, the result is an empty list.
     */
    public static List<Patient> getAllInspection(String createdBy)
    {
        return new  Select().from(Patient.class).where("sync = ?" ,"0").where("CreatedBy = ?" ,createdBy).execute();
    }


    /**
     * Every row of createdBy, whatever its sync value, including rows StatusData marked "2".
     */
    public static List<Patient> getAllRecord(String createdBy)
    {
        return new  Select().from(Patient.class).where("CreatedBy = ?" ,createdBy).execute();
    }

    /**
     * Keeps rows of createdBy whose sync is any non-null text except "2". The != test also drops
     * rows with a null sync.
     */
    public static List<Patient> getAllExceptStatusData(String createdBy)
    {
        return new  Select().from(Patient.class).where("CreatedBy = ?" ,createdBy).where("sync != ?" ,"2").execute();
    }

    /**
     * Every row in the table, across all creators and sync values.
     */
    public static List<Patient> getAllins()
    {
        return new  Select().from(Patient.class).execute();
    }


    /**
     * The literal 1 goes into a text column, where SQLite's text affinity stores it as "1", the
     * value the queries compare against. If no row has that server id, nothing changes and no
     * error is raised.
     */
    public static void UpdateData (Integer serverId){

        new Update(Patient.class).set("sync = 1").where("Serverid = ?" , serverId).execute();
    }

    /**
     * Same match as UpdateData, but writes sync "2", which takes the rows out of
     * getAllExceptStatusData's result.
     */
    public static void StatusData (Integer serverId){

        new Update(Patient.class).set("sync = 2").where("Serverid = ?" , serverId).execute();
    }

    /**
     * With no where clause, this sets sync to "0" on every row of every creator, including rows
     * whose sync was null. Afterwards getAllInspection(c) returns the same rows as
     * getAllRecord(c).
     */
    public static void UpdateflagData (){

        new Update(Patient.class).set("sync = 0").execute();
    }


    /**
     * Removes the local rows whose server id matches; rows with a null server id are never removed
     * this way.
     */
    public static void DeleteData (Integer serverId) {

        new Delete().from(Patient.class).where("Serverid = ?" , serverId).execute();
    }



}
