/*
 * Maps a team record to the ActiveAndroid table "Teams" and to its JSON form, with the same
 * sync-flag helpers as Patient. getAllInspection reads one creator's rows whose sync is "0".
 * UpdateData and StatusData set sync to "1" or "2" on rows matched by server id, UpdateflagData
 * resets every row to "0", and DeleteData removes matched rows. Lists of this type also arrive
 * inside DashboardModel and GenericResponse, so teams parsed from those replies are models that
 * can be saved here.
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

@Table(name = "Teams")
public class Teams extends Model {

    @Column(name = "sync")
    @SerializedName("sync")
    @Expose
    public String sync;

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

    /**
     * The JSON key "Id" fills the ServerId column. The helpers below find rows by this value,
     * which is separate from the local row id that Model supplies.
     */
    @Column(name = "ServerId")
    @SerializedName("Id")
    @Expose
    public String serverid;

    @Column(name = "Name")
    @SerializedName("Name")
    @Expose
    public String name;


    @Column(name = "SocialMobilizerName")
    @SerializedName("SocialMobilizerName")
    @Expose
    public String socialMobilizerName;


    /**
     * Column and JSON names differ here and for cNIC: the server sends SocialMobilizerMobileNumber
     * and SocialMobilizerCNIC, which are stored as Mobile and CNIC.
     */
    @Column(name = "Mobile")
    @SerializedName("SocialMobilizerMobileNumber")
    @Expose
    public String mobile;

    @Column(name = "CNIC")
    @SerializedName("SocialMobilizerCNIC")
    @Expose
    public String cNIC;

    /**
     * Kept as text, so any arithmetic needs parsing first; a missing key leaves it null.
     */
    @Column(name = "Count")
    @SerializedName("Count")
    @Expose
    public String count;

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }




    public String getSocialMobilizerName() {
        return socialMobilizerName;
    }

    public void setSocialMobilizerName(String socialMobilizerName) {
        this.socialMobilizerName = socialMobilizerName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getcNIC() {
        return cNIC;
    }

    public void setcNIC(String cNIC) {
        this.cNIC = cNIC;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }


    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    /**
     * A null createdBy matches no row, since = never holds against NULL in SQL; rows with a null
     * sync are also left out.
     */
    public static List<Teams> getAllInspection(String createdBy)
    {
        return new  Select().from(Teams.class).where("sync = ?" ,"0").where("CreatedBy = ?" ,createdBy).execute();
    }

    public static List<Teams> getAllRecord(String createdBy)
    {
        return new  Select().from(Teams.class).where("CreatedBy = ?" ,createdBy).execute();
    }

    /**
     * Rows whose sync is null drop out as well as those at "2", because != gives no true result
     * against NULL.
     */
    public static List<Teams> getAllExceptStatusData(String createdBy)
    {
        return new  Select().from(Teams.class).where("CreatedBy = ?" ,createdBy).where("sync != ?" ,"2").execute();
    }

    public static List<Teams> getAllins()
    {
        return new  Select().from(Teams.class).execute();
    }


    public static void UpdateData (Integer serverId){

        new Update(Teams.class).set("sync = 1").where("Serverid = ?" , serverId).execute();
    }

    public static void StatusData (Integer serverId){

        new Update(Teams.class).set("sync = 2").where("Serverid = ?" , serverId).execute();
    }

    /**
     * An unrestricted update: every team row of every creator goes back to "0" and is returned by
     * getAllInspection again.
     */
    public static void UpdateflagData (){

        new Update(Teams.class).set("sync = 0").execute();
    }


    /**
     * Matches the text ServerId column against an Integer argument; rows with a null server id are
     * never removed here.
     */
    public static void DeleteData (Integer serverId) {

        new Delete().from(Teams.class).where("Serverid = ?" , serverId).execute();
    }


}
