/*
 * Store of ScanFolderHistory rows that adds a full-table read, a clear, and replaceAll, which
 * empties the table before inserting the given rows.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.persistencet.dao;

import app.store.Store;

import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.history.ScanFolderHistory;

import java.util.Collection;
import java.util.List;

public abstract class ScanFolderDao implements Store<ScanFolderHistory> {
    public abstract List<ScanFolderHistory> getAll();

    public void replaceAll(Collection<ScanFolderHistory> scanFolderHistories) {
        // Clearing first stops old rows from surviving.
        clear();
        insertAllGetIds(scanFolderHistories);
    }

    public abstract void clear();
}
