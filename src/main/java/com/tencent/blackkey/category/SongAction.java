/*
 * Song actions, namely Play, Fav, Share and Download, plus Unknown.
 */
package com.tencent.blackkey.category;

public enum SongAction {

    Unknown,

    Play,

    Fav,

    Share,

    Download
}
