package com.tencent.blackkey.backend.frameworks.media.video.persistance.dao;

import android.database.Cursor;

import androidx.room.c_2;
import androidx.room.g_2;
import androidx.room.j_2;
import androidx.room.k_2;
import androidx.room.q.d_2;

import com.tencent.blackkey.backend.frameworks.media.video.SongItem;

import d.o.a.f_2;

import i.b.i_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public final class MvInfoDaoImpl extends AbstractMvInfoDao {
    private final g_2 __db;

    private final c_2 __insertionAdapterOfSongItem;

    private final androidx.room.b __deletionAdapterOfSongItem;

    private final androidx.room.b __updateAdapterOfSongItem;

    public MvInfoDaoImpl(final g_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfSongItem = new c_2<SongItem>(__db) {
            @Override
            public String c() {
                return "INSERT OR IGNORE INTO `MvInfo`(`key`,`id`,`type`,`vid`,`title`,`singers`,`switch`,`fileId`,`description`,`picture`,`status`,`duration`,`localPath`,`localQuality`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(final f_2 stmt, final SongItem value) {
                stmt.a(1, value.getUniqueKey());
                stmt.a(2, value.getSongId());
                stmt.a(3, com.tencent.blackkey.backend.frameworks.media.video.SongSourceCodec.toValue(value.getSource()));
                if (value.getTitle() == null) {
                    stmt.b(4);
                } else {
                    stmt.a(4, value.getTitle());
                }
                if (value.getAlbum() == null) {
                    stmt.b(5);
                } else {
                    stmt.a(5, value.getAlbum());
                }
                final String _tmp = SongItem.SingerJson.toJson(value.getSingers());
                if (_tmp == null) {
                    stmt.b(6);
                } else {
                    stmt.a(6, _tmp);
                }
                stmt.a(7, value.getQuality());
                if (value.getMediaId() == null) {
                    stmt.b(8);
                } else {
                    stmt.a(8, value.getMediaId());
                }
                if (value.getCover() == null) {
                    stmt.b(9);
                } else {
                    stmt.a(9, value.getCover());
                }
                if (value.getLyric() == null) {
                    stmt.b(10);
                } else {
                    stmt.a(10, value.getLyric());
                }
                stmt.a(11, com.tencent.blackkey.backend.frameworks.media.video.TrackStateMapper.toInt(value.getValidity()));
                stmt.a(12, value.getFileSize());
                final dordara.paradox.data.store.model.LocalFileInfo tmpLocalFile_ = value.getLocalFile();
                if (tmpLocalFile_ != null) {
                    if (tmpLocalFile_.getPath() == null) {
                        stmt.b(13);
                    } else {
                        stmt.a(13, tmpLocalFile_.getPath());
                    }
                    stmt.a(14, tmpLocalFile_.getQuality());
                } else {
                    stmt.b(13);
                    stmt.b(14);
                }
            }
        };
        this.__deletionAdapterOfSongItem = new androidx.room.b<SongItem>(__db) {
            @Override
            public String c() {
                return "DELETE FROM `MvInfo` WHERE `id` = ? AND `type` = ?";
            }

            @Override
            public void a(final f_2 stmt, final SongItem value) {
                stmt.a(1, value.getSongId());
                stmt.a(2, com.tencent.blackkey.backend.frameworks.media.video.SongSourceCodec.toValue(value.getSource()));
            }
        };
        this.__updateAdapterOfSongItem = new androidx.room.b<SongItem>(__db) {
            @Override
            public String c() {
                return "UPDATE OR IGNORE `MvInfo` SET `key` = ?,`id` = ?,`type` = ?,`vid` = ?,`title` = ?,`singers` = ?,`switch` = ?,`fileId` = ?,`description` = ?,`picture` = ?,`status` = ?,`duration` = ?,`localPath` = ?,`localQuality` = ? WHERE `id` = ? AND `type` = ?";
            }

            @Override
            public void a(final f_2 stmt, final SongItem value) {
                stmt.a(1, value.getUniqueKey());
                stmt.a(2, value.getSongId());
                stmt.a(3, com.tencent.blackkey.backend.frameworks.media.video.SongSourceCodec.toValue(value.getSource()));
                if (value.getTitle() == null) {
                    stmt.b(4);
                } else {
                    stmt.a(4, value.getTitle());
                }
                if (value.getAlbum() == null) {
                    stmt.b(5);
                } else {
                    stmt.a(5, value.getAlbum());
                }
                final String _tmp = SongItem.SingerJson.toJson(value.getSingers());
                if (_tmp == null) {
                    stmt.b(6);
                } else {
                    stmt.a(6, _tmp);
                }
                stmt.a(7, value.getQuality());
                if (value.getMediaId() == null) {
                    stmt.b(8);
                } else {
                    stmt.a(8, value.getMediaId());
                }
                if (value.getCover() == null) {
                    stmt.b(9);
                } else {
                    stmt.a(9, value.getCover());
                }
                if (value.getLyric() == null) {
                    stmt.b(10);
                } else {
                    stmt.a(10, value.getLyric());
                }
                stmt.a(11, com.tencent.blackkey.backend.frameworks.media.video.TrackStateMapper.toInt(value.getValidity()));
                stmt.a(12, value.getFileSize());
                final dordara.paradox.data.store.model.LocalFileInfo tmpLocalFile_ = value.getLocalFile();
                if (tmpLocalFile_ != null) {
                    if (tmpLocalFile_.getPath() == null) {
                        stmt.b(13);
                    } else {
                        stmt.a(13, tmpLocalFile_.getPath());
                    }
                    stmt.a(14, tmpLocalFile_.getQuality());
                } else {
                    stmt.b(13);
                    stmt.b(14);
                }
                stmt.a(15, value.getSongId());
                stmt.a(16, com.tencent.blackkey.backend.frameworks.media.video.SongSourceCodec.toValue(value.getSource()));
            }
        };
    }

    @Override
    public long[] insertAllGetIds(final Collection<SongItem> songItems) {
        __db.c();
        try {
            long[] _result = __insertionAdapterOfSongItem.a(songItems);
            __db.n();
            return _result;
        } finally {
            __db.f();
        }
    }

    @Override
    public void upsert(Collection<SongItem> songs) {
        __db.c();
        try {
            super.upsert(songs);
            __db.n();
        } finally {
            __db.f();
        }
    }

    @Override
    public int update(final SongItem songItem) {
        __db.c();
        try {
            int _total = 0;
            _total += __updateAdapterOfSongItem.a(songItem);
            __db.n();
            return _total;
        } finally {
            __db.f();
        }
    }

    @Override
    public long insert(final SongItem songItem) {
        __db.c();
        try {
            long _result = __insertionAdapterOfSongItem.a(songItem);
            __db.n();
            return _result;
        } finally {
            __db.f();
        }
    }

    @Override
    public void insertAll(final Collection<SongItem> songItems) {
        __db.c();
        try {
            __updateAdapterOfSongItem.a(songItems);
            __db.n();
        } finally {
            __db.f();
        }
    }

    @Override
    public void updateAll(final Collection<SongItem> songItems) {
        __db.c();
        try {
            __deletionAdapterOfSongItem.a(songItems);
            __db.n();
        } finally {
            __db.f();
        }
    }

    @Override
    public List<SongItem> getAll() {
        final String _sql = "SELECT * FROM MvInfo WHERE type = 0";
        final j_2 _statement = j_2.b(_sql, 0);
        final Cursor _cursor = __db.a(_statement);
        try {
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("key");
            final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("vid");
            final int _cursorIndexOfAlbum = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfSingers = _cursor.getColumnIndexOrThrow("singers");
            final int _cursorIndexOfValidity = _cursor.getColumnIndexOrThrow("switch");
            final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("fileId");
            final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfLyric = _cursor.getColumnIndexOrThrow("picture");
            final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfLocalUri = _cursor.getColumnIndexOrThrow("localPath");
            final int _cursorIndexOfValidity_1 = _cursor.getColumnIndexOrThrow("localQuality");
            final List<SongItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final dordara.paradox.data.store.model.LocalFileInfo _tmpLocalFile;
                if (_cursor.isNull(_cursorIndexOfLocalUri) && _cursor.isNull(_cursorIndexOfValidity_1)) {
                    _tmpLocalFile = null;
                } else {
                    final String _tmpValidity;
                    _tmpValidity = _cursor.getString(_cursorIndexOfLocalUri);
                    final int _tmpValidity_1;
                    _tmpValidity_1 = _cursor.getInt(_cursorIndexOfValidity_1);
                    _tmpLocalFile = new dordara.paradox.data.store.model.LocalFileInfo(_tmpValidity,_tmpValidity_1);
                }
                final SongItem _item = new SongItem();
                final long _tmpUniqueId;
                _tmpUniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
                _item.setUniqueId(_tmpUniqueId);
                final long _tmpSongId;
                _tmpSongId = _cursor.getLong(_cursorIndexOfSongId);
                _item.setSongId(_tmpSongId);
                final int _tmp = _cursor.getInt(_cursorIndexOfSource);
                _item.setSource(com.tencent.blackkey.backend.frameworks.media.video.SongSourceCodec.fromValue(_tmp));
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpAlbum;
                _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                _item.setAlbum(_tmpAlbum);
                final String _tmp_1 = _cursor.getString(_cursorIndexOfSingers);
                _item.setSingers(SongItem.SingerJson.fromJson(_tmp_1));
                final int _tmpQuality;
                _tmpQuality = _cursor.getInt(_cursorIndexOfValidity);
                _item.setQuality(_tmpQuality);
                final String _tmpMediaId;
                _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
                _item.setMediaId(_tmpMediaId);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
                _item.setCover(_tmpCover);
                final String _tmpLyric;
                _tmpLyric = _cursor.getString(_cursorIndexOfLyric);
                _item.setLyric(_tmpLyric);
                final int _tmp_2 = _cursor.getInt(_cursorIndexOfFileSize);
                _item.setValidity(com.tencent.blackkey.backend.frameworks.media.video.TrackStateMapper.fromInt(_tmp_2));
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfQuality);
                _item.setFileSize(_tmpFileSize);
                _item.setLocalFile(_tmpLocalFile);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public List<SongItem> getByKeys(final List<Long> keys) {
        final StringBuilder _stringBuilder = d_2.a();
        _stringBuilder.append("SELECT * FROM MvInfo WHERE `key` IN (");
        final int _inputSize = keys.size();
        d_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final j_2 _statement = j_2.b(_sql, _argCount);
        int _argIndex = 1;
        for (java.lang.Long _item : keys) {
            if (_item == null) {
                _statement.b(_argIndex);
            } else {
                _statement.a(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        final Cursor _cursor = __db.a(_statement);
        try {
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("key");
            final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("vid");
            final int _cursorIndexOfAlbum = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfSingers = _cursor.getColumnIndexOrThrow("singers");
            final int _cursorIndexOfValidity = _cursor.getColumnIndexOrThrow("switch");
            final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("fileId");
            final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfLyric = _cursor.getColumnIndexOrThrow("picture");
            final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfLocalUri = _cursor.getColumnIndexOrThrow("localPath");
            final int _cursorIndexOfValidity_1 = _cursor.getColumnIndexOrThrow("localQuality");
            final List<SongItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final dordara.paradox.data.store.model.LocalFileInfo _tmpLocalFile;
                if (_cursor.isNull(_cursorIndexOfLocalUri) && _cursor.isNull(_cursorIndexOfValidity_1)) {
                    _tmpLocalFile = null;
                } else {
                    final String _tmpValidity;
                    _tmpValidity = _cursor.getString(_cursorIndexOfLocalUri);
                    final int _tmpValidity_1;
                    _tmpValidity_1 = _cursor.getInt(_cursorIndexOfValidity_1);
                    _tmpLocalFile = new dordara.paradox.data.store.model.LocalFileInfo(_tmpValidity,_tmpValidity_1);
                }
                final SongItem _item_1 = new SongItem();
                final long _tmpUniqueId;
                _tmpUniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
                _item_1.setUniqueId(_tmpUniqueId);
                final long _tmpSongId;
                _tmpSongId = _cursor.getLong(_cursorIndexOfSongId);
                _item_1.setSongId(_tmpSongId);
                final int _tmp = _cursor.getInt(_cursorIndexOfSource);
                _item_1.setSource(com.tencent.blackkey.backend.frameworks.media.video.SongSourceCodec.fromValue(_tmp));
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item_1.setTitle(_tmpTitle);
                final String _tmpAlbum;
                _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                _item_1.setAlbum(_tmpAlbum);
                final String _tmp_1 = _cursor.getString(_cursorIndexOfSingers);
                _item_1.setSingers(SongItem.SingerJson.fromJson(_tmp_1));
                final int _tmpQuality;
                _tmpQuality = _cursor.getInt(_cursorIndexOfValidity);
                _item_1.setQuality(_tmpQuality);
                final String _tmpMediaId;
                _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
                _item_1.setMediaId(_tmpMediaId);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
                _item_1.setCover(_tmpCover);
                final String _tmpLyric;
                _tmpLyric = _cursor.getString(_cursorIndexOfLyric);
                _item_1.setLyric(_tmpLyric);
                final int _tmp_2 = _cursor.getInt(_cursorIndexOfFileSize);
                _item_1.setValidity(com.tencent.blackkey.backend.frameworks.media.video.TrackStateMapper.fromInt(_tmp_2));
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfQuality);
                _item_1.setFileSize(_tmpFileSize);
                _item_1.setLocalFile(_tmpLocalFile);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public i_2<List<SongItem>> observeLocal() {
        final String _sql = "SELECT * FROM MvInfo WHERE localPath <> ''";
        final j_2 _statement = j_2.b(_sql, 0);
        return k_2.a(__db, new String[]{}, new Callable<List<SongItem>>() {
            // The statement is released only when this callable is collected.
            @Override
            protected void finalize() {
                _statement.b();
            }

            @Override
            public List<SongItem> call() throws Exception {
                final Cursor _cursor = __db.a(_statement);
                try {
                    final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("key");
                    final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("vid");
                    final int _cursorIndexOfAlbum = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfSingers = _cursor.getColumnIndexOrThrow("singers");
                    final int _cursorIndexOfValidity = _cursor.getColumnIndexOrThrow("switch");
                    final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("fileId");
                    final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("description");
                    final int _cursorIndexOfLyric = _cursor.getColumnIndexOrThrow("picture");
                    final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfLocalUri = _cursor.getColumnIndexOrThrow("localPath");
                    final int _cursorIndexOfValidity_1 = _cursor.getColumnIndexOrThrow("localQuality");
                    final List<SongItem> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final dordara.paradox.data.store.model.LocalFileInfo _tmpLocalFile;
                        if (_cursor.isNull(_cursorIndexOfLocalUri) && _cursor.isNull(_cursorIndexOfValidity_1)) {
                            _tmpLocalFile = null;
                        } else {
                            final String _tmpValidity;
                            _tmpValidity = _cursor.getString(_cursorIndexOfLocalUri);
                            final int _tmpValidity_1;
                            _tmpValidity_1 = _cursor.getInt(_cursorIndexOfValidity_1);
                            _tmpLocalFile = new dordara.paradox.data.store.model.LocalFileInfo(_tmpValidity, _tmpValidity_1);
                        }
                        final SongItem _item = new SongItem();
                        final long _tmpUniqueId;
                        _tmpUniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
                        _item.setUniqueId(_tmpUniqueId);
                        final long _tmpSongId;
                        _tmpSongId = _cursor.getLong(_cursorIndexOfSongId);
                        _item.setSongId(_tmpSongId);
                        final int _tmp = _cursor.getInt(_cursorIndexOfSource);
                        _item.setSource(com.tencent.blackkey.backend.frameworks.media.video.SongSourceCodec.fromValue(_tmp));
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final String _tmpAlbum;
                        _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                        _item.setAlbum(_tmpAlbum);
                        final String _tmp_1 = _cursor.getString(_cursorIndexOfSingers);
                        _item.setSingers(SongItem.SingerJson.fromJson(_tmp_1));
                        final int _tmpQuality;
                        _tmpQuality = _cursor.getInt(_cursorIndexOfValidity);
                        _item.setQuality(_tmpQuality);
                        final String _tmpMediaId;
                        _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
                        _item.setMediaId(_tmpMediaId);
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        _item.setCover(_tmpCover);
                        final String _tmpLyric;
                        _tmpLyric = _cursor.getString(_cursorIndexOfLyric);
                        _item.setLyric(_tmpLyric);
                        final int _tmp_2 = _cursor.getInt(_cursorIndexOfFileSize);
                        _item.setValidity(com.tencent.blackkey.backend.frameworks.media.video.TrackStateMapper.fromInt(_tmp_2));
                        final long _tmpFileSize;
                        _tmpFileSize = _cursor.getLong(_cursorIndexOfQuality);
                        _item.setFileSize(_tmpFileSize);
                        _item.setLocalFile(_tmpLocalFile);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }
}
