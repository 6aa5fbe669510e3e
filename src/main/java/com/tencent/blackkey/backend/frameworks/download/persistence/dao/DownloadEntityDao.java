/*
 * Abstract data access for DownloadTaskRecord rows that implements Store. Bulk insert comes from
 * Store's Kotlin default, while queries and deletion by id are left to a subclass.
 */
package com.tencent.blackkey.backend.frameworks.download.persistence.dao;

import app.store.Store;

import com.tencent.blackkey.backend.frameworks.download.persistence.entity.DownloadTaskRecord;

import io.reactivex.Flowable;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.JvmSuppressWildcards;

public abstract class DownloadEntityDao implements Store<DownloadTaskRecord> {

  @JvmSuppressWildcards
  @Override
  public void insert(Collection<DownloadTaskRecord> entity) {
    // A Java class does not inherit a Kotlin interface's default body, so insert forwards
    // explicitly to the static DefaultImpls method.
    Store.DefaultImpls.insert(this, entity);
  }

  /**
   * getAll and observeById return Flowable values, while findById returns its rows directly.
   */
  public abstract Flowable<List<DownloadTaskRecord>> getAll();

  public abstract void deleteById(String str);

  public abstract List<DownloadTaskRecord> findById(String str);

  public abstract Flowable<List<DownloadTaskRecord>> observeById(String str);
}
