/*
 * Reads title, artist and album from a local audio file and turns them into a MediaEntry.
 * parseFile gets its source from LocalAudioSource.create and probes the container type. It then
 * hands that same source and format to the shared static Id3Reader. readTags starts from SongTags
 * defaults and, when a field is still a default, fills it from the file path. Failures along the
 * way are logged, not thrown.
 */
package com.tencent.blackkey.media.id3;

import android.text.TextUtils;

import com.tencent.blackkey.common.utils.IoUtils;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.source.LocalAudioSource;
import com.tencent.qqmusic.id3.parser.AudioFormat;
import com.tencent.qqmusic.id3.parser.Id3Lib;
import com.tencent.qqmusic.id3.parser.Id3Reader;
import com.tencent.qqmusic.id3.parser.Id3Tag;
import com.tencent.qqmusic.id3.parser.source.DataSource;
import com.tencent.qqmusic.id3.parser.Id3Log;
import com.tencent.qqmusic.mediaplayer.AudioFormat.AudioType;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dordara.paradox.data.entity.MediaEntry;
import dordara.paradox.data.entity.NamedEntity;
import dordara.paradox.data.entity.PlaylistEntry;

@SuppressWarnings("WeakerAccess")
public class Id3Parser {

    private static final Id3Reader PARSER = new Id3Reader();

    static {
        String[] PLACEHOLDERS = SongTags.PlaceholderReplacer.PLACEHOLDERS;

        L.i("ID3ParserUtil", "[static initializer] id3lib");

        // Sends id3lib info and error logs to L, drops debug output, and suppresses errors whose
        // message contains "already".
        Id3Lib.setLogger(new Id3Log() {
            @Override
            public void i(String tag, String msg) {
                L.i(tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                // ignore
            }

            @Override
            public void e(String tag, String msg) {
                if (msg.contains("already")) {
                    return;
                }
                L.e(tag, msg);
            }

            @Override
            public void e(String tag, String msg, Throwable tr) {
                if (msg.contains("already")) {
                    return;
                }
                L.e(tag, msg, tr);
            }
        });
    }

    /**
     * Returns null for a null path or when creating the source throws; probing and tag reading
     * catch their own exceptions, so other paths yield a SongTags, possibly all defaults.
     */
    public static SongTags parseFile(String filePath) {
        SongTags songTags = null;
        if (filePath == null) {
            return null;
        }
        try {
            LocalAudioSource dataSource = LocalAudioSource.create(filePath);
            AudioFormat format = probeFormat(dataSource);
            songTags = readTags(format, dataSource, filePath);
        } catch (Exception e) {
            L.e("ID3ParserUtil", "[getID3(fileName)] failed!", e);
        }
        return songTags;
    }

    /**
     * Title becomes the entry name, album the name of a PlaylistEntry set as details, and artist
     * the only NamedEntity in the tag list. Returns null whenever parseFile does.
     */
    public static MediaEntry buildSongInfo(String filePath) {

        SongTags tags = parseFile(filePath);

        if (tags == null) {
            return null;
        }

        MediaEntry entry = new MediaEntry();

        entry.setName(tags.title);

        PlaylistEntry playlistEntry = new PlaylistEntry();
        playlistEntry.setName(tags.album);
        entry.setDetails(playlistEntry);

        NamedEntity namedEntity = new NamedEntity();
        namedEntity.setName(tags.artist);

        List<NamedEntity> entities = new ArrayList<>();
        entities.add(namedEntity);
        entry.setTags(entities);

        entry.uri = filePath;

        return entry;
    }

    /**
     * Each listed AudioType maps to the format of the same name and any other gives UNKNOWN. A
     * null type makes the switch throw NullPointerException, which probeFormat catches.
     */
    private static AudioFormat detectFormat(IDataSource dataSource) throws IOException {
        AudioType type = dataSource.getAudioType();
        switch (type) {
            case MP3:
                return AudioFormat.MP3;
            case M4A:
                return AudioFormat.M4A;
            case FLAC:
                return AudioFormat.FLAC;
            case APE:
                return AudioFormat.APE;
            case WAV:
                return AudioFormat.WAV;
            case WMA:
                return AudioFormat.WMA;
            case OGG:
                return AudioFormat.OGG;
        }
        return AudioFormat.UNKNOWN;
    }

    /**
     * The source is opened only for type detection and handed to IoUtils.close in finally, whether
     * detection succeeds or fails.
     */
    private static AudioFormat probeFormat(IDataSource dataSource) {
        try {
            dataSource.open();
            return detectFormat(dataSource);
        } catch (Exception e) {
            L.e("ID3ParserUtil", "parseFormat", e);
        } finally {
            IoUtils.close(dataSource);
        }
        return AudioFormat.UNKNOWN;
    }

    /**
     * Fields are set one at a time, so if reading throws partway the fields already set are kept.
     */
    private static SongTags readTags(AudioFormat format, DataSource fReader, String filePath) {
        SongTags songTagsTmp = new SongTags();
        try {
            Id3Tag tag = PARSER.readId3(format, fReader);
            songTagsTmp.setTitle(tag.getTitle());
            songTagsTmp.setAlbum(tag.getAlbum());
            songTagsTmp.setArtist(tag.getArtist());
        } catch (Exception e) {
            L.e("ID3ParserUtil", "[getID3(fileName)] failed!", e);
        }
        // 标签缺失时尝试根据文件路径补全
        try {
            if (needsFix(songTagsTmp)) {
                fixTags(filePath, songTagsTmp);
            }
        } catch (Exception e) {
            L.i("ID3ParserUtil", "[getID3] failed to fixID3!", e);
        }

        return songTagsTmp;
    }

    /**
     * True when any field still equals its default. The setters turn blank and placeholder values
     * into those defaults, which lets this check catch them.
     */
    public static boolean needsFix(SongTags tags) {
        return tags != null && ("".equals(tags.getTitle()) || "未知歌手".equals(tags.getArtist()) || "未知专辑".equals(tags.getAlbum()));
    }

    /**
     * 根据文件名中以 "-" 分隔的各段和所在目录补全缺失的标题、歌手、专辑。
     */
    private static void fixTags(String filePath, SongTags tag) {
        if (!TextUtils.isEmpty(filePath)) {
            // Guess missing tags from the file name.
            int artistIndex = 0, titleIndex = 2, albumIndex = -1;
            // Takes the text between the last '/' and the last '.'. A path with no '.' makes
            // substring throw; readTags catches it and the fallback title below is skipped.
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
            String[] info = TextUtils.split(fileName, "-");
            // Only names with two or four '-' parts are used;
            // /sdcard/KuwoMusic/music/Song-Singer.mp3 gives title Song and artist Singer.
            if (info != null && (info.length == 2 || info.length == 4)) {
                if (filePath.contains("KuwoMusic/music")) {
                    titleIndex = 0;
                    artistIndex = 1;
                } else if (filePath.contains("Baidu_music/download")) {
                    // A-B-C-D here gives artist A, album B and title C; with two parts, title
                    // index 2 is out of range, so only artist and album are filled.
                    albumIndex = 1;
                } else if (filePath.contains("kgmusic/download") || filePath.contains("ttpod/song") ||
                        filePath.contains("DUOMI/down")) {
                    titleIndex = 1;
                } else {
                    L.i("ID3ParserUtil", "[fixID3] unknown path: " + filePath);
                    titleIndex = -1;
                    artistIndex = -1;
                }

                // A field is overwritten only while it still holds its default, and the value
                // passes through the setter, so a segment such as unknown reverts to the default.
                if (titleIndex >= 0 && "".equals(tag.getTitle()) && titleIndex < info.length) {
                    tag.setTitle(info[titleIndex]);
                }
                if (artistIndex >= 0 && "未知歌手".equals(tag.getArtist()) && artistIndex < info.length) {
                    tag.setArtist(info[artistIndex]);
                }
                if (albumIndex >= 0 && albumIndex < info.length && "未知专辑".equals(tag.getAlbum())) {
                    tag.setAlbum(info[albumIndex]);
                }
            }
        }
        // 标题仍为空时直接用文件名作为标题
        try {
            if (tag != null && tag.isTitleEmpty()) {
                tag.setTitle(filePath.substring(filePath.lastIndexOf('/') + 1, filePath.lastIndexOf('.')));
            }
        } catch (Exception e) {
            L.e("id3 set default title", e);
        }
    }
}
