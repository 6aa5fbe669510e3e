/*
 * Maps the server's album detail JSON with Gson into a header of album facts and a raw song list.
 * getSongs turns that raw list into SongHandles each time it is called.
 */
package com.tencent.blackkey.backend.frameworks.home.parsing.detail.album.entity;

import com.google.gson.annotations.SerializedName;
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.ContentItemsKt;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.Singer;
import com.tencent.component.song.model.json.SongInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An album's detail as the server sends it: its header names the album, and its songs follow.
 */
public class AlbumDetailGson implements Serializable {

    /**
     * The initializers are kept when the JSON has no such key, because Gson builds the object
     * through its no-argument constructor. So a reply without "header" still gives a header with
     * id 0 and empty strings.
     */
    @SerializedName("header")
    public Header header = new Header();

    @SerializedName("songs")
    private List<SongInfo> songInfos = new ArrayList<>();

    /**
     * Builds a fresh list on every call by wrapping each SongInfo in a SongHandle. A songs value
     * that Gson set to null gives an empty list rather than null.
     */
    public List<SongHandle> getSongs() {
        return ContentItemsKt.toSongHandles(songInfos);
    }

    public static class Header implements Serializable {

        /**
         * Stays 0 when the reply has no "id".
         */
        @SerializedName("id")
        private long id;

        @SerializedName("title")
        private String title = "";

        @SerializedName("picture")
        private String picture = "";

        @SerializedName("company")
        private String company = "";

        @SerializedName("desc")
        private String desc = "";

        @SerializedName("singers")
        private List<Singer> singers = new ArrayList<>();

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }

        public String getCompany() {
            return company;
        }

        public String getDesc() {
            return desc;
        }

        public List<Singer> getSingers() {
            return singers;
        }
    }
}
