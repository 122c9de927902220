/*
 * Holds the parameters of one list query: paging values, a search string, sort settings, From and
 * To strings, lists of columns, filters and sorts, and a set of codes and flags. Each field is a
 * plain value with a getter and setter and no logic of its own. The Gson annotations give each
 * field the exact JSON key it is read from or written under. The @Expose marks only take effect
 * where the Gson instance is built to honour them. RejectedRecordFragment creates one, sets only
 * Page and PageSize, and passes it to its paging request, so every other field stays null there.
 */
package com.zalrilia.vsurvey.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Integer and Boolean are boxed, so a value that was never set stays null rather than becoming 0
 * or false. A caller that unboxes a getter must set the field first or it will get a
 * NullPointerException. RejectedRecordFragment does this with getPage() and getPageSize(), which
 * it sets right after construction.
 */
public class SearchModel {

    @SerializedName("Draw")
    @Expose
    private Integer draw;
    /**
     * RejectedRecordFragment starts this at 1 and adds PageSize on each load of more rows. With
     * PageSize 30, the value sent goes 1, 31, 61, so there it moves by records, not by pages.
     */
    @SerializedName("Page")
    @Expose
    private Integer page;
    /**
     * Records asked for per request. RejectedRecordFragment uses 30 and also compares it with the
     * number of rows it already holds before it requests more.
     */
    @SerializedName("PageSize")
    @Expose
    private Integer pageSize;
    @SerializedName("TotalRecords")
    @Expose
    private Integer totalRecords;
    @SerializedName("Search")
    @Expose
    private String search;
    @SerializedName("SortBy")
    @Expose
    private String sortBy;

    @SerializedName("SortByFieldName")
    @Expose
    private String sortByFieldName;
    @SerializedName("SortIndex")
    @Expose
    private Integer sortIndex;
    @SerializedName("GeoLvl")
    @Expose
    private String geoLvl;


    /**
     * From and To are carried as strings. Nothing here parses or checks their format, so they hold
     * whatever the caller puts in.
     */
    @SerializedName("From")
    @Expose
    private String from;

    @SerializedName("To")
    @Expose
    private String to;

    /**
     * These lists start null, not empty, so check for null before iterating. The getters return
     * the stored list itself, so changing that list changes this model.
     */
    @SerializedName("Columns")
    @Expose
    private List<Column> columns = null;
    @SerializedName("Filters")
    @Expose
    private List<Filter> filters = null;
    @SerializedName("Sorts")
    @Expose
    private List<Sort> sorts = null;
    @SerializedName("DivCode")
    @Expose
    private String divCode;
    @SerializedName("DisCode")
    @Expose
    private String disCode;
    @SerializedName("TehCode")
    @Expose
    private String tehCode;
    @SerializedName("LabId")
    @Expose
    private Integer labId;
    @SerializedName("UCCode")
    @Expose
    private String uCCode;
    @SerializedName("SupervisorCode")
    @Expose
    private String supervisorCode;
    @SerializedName("DsgCode")
    @Expose
    private String dsgCode;
    /**
     * isLab and pkcode keep lower-case JSON keys, unlike the fields around them. Gson matches keys
     * by exact name, so this spelling has to match the JSON exactly.
     */
    @SerializedName("isLab")
    @Expose
    private Boolean isLab;
    @SerializedName("MeetingAgendaId")
    @Expose
    private String meetingAgendaId;
    @SerializedName("pkcode")
    @Expose
    private String pkcode;
    @SerializedName("RequestFromModule")
    @Expose
    private String requestFromModule;
    @SerializedName("SessionCode")
    @Expose
    private Integer sessionCode;
    @SerializedName("ShowRevoked")
    @Expose
    private Boolean showRevoked;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("VisitType")
    @Expose
    private String visitType;


    public Integer getDraw() {
        return draw;
    }

    public void setDraw(Integer draw) {
        this.draw = draw;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getSortByFieldName() {
        return sortByFieldName;
    }

    public void setSortByFieldName(String sortByFieldName) {
        this.sortByFieldName = sortByFieldName;
    }

    public Integer getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(Integer sortIndex) {
        this.sortIndex = sortIndex;
    }

    public Boolean getShowRevoked() {
        return showRevoked;
    }

    public void setShowRevoked(Boolean showRevoked) {
        this.showRevoked = showRevoked;
    }

    public String getMeetingAgendaId() {
        return meetingAgendaId;
    }

    public void setMeetingAgendaId(String meetingAgendaId) {
        this.meetingAgendaId = meetingAgendaId;
    }

    public String getRequestFromModule() {
        return requestFromModule;
    }

    public void setRequestFromModule(String requestFromModule) {
        this.requestFromModule = requestFromModule;
    }

    public String getPkcode() {
        return pkcode;
    }

    public void setPkcode(String pkcode) {
        this.pkcode = pkcode;
    }

    public String getGeoLvl() {
        return geoLvl;
    }

    public void setGeoLvl(String geoLvl) {
        this.geoLvl = geoLvl;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Integer getLabId() {
        return labId;
    }

    public void setLabId(Integer labId) {
        this.labId = labId;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    public List<Sort> getSorts() {
        return sorts;
    }

    public void setSorts(List<Sort> sorts) {
        this.sorts = sorts;
    }

    public String getDivCode() {
        return divCode;
    }

    public void setDivCode(String divCode) {
        this.divCode = divCode;
    }

    public String getDisCode() {
        return disCode;
    }

    public void setDisCode(String disCode) {
        this.disCode = disCode;
    }

    public String getTehCode() {
        return tehCode;
    }

    public void setTehCode(String tehCode) {
        this.tehCode = tehCode;
    }

    public String getUCCode() {
        return uCCode;
    }

    public void setUCCode(String uCCode) {
        this.uCCode = uCCode;
    }

    public String getSupervisorCode() {
        return supervisorCode;
    }

    public void setSupervisorCode(String supervisorCode) {
        this.supervisorCode = supervisorCode;
    }

    public String getDsgCode() {
        return dsgCode;
    }

    public void setDsgCode(String dsgCode) {
        this.dsgCode = dsgCode;
    }

    public Integer getSessionCode() {
        return sessionCode;
    }

    public void setSessionCode(Integer sessionCode) {
        this.sessionCode = sessionCode;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public Boolean getIsLab() {
        return isLab;
    }

    public void setIsLab(Boolean isLab) {
        this.isLab = isLab;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
