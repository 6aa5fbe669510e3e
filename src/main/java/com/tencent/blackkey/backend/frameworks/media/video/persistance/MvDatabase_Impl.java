/*
 * Room database implementation for the MvInfo and MvList tables. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates and drops both tables and forwards create and open events
 * to registered callbacks. After a migration, the delegate checks that each live table matches the
 * expected columns. The helper is then built by the factory in the configuration. The DAO is
 * created lazily, once, and shared; the invalidation tracker watches both tables so observers
 * learn of changes.
 */
package com.tencent.blackkey.backend.frameworks.media.video.persistance;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import com.tencent.blackkey.backend.frameworks.media.video.persistance.dao.AbstractMvInfoDao;
import com.tencent.blackkey.backend.frameworks.media.video.persistance.dao.MvInfoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public final class MvDatabase_Impl
		extends MvDatabase {
	/**
	 * volatile lets the unlocked read in mvInfoDao() see a fully built instance.
	 */
	private volatile AbstractMvInfoDao mvDao;

	/**
	 * Double-checked locking: the fast path returns the cached DAO without taking the lock. The
	 * second null check, inside synchronized, stops two racing threads from each building a DAO.
	 */
	@Override
	public AbstractMvInfoDao mvInfoDao() {
		if (mvDao != null) return mvDao;
		synchronized (this) {
			if (mvDao == null) mvDao = new MvInfoDaoImpl(this);
			return mvDao;
		}
	}

	@Override
	protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
		// Delegate(1) declares schema version 1; the two strings after the delegate are the
		// identity and legacy hashes that RoomOpenHelper checks against the hash stored in the
		// database.
		RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
			@Override
			public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
				// MvInfo is keyed on (id, type); key is a NOT NULL column outside the primary key,
				// and localPath and localQuality are the only nullable columns.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `MvInfo` (`key` INTEGER NOT NULL, `id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `vid` TEXT NOT NULL, `title` TEXT NOT NULL, `singers` TEXT NOT NULL, `switch` INTEGER NOT NULL, `fileId` TEXT NOT NULL, `description` TEXT NOT NULL, `picture` TEXT NOT NULL, `status` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `localPath` TEXT, `localQuality` INTEGER, PRIMARY KEY(`id`, `type`))");
				// MvList uses a five-column composite primary key; backtick quoting lets a column
				// named order, which is an SQL keyword, be declared.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `MvList` (`uin` TEXT NOT NULL, `id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `mvId` INTEGER NOT NULL, `mvType` INTEGER NOT NULL, `order` INTEGER NOT NULL, `status` INTEGER NOT NULL, `modifyStatus` INTEGER NOT NULL, PRIMARY KEY(`uin`, `id`, `type`, `mvId`, `mvType`))");
				// The schema hash is kept in one row with id 42, and INSERT OR REPLACE keeps it to
				// that single row on each create.
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8e136449882bed2adfab29c591599901\")");
			}

			@Override
			public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
				// Only the two entity tables are dropped; room_master_table is left in place.
				_db.execSQL("DROP TABLE IF EXISTS `MvInfo`");
				_db.execSQL("DROP TABLE IF EXISTS `MvList`");
			}

			@Override
			protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
				// mCallbacks is checked for null before the loop, and the list size is read once
				// at the start.
				if (mCallbacks != null)
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++)
						mCallbacks.get(_i).onCreate(_db);
			}

			@Override
			public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
				// mDatabase is assigned before the invalidation tracker starts and before
				// callbacks run, so all of them see the opened database.
				mDatabase = _db;
				MvDatabase_Impl.this.internalInitInvalidationTracker(_db);
				if (mCallbacks != null)
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++)
						mCallbacks.get(_i).onOpen(_db);
			}

			@Override
			protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase _db) {
				// Each Column takes name, SQL type, not-null flag and primary-key position, where
				// 0 means outside the key; MvInfo's key is therefore id at 1, then type at 2.
				HashMap<String, androidx.room.util.TableInfo.Column> _columnsMvInfo = new HashMap<String, androidx.room.util.TableInfo.Column>(14);
				_columnsMvInfo.put("key", new androidx.room.util.TableInfo.Column("key", "INTEGER", true, 0));
				_columnsMvInfo.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
				_columnsMvInfo.put("type", new androidx.room.util.TableInfo.Column("type", "INTEGER", true, 2));
				_columnsMvInfo.put("vid", new androidx.room.util.TableInfo.Column("vid", "TEXT", true, 0));
				_columnsMvInfo.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", true, 0));
				_columnsMvInfo.put("singers", new androidx.room.util.TableInfo.Column("singers", "TEXT", true, 0));
				_columnsMvInfo.put("switch", new androidx.room.util.TableInfo.Column("switch", "INTEGER", true, 0));
				_columnsMvInfo.put("fileId", new androidx.room.util.TableInfo.Column("fileId", "TEXT", true, 0));
				_columnsMvInfo.put("description", new androidx.room.util.TableInfo.Column("description", "TEXT", true, 0));
				_columnsMvInfo.put("picture", new androidx.room.util.TableInfo.Column("picture", "TEXT", true, 0));
				_columnsMvInfo.put("status", new androidx.room.util.TableInfo.Column("status", "INTEGER", true, 0));
				_columnsMvInfo.put("duration", new androidx.room.util.TableInfo.Column("duration", "INTEGER", true, 0));
				_columnsMvInfo.put("localPath", new androidx.room.util.TableInfo.Column("localPath", "TEXT", false, 0));
				_columnsMvInfo.put("localQuality", new androidx.room.util.TableInfo.Column("localQuality", "INTEGER", false, 0));
				// The expected schema has no foreign keys or indices, so an extra index on the
				// live table makes the comparison fail.
				HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMvInfo = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
				HashSet<androidx.room.util.TableInfo.Index> _indicesMvInfo = new HashSet<androidx.room.util.TableInfo.Index>(0);
				androidx.room.util.TableInfo _infoMvInfo = new androidx.room.util.TableInfo("MvInfo", _columnsMvInfo, _foreignKeysMvInfo, _indicesMvInfo);
				// TableInfo.read inspects the live table; any difference throws
				// IllegalStateException with both schemas in the message, which stops the open.
				androidx.room.util.TableInfo _existingMvInfo = androidx.room.util.TableInfo.read(_db, "MvInfo");
				if (!_infoMvInfo.equals(_existingMvInfo)) {
					throw new IllegalStateException("Migration didn't properly handle MvInfo(com.tencent.blackkey.backend.frameworks.media.video.MvInfo).\n"
							+ " Expected:\n" + _infoMvInfo + "\n"
							+ " Found:\n" + _existingMvInfo);
				}
				HashMap<String, androidx.room.util.TableInfo.Column> _columnsMvList = new HashMap<String, androidx.room.util.TableInfo.Column>(8);
				// Positions 1 to 5 fix the key order as uin, id, type, mvId, mvType, and this
				// order must match the CREATE statement.
				_columnsMvList.put("uin", new androidx.room.util.TableInfo.Column("uin", "TEXT", true, 1));
				_columnsMvList.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 2));
				_columnsMvList.put("type", new androidx.room.util.TableInfo.Column("type", "INTEGER", true, 3));
				_columnsMvList.put("mvId", new androidx.room.util.TableInfo.Column("mvId", "INTEGER", true, 4));
				_columnsMvList.put("mvType", new androidx.room.util.TableInfo.Column("mvType", "INTEGER", true, 5));
				_columnsMvList.put("order", new androidx.room.util.TableInfo.Column("order", "INTEGER", true, 0));
				_columnsMvList.put("status", new androidx.room.util.TableInfo.Column("status", "INTEGER", true, 0));
				_columnsMvList.put("modifyStatus", new androidx.room.util.TableInfo.Column("modifyStatus", "INTEGER", true, 0));
				HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMvList = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
				HashSet<androidx.room.util.TableInfo.Index> _indicesMvList = new HashSet<androidx.room.util.TableInfo.Index>(0);
				androidx.room.util.TableInfo _infoMvList = new androidx.room.util.TableInfo("MvList", _columnsMvList, _foreignKeysMvList, _indicesMvList);
				// MvList is checked only after MvInfo passes, because the first mismatch throws.
				androidx.room.util.TableInfo _existingMvList = androidx.room.util.TableInfo.read(_db, "MvList");
				if (!_infoMvList.equals(_existingMvList)) {
					throw new IllegalStateException("Migration didn't properly handle MvList(com.tencent.blackkey.backend.frameworks.media.video.persistance.MvList).\n"
							+ " Expected:\n" + _infoMvList + "\n"
							+ " Found:\n" + _existingMvList);
				}
			}
		}, "8e136449882bed2adfab29c591599901", "ef67e8a72e6e24a66e5ccb687ba7d0b6");
		// The SQLite configuration reuses the Room config's context and database name and attaches
		// the open callback built above.
		androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
		_sqliteConfigBuilder.name(config.name);
		_sqliteConfigBuilder.callback(_openCallback);
		androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
		// The concrete helper comes from the factory held in the config, so the storage backend is
		// chosen by whoever built the config.
		return config.sqliteOpenHelperFactory.create(_sqliteConfig);
	}

	@Override
	protected InvalidationTracker createInvalidationTracker() {
		// Both tables are listed, so a write to either one notifies the observers registered with
		// the tracker.
		return new InvalidationTracker(this, "MvInfo", "MvList");
	}
}
