package com.tencent.blackkey.frontend.usecases.search.viewmodel;

/**
 * What a search result row records of the search that showed it, for the search statistics: the
 * search and its sub id, the result's type, place, doc id and resource type, the query, and the
 * region and text it was shown with.
 */
public class SearchItemRecorder {
    public int index = -1;
    private String searchId = "";
    private String subId = "";
    private String type = "";
    private String docId = "";
    private String query = "";
    private String resType = "";
    private String region = "";
    private String text = "";

    public String getSearchId() { return searchId; }
    public void setSearchId(String searchId) { this.searchId = searchId; }
    public String getSubId() { return subId; }
    public void setSubId(String subId) { this.subId = subId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getDocId() { return docId; }
    public void setDocId(String docId) { this.docId = docId; }
    public String getQuery() { return query; }
    public void setQuery(String query) { this.query = query; }
    public String getResType() { return resType; }
    public void setResType(String resType) { this.resType = resType; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
