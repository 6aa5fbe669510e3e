/*
 * Reads title, artist and album tags from local audio files or content URIs and turns them into
 * ID3 objects or MediaEntry records. Each read goes through parseFormat, which opens a data source
 * only to learn its audio type and then closes it, and then through parseID3, which reads the tags
 * with the one shared static Id3Reader. When a title, artist or album still holds its fixed empty
 * or placeholder value, it is filled from the file name, using the layouts tied to known download
 * directories. Helpers also sort text by its first letter, or by the first letter of its pinyin.
 */
package com.tencent.blackkey.backend.local.id3;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.blackkey.backend.local.FileStreamDataSource;
import com.tencent.blackkey.backend.local.WrappedInputStreamDataSource;
import com.tencent.blackkey.common.utils.ClosableUtils;
import com.tencent.blackkey.component.logger.L;
import com.tencent.qqmusic.id3.parser.AudioFormat;
import com.tencent.qqmusic.id3.parser.Id3Reader;
import com.tencent.qqmusic.component.id3parser.LogUtil;
import com.tencent.qqmusic.id3.parser.Id3Tag;
import com.tencent.qqmusic.component.id3parser.encode.HanziToPinyin;
import com.tencent.qqmusic.component.id3parser.sourcereader.IAudioStream;
import com.tencent.qqmusic.component.log.Logger;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import dordara.paradox.data.entity.MediaEntry;
import dordara.paradox.data.entity.NamedEntity;
import dordara.paradox.data.entity.PlaylistEntry;

public class ID3ParserUtil {

    private static final String TAG = "ID3ParserUtil";

    /**
     * Path fragments that fixID3 looks for anywhere in the full file name to choose how the
     * dash-separated parts of the base name map to title, artist and album.
     */
    private static final String KUWO_DIR = "KuwoMusic/music";
    private static final String NETEASE_DIR = "netease/cloudmusic/Music";
    private static final String BAIDU_DIR = "Baidu_music/download";
    private static final String KUGOU_DIR = "kgmusic/download";
    private static final String TT_DIR = "ttpod/song";
    private static final String DUOMI_DIR = "DUOMI/down";

    /**
     * Words tested as plain substrings by hasID3SpecialWord.
     */
    private static final String[] ID3_SPECIAL_WORDS = ID3.ErrorDataProcessor.ERROR_DATA;

    /**
     * One parser shared by every parseID3 call, created once in the static initializer below.
     */
    private static final Id3Reader sId3Parser;

    static {
        sId3Parser = new Id3Reader();

        L.i(TAG, "[static initializer] id3lib");

        // Sends the id3 parser library's logging to L. Error messages that contain "already" are
        // dropped, info messages are forwarded, and debug messages are discarded.
        LogUtil.setLogProxy(new Logger.LogProxy() {
            @Override
            public void e(String tag, String msg) {
                if (msg.contains("already")) {
                    return;
                }
                L.e(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                L.i(tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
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
     * Only fields that still hold their fixed values are replaced: an empty title, or the fixed
     * artist and album strings that needFixID3 also checks. For example,
     * ".../kgmusic/download/Singer-Song.mp3" splits into ["Singer","Song"], giving artist "Singer"
     * and title "Song".
     */
    private static void fixID3(String fileName, ID3 id3) {
        if (!TextUtils.isEmpty(fileName)) {
            final int start = fileName.lastIndexOf("/");
            final int end = fileName.lastIndexOf(".");
            // Takes the base name between the last slash and the last dot. A name with no dot, or
            // with a dot only before the last slash, makes substring throw, and parseID3 catches
            // that.
            String name = fileName.substring(start + 1, end);
            String[] split = TextUtils.split(name, "-");
            // Only two or four parts are used. The mapping whose title index is 2 can only apply
            // with four parts: "A-B-C-D" gives artist A, album B and title C, because the bound
            // checks below skip any index past the end of split.
            if (split != null && (split.length == 2 || split.length == 4)) {
                int title = -1, artist = -1, album = -1;
                if (fileName.contains(KUWO_DIR)) {
                    title = 0;
                    artist = 1;
                } else if (fileName.contains(BAIDU_DIR)) {
                    title = 2;
                    artist = 0;
                    album = 1;
                } else if (fileName.contains(KUGOU_DIR) || fileName.contains(TT_DIR) || fileName.contains(DUOMI_DIR)) {
                    title = 1;
                    artist = 0;
                } else {
                    L.i(TAG, "[fixID3] unknown path: " + fileName);
                }
                if (title >= 0 && "".equals(id3.getTitle()) && title < split.length)
                    id3.setTitle(split[title]);
                if (artist >= 0 && "未知歌手".equals(id3.getArtist()) && artist < split.length)
                    id3.setArtist(split[artist]);
                if (album >= 0 && album < split.length && "未知专辑".equals(id3.getAlbum()))
                    id3.setAlbum(split[album]);
            }
        }

        // Runs even when no directory matched, so a title the ID3 object reports as default
        // becomes the file's base name.
        try {
            if (id3 != null && id3.isDefaultTitle()) {
                id3.setTitle(fileName.substring(fileName.lastIndexOf('/') + 1, fileName.lastIndexOf('.')));
            }
        } catch (Exception e) {
            L.e("id3 set default title", e);
        }
    }

    /**
     * Returns the first non-blank character upper-cased when it is an ASCII letter, and "#"
     * otherwise, including for null or blank input. For example, "  abc" gives "A" and "1x" gives
     * "#".
     */
    public static String getAlpha(String sourceStr) {
        if (sourceStr == null) {
            return "#";
        }
        if (sourceStr.trim().length() == 0) {
            return "#";
        }
        String head = sourceStr.trim().substring(0, 1);
        char firstCh = head.charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(firstCh + "").matches()) {
            return (firstCh + "").toUpperCase();
        } else {
            return "#";
        }
    }

    /**
     * Returns the display name from the first row of the query. It returns null when there is no
     * row or when the query throws.
     */
    private static String getContentDispName(Context context, Uri uri) {

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "textContext:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Maps the source's audio type to the parser's format, with every unlisted type mapped to
     * UNKNOWN. The source must already be open, which parseFormat ensures.
     */
    private static AudioFormat getFormat(IDataSource dataSource) throws IOException {
        switch (dataSource.getAudioType()) {
            case MP3:
                return AudioFormat.MP3;
            case APE:
                return AudioFormat.APE;
            case WAV:
                return AudioFormat.WAV;
            case WMA:
                return AudioFormat.WMA;
            case OGG:
                return AudioFormat.OGG;
            case FLAC:
                return AudioFormat.FLAC;
            case M4A:
                return AudioFormat.M4A;
            default:
                return AudioFormat.UNKNOWN;
        }
    }

    /**
     * Returns null only for a null name or when building the file source throws. Once the source
     * exists, parseFormat and parseID3 catch their own failures and still return a result.
     */
    @Nullable
    public static ID3 getID3(String fileName) {
        if (fileName == null) {
            return null;
        }
        ID3 id3 = null;
        try {
            FileStreamDataSource fileStreamIDataSource = FileStreamDataSource.build(fileName);
            AudioFormat format = parseFormat(fileStreamIDataSource);
            id3 = parseID3(format, fileStreamIDataSource, fileName);

        } catch (Exception e) {
            L.e(TAG, "[getID3(fileName)] failed!", e);
        }
        return id3;
    }

    /**
     * Maps the tags onto a media entry: title as the name, the album wrapped as its details, and
     * the single artist as its only tag. The file name becomes the entry's URI.
     */
    public static MediaEntry getMediaInfo(String fileName) {
        ID3 id3 = getID3(fileName);
        if (id3 == null) {
            return null;
        }
        MediaEntry mediaInfo = new MediaEntry();
        mediaInfo.setName(id3.title);
        PlaylistEntry album = new PlaylistEntry();
        album.setName(id3.album);
        mediaInfo.setDetails(album);
        NamedEntity artist = new NamedEntity();
        artist.setName(id3.artist);
        List<NamedEntity> artistList = new ArrayList<>();
        artistList.add(artist);
        mediaInfo.setTags(artistList);
        mediaInfo.setUri(fileName);
        return mediaInfo;
    }

    /**
     * Returns the DATA column of the first row, or an empty string when there is no row or no such
     * column. Query exceptions are not caught here, so they reach the caller.
     */
    private static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index >= 0) {
                    return cursor.getString(column_index);
                }
            }
            return "";
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * songName must not be null. It returns true as soon as any listed word appears inside it.
     */
    public static boolean hasID3SpecialWord(String songName) {
        for (String word : ID3_SPECIAL_WORDS) {
            if (songName.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the pinyin of the text does not start with an ASCII letter, which is
     * exactly when getAlpha returns "#".
     */
    public static boolean isNeedParser(String text) {
        String pinyin = HanziToPinyin.getPinYin(text);
        String alpha = getAlpha(pinyin);
        return (alpha.compareToIgnoreCase("#") == 0);
    }

    /**
     * A null id3 gives false. Otherwise any one of the three fixed values is enough to trigger
     * fixID3.
     */
    public static boolean needFixID3(ID3 id3) {
        return id3 != null && ("".equals(id3.getTitle()) || "未知歌手".equals(id3.getArtist()) || "未知专辑".equals(
                id3.getAlbum()));
    }

    /**
     * Opens the source only to read its audio type and closes it again before parseID3 uses the
     * same source; any failure gives AudioFormat.UNKNOWN.
     */
    private static AudioFormat parseFormat(IDataSource dataSource) {
        try {
            dataSource.open();
            return getFormat(dataSource);
        } catch (Exception e) {
            L.e(TAG, "parseFormat", e);
        } finally {
            ClosableUtils.safeClose(dataSource);
        }
        return AudioFormat.UNKNOWN;
    }

    /**
     * Always returns a new ID3. If the tag read fails, its fields keep whatever the constructor
     * set, and the file-name fix still runs. fileName is used only for that fix.
     */
    private static ID3 parseID3(AudioFormat format, IAudioStream stream, String fileName) {
        ID3 id3 = new ID3();
        try {
            final Id3Tag metaData = ID3ParserUtil.sId3Parser.readId3(format, stream);
            id3.setTitle(metaData.getTitle());
            id3.setAlbum(metaData.getAlbum());
            id3.setArtist(metaData.getArtist());

        } catch (Exception e) {
            L.e(TAG, "[getID3(fileName)] failed!", e);
        }
        try {
            if (needFixID3(id3)) {
                fixID3(fileName, id3);
            }
        } catch (Exception e) {
            L.i(TAG, "[getID3] failed to fixID3!", e);
        }
        return id3;
    }

    @Nullable
    public static ID3 getID3(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        final String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            return getID3(uri.getPath());

        } else if ("content".equals(scheme)) {
            // The resolved path, or the URI's own path when none is found, is used only as the
            // name for the title, artist and album fix. The audio bytes come from the resolver
            // stream.
            String path = getRealPathFromURI(context, uri);
            if (TextUtils.isEmpty(path)) path = uri.getPath();

            final ContentResolver resolver = context.getContentResolver();
            ID3 id3 = null;
            try {
                // The factory opens the content URI through the resolver each time it is called,
                // so the source can be opened again in parseID3 after parseFormat has closed it.
                WrappedInputStreamDataSource wrappedInputStreamIDataSource = new WrappedInputStreamDataSource(new WrappedInputStreamDataSource.InputStreamFactory() {
                    @Override
                    public InputStream createNewInputStream() throws IOException {
                        return resolver.openInputStream(uri);
                    }
                });
                AudioFormat format = parseFormat(wrappedInputStreamIDataSource);
                id3 = parseID3(format, wrappedInputStreamIDataSource, path);

            } catch (Exception e) {
                L.e(TAG, "[getID3(uri)] failed!", e);
            }
            return id3;

        } else {
            return getID3(uri.getPath());
        }
    }
}
