package com.tencent.blackkey.backend.frameworks.home.parsing.detail.album.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An album's detail as the server sends it; its header names the album.
 */
public class AlbumDetailGson implements Serializable {

    @SerializedName("header")
    public Header header = new Header();

    public static class Header implements Serializable {

        @SerializedName("id")
        private long id;

        public long getId() {
            return id;
        }
    }
}
