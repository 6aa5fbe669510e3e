/*
 * Store of ScanIgnorePath rows that adds a call to read every stored row as a list.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.persistencet.dao;

import app.store.Store;

import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.history.ScanIgnorePath;

import java.util.List;

public abstract class IgnorePathDao implements Store<ScanIgnorePath> {
    public abstract List<ScanIgnorePath> getAll();
}
