/*
 * Holds a song's title, artist and album. Each setter runs its value through two filters in order:
 * numeric HTML entities are decoded, then blank or placeholder text is replaced by the field's
 * default. The defaults are empty for title, 未知歌手 for artist and 未知专辑 for album. Because the
 * defaults are also the initial values, callers can detect a missing tag by comparing with them.
 */
package com.tencent.blackkey.media.id3;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 歌曲标签：标题、歌手、专辑
 */
@SuppressWarnings({"unused"})
public class SongTags {

    protected String title = "";
    protected String artist = "未知歌手";
    protected String album = "未知专辑";

    private static final TextProcessor[] TITLE_FILTERS = {
            new HtmlEntityCleaner(),
            new PlaceholderReplacer("")
    };
    private static final TextProcessor[] ALBUM_FILTERS = {
            new HtmlEntityCleaner(),
            new PlaceholderReplacer("未知专辑")
    };
    private static final TextProcessor[] ARTIST_FILTERS = {
            new HtmlEntityCleaner(),
            new PlaceholderReplacer("未知歌手")
    };

    private static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    // Getters turn a null field into an empty string; the setters never store null, since null
    // input is replaced by the default.
    public String getAlbum() {
        return album == null ? "" : album;
    }

    public String getArtist() {
        return artist == null ? "" : artist;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when all three stored strings match exactly, case included.
        if (obj == null || !(obj instanceof SongTags)) {
            return false;
        }
        SongTags toCheck = (SongTags) obj;
        return title.equals(toCheck.title) && album.equals(toCheck.album) && artist.equals(toCheck.artist);
    }

    @Override
    public String toString() {
        return String.format("[title=%s, album=%s, artist=%s]", title, album, artist);
    }

    public void setAlbum(String album) {
        if (TextUtils.isEmpty(album)) {
            album = "未知专辑";
        }
        for (TextProcessor processor : ALBUM_FILTERS) {
            album = processor.process(album);
        }
        this.album = album;
    }

    public void setArtist(String artist) {
        for (TextProcessor processor : ARTIST_FILTERS) {
            artist = processor.process(artist);
        }
        this.artist = artist;
    }

    public void setTitle(String title) {
        for (TextProcessor processor : TITLE_FILTERS) {
            title = processor.process(title);
        }
        this.title = title;
    }

    // Checks the raw field against the empty string, so it is false for a null title even though
    // getTitle would return an empty string.
    public boolean isTitleEmpty() {
        return "".equals(title);
    }

    interface TextProcessor {

        /**
         * Processes a tag value.
         *
         * @param string the text from the tag parser
         * @return the processed text.
         */
        String process(String string);
    }

    /**
     * Replaces blank values and known placeholders with a default value.
     */
    public static class PlaceholderReplacer implements TextProcessor {

        /**
         * Matches are exact and case-sensitive: <unknown> is replaced but Unknown is kept. Blank
         * text, including whitespace only, also counts.
         */
        public final static String[] PLACEHOLDERS = new String[] {
                "unknown",
                "<unknown>",
                "<undefined>",
                "track_name"
        };

        private final String placeholder;

        PlaceholderReplacer(String placeholder) {
            this.placeholder = placeholder;
        }

        private boolean isPlaceholder(String src) {
            if (SongTags.isBlank(src)) {
                return true;
            }
            for (String str : PLACEHOLDERS) {
                if (str.equals(src)) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public String process(String string) {
            return isPlaceholder(string) ? placeholder : string;
        }
    }

    /**
     * Decodes text that contains numeric HTML entities.
     */
    private static class HtmlEntityCleaner implements TextProcessor {

        private static final Pattern HTML_ENTITY_PATTERN = Pattern.compile("&#[0-9]+;");

        @Override
        public String process(String src) {
            // Blank and null input is returned unchanged so the placeholder filter that runs next
            // can replace it.
            if (SongTags.isBlank(src)) {
                return src;
            }
            try {
                Matcher matcher = HTML_ENTITY_PATTERN.matcher(src);
                // Html.fromHtml runs only when a numeric entity is present, turning Rock &#38;
                // Roll into Rock & Roll; other text is returned untouched. Any failure is logged
                // and the original text kept.
                if (matcher.find()) {
                    return Html.fromHtml(src).toString();
                } else {
                    return src;
                }
            } catch (Throwable t) {
                Log.e("ID3", "process src=" + src, t);
                return src;
            }
        }
    }
}
