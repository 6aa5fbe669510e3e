package com.tencent.blackkey.backend.frameworks.media.video.persistance;

import androidx.room.e_2;
import androidx.room.i_2;

import com.tencent.blackkey.backend.frameworks.media.video.persistance.dao.AbstractMvInfoDao;
import com.tencent.blackkey.backend.frameworks.media.video.persistance.dao.MvInfoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Database with two tables, MvInfo and MvList, whose schema is checked against the expected
 * columns when opened.
 */
public final class MvDatabase_Impl
		extends MvDatabase {
	/**
	 * volatile lets the unlocked read in mvDao() see a fully built instance.
	 */
	private volatile AbstractMvInfoDao mvDao;

	@Override
	public AbstractMvInfoDao mvDao() {
		// Double-checked: the second null test, made under the lock, keeps a single instance when
		// two threads race past the first.
		if (mvDao != null) return mvDao;
		synchronized (this) {
			if (mvDao == null) mvDao = new MvInfoDaoImpl(this);
			return mvDao;
		}
	}

	@Override
	protected d.o.a.c_2 a(androidx.room.a config) {
		i_2 _openCallback = new i_2(config, new i_2.a(1) {
			@Override
			public void a(d.o.a.b _db) {
				// MvInfo is keyed by (id, type). Only localPath and localQuality may be NULL.
				_db.c("CREATE TABLE IF NOT EXISTS `MvInfo` (`key` INTEGER NOT NULL, `id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `vid` TEXT NOT NULL, `title` TEXT NOT NULL, `singers` TEXT NOT NULL, `switch` INTEGER NOT NULL, `fileId` TEXT NOT NULL, `description` TEXT NOT NULL, `picture` TEXT NOT NULL, `status` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `localPath` TEXT, `localQuality` INTEGER, PRIMARY KEY(`id`, `type`))");
				// The five-column key allows one row per uin, list id and type, and MV id and
				// type. A duplicate replaces or conflicts, never adds.
				_db.c("CREATE TABLE IF NOT EXISTS `MvList` (`uin` TEXT NOT NULL, `id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `mvId` INTEGER NOT NULL, `mvType` INTEGER NOT NULL, `order` INTEGER NOT NULL, `status` INTEGER NOT NULL, `modifyStatus` INTEGER NOT NULL, PRIMARY KEY(`uin`, `id`, `type`, `mvId`, `mvType`))");
				_db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// This hash must match the first hash passed to the open callback below.
				_db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8e136449882bed2adfab29c591599901\")");
			}

			@Override
			public void b(d.o.a.b _db) {
				// Drops both tables, discarding all stored MV data.
				_db.c("DROP TABLE IF EXISTS `MvInfo`");
				_db.c("DROP TABLE IF EXISTS `MvList`");
			}

			@Override
			protected void c(d.o.a.b _db) {
				if (h != null)
					for (int _i = 0, _size = h.size(); _i < _size; _i++)
						h.get(_i).a(_db);
			}

			@Override
			public void d(d.o.a.b _db) {
				a_4 = _db;
				MvDatabase_Impl.this.a(_db);
				if (h != null)
					for (int _i = 0, _size = h.size(); _i < _size; _i++)
						h.get(_i).b(_db);
			}

			@Override
			protected void h(d.o.a.b _db) {
				// The expected columns must mirror the CREATE statement exactly. The last number
				// is the column's position in the PRIMARY KEY: id is 1, type is 2, and 0 means not
				// in the key.
				HashMap<String, androidx.room.q.e_2.a> _columnsMvInfo = new HashMap<String, androidx.room.q.e_2.a>(14);
				_columnsMvInfo.put("key", new androidx.room.q.e_2.a("key", "INTEGER", true, 0));
				_columnsMvInfo.put("id", new androidx.room.q.e_2.a("id", "INTEGER", true, 1));
				_columnsMvInfo.put("type", new androidx.room.q.e_2.a("type", "INTEGER", true, 2));
				_columnsMvInfo.put("vid", new androidx.room.q.e_2.a("vid", "TEXT", true, 0));
				_columnsMvInfo.put("title", new androidx.room.q.e_2.a("title", "TEXT", true, 0));
				_columnsMvInfo.put("singers", new androidx.room.q.e_2.a("singers", "TEXT", true, 0));
				_columnsMvInfo.put("switch", new androidx.room.q.e_2.a("switch", "INTEGER", true, 0));
				_columnsMvInfo.put("fileId", new androidx.room.q.e_2.a("fileId", "TEXT", true, 0));
				_columnsMvInfo.put("description", new androidx.room.q.e_2.a("description", "TEXT", true, 0));
				_columnsMvInfo.put("picture", new androidx.room.q.e_2.a("picture", "TEXT", true, 0));
				_columnsMvInfo.put("status", new androidx.room.q.e_2.a("status", "INTEGER", true, 0));
				_columnsMvInfo.put("duration", new androidx.room.q.e_2.a("duration", "INTEGER", true, 0));
				_columnsMvInfo.put("localPath", new androidx.room.q.e_2.a("localPath", "TEXT", false, 0));
				_columnsMvInfo.put("localQuality", new androidx.room.q.e_2.a("localQuality", "INTEGER", false, 0));
				HashSet<androidx.room.q.e_2.b> _foreignKeysMvInfo = new HashSet<androidx.room.q.e_2.b>(0);
				HashSet<androidx.room.q.e_2.d_2> _indicesMvInfo = new HashSet<androidx.room.q.e_2.d_2>(0);
				androidx.room.q.e_2 _infoMvInfo = new androidx.room.q.e_2("MvInfo", _columnsMvInfo, _foreignKeysMvInfo, _indicesMvInfo);
				androidx.room.q.e_2 _existingMvInfo = androidx.room.q.e_2.a(_db, "MvInfo");
				// Any difference in columns, types, nullability or key order throws. A column
				// change must therefore be made in both the CREATE statement and this map.
				if (!_infoMvInfo.equals(_existingMvInfo)) {
					throw new IllegalStateException("Migration didn't properly handle MvInfo(com.tencent.blackkey.backend.frameworks.media.video.MvInfo).\n"
							+ " Expected:\n" + _infoMvInfo + "\n"
							+ " Found:\n" + _existingMvInfo);
				}
				HashMap<String, androidx.room.q.e_2.a> _columnsMvList = new HashMap<String, androidx.room.q.e_2.a>(8);
				// Key positions 1 to 5 follow the PRIMARY KEY order (uin, id, type, mvId, mvType).
				_columnsMvList.put("uin", new androidx.room.q.e_2.a("uin", "TEXT", true, 1));
				_columnsMvList.put("id", new androidx.room.q.e_2.a("id", "INTEGER", true, 2));
				_columnsMvList.put("type", new androidx.room.q.e_2.a("type", "INTEGER", true, 3));
				_columnsMvList.put("mvId", new androidx.room.q.e_2.a("mvId", "INTEGER", true, 4));
				_columnsMvList.put("mvType", new androidx.room.q.e_2.a("mvType", "INTEGER", true, 5));
				_columnsMvList.put("order", new androidx.room.q.e_2.a("order", "INTEGER", true, 0));
				_columnsMvList.put("status", new androidx.room.q.e_2.a("status", "INTEGER", true, 0));
				_columnsMvList.put("modifyStatus", new androidx.room.q.e_2.a("modifyStatus", "INTEGER", true, 0));
				HashSet<androidx.room.q.e_2.b> _foreignKeysMvList = new HashSet<androidx.room.q.e_2.b>(0);
				HashSet<androidx.room.q.e_2.d_2> _indicesMvList = new HashSet<androidx.room.q.e_2.d_2>(0);
				androidx.room.q.e_2 _infoMvList = new androidx.room.q.e_2("MvList", _columnsMvList, _foreignKeysMvList, _indicesMvList);
				androidx.room.q.e_2 _existingMvList = androidx.room.q.e_2.a(_db, "MvList");
				if (!_infoMvList.equals(_existingMvList)) {
					throw new IllegalStateException("Migration didn't properly handle MvList(com.tencent.blackkey.backend.frameworks.media.video.persistance.MvList).\n"
							+ " Expected:\n" + _infoMvList + "\n"
							+ " Found:\n" + _existingMvList);
				}
			}
		}, "8e136449882bed2adfab29c591599901", "ef67e8a72e6e24a66e5ccb687ba7d0b6");
		d.o.a.c_2.b.a _sqliteConfigBuilder = d.o.a.c_2.b.a(config.b);
		_sqliteConfigBuilder.a(config.c);
		_sqliteConfigBuilder.a(_openCallback);
		d.o.a.c_2.b _sqliteConfig = _sqliteConfigBuilder.a();
		return config.a.a(_sqliteConfig);
	}

	@Override
	protected e_2 e() {
		// Names the same two tables created above.
		return new e_2(this, "MvInfo", "MvList");
	}
}
