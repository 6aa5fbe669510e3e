package com.tencent.blackkey.backend.frameworks.mediastore.history.persistencet;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.tencent.blackkey.backend.frameworks.mediastore.history.persistencet.dao.ScanFolderHistoryDao;
import com.tencent.blackkey.backend.frameworks.mediastore.history.persistencet.dao.ScanIgnorePathDao;
import com.tencent.blackkey.backend.frameworks.mediastore.history.persistencet.entity.ScanFolderHistoryEntity;
import com.tencent.blackkey.backend.frameworks.mediastore.history.persistencet.entity.ScanIgnorePathEntity;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b'\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H&J\b\u0010\u0005\u001a\u00020\u0006H&\u00a8\u0006\u0007"}, d2 = {"Lcom/tencent/blackkey/backend/frameworks/mediastore/history/persistencet/ScanHistoryDatabase;", "Landroidx/room/RoomDatabase;", "()V", "scanFolderHistory", "Lcom/tencent/blackkey/backend/frameworks/mediastore/history/persistencet/dao/ScanFolderHistoryDao;", "scanIgnorePath", "Lcom/tencent/blackkey/backend/frameworks/mediastore/history/persistencet/dao/ScanIgnorePathDao;", "app_release"}, k = 1, mv = {1, 1, 13})
@Database(entities = {ScanFolderHistoryEntity.class, ScanIgnorePathEntity.class}, version = 1)
public abstract class ScanHistoryDatabase extends RoomDatabase {
    @NotNull
    public abstract ScanFolderHistoryDao scanFolderHistory();

    @NotNull
    public abstract ScanIgnorePathDao scanIgnorePath();
}
