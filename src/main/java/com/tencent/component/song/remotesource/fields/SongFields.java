/*
 * Constants for the top-level keys of a song record; SongInfoGson implements this interface so its
 * @SerializedName annotations can use the names unqualified. Each is a compile-time String
 * constant, as annotation values require.
 */
package com.tencent.component.song.remotesource.fields;

public interface SongFields {
    String ID = "id";

    String MID = "mid";

    String TYPE = "type";

    String NAME = "name";

    String TITLE = "title";

    String SUBTITILE = "subtitle";

    String ALBUM = "album";

    String MV = "mv";

    String TJ_REPORT = "tj_report";

    String SINGER = "singer";

    String URL = "url";

    /**
     * 音频文件信息。字段定义见 {@link SongFileFields}
     */
    String FILE = "file";

    String PAY = "pay";

    String STATUS = "status";

    String TIME_PUBLIC = "time_public";

    String GENRE = "genre";

    String TRACE = "trace";

    String INTERVAL = "interval";

    String LANGUAGE = "language";

    String FNOTE = "fnote";

    String VERSION = "version";

    String DATA_TYPE = "data_type";

    String IS_ONLY = "isonly";

    String KSONG = "ksong";

    String VOLUME = "volume";

    /**
     * Differs from SUBTITILE only by letter case; Gson matches keys case-sensitively, so
     * "subTitle" and "subtitle" fill separate fields.
     */
    String SMART_LABEL = "subTitle";

    String ACTION = "action";

    String INDEX_ALBUM = "index_album";

    String INDEX_CD = "index_cd";

    String MODIFY_STAMP = "modify_stamp";

    String PINGPONG = "pingpong";

    String FAV_COUNT = "favcount";

}
