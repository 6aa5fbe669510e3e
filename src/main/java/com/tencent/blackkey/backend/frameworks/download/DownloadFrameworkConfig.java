/*
 * Configuration contract for the download framework, naming DownloadModule as its default
 * implementation. From the ModularContext it supplies the StorageDir returned by
 * getDownloadManager, the record-to-model converters and the DownloadDatabase. It also gives the
 * RxJava Scheduler, and maps a Throwable to an Integer-Long pair and to a message string.
 */
package com.tencent.blackkey.backend.frameworks.download;

import com.tencent.blackkey.backend.frameworks.download.persistence.DownloadDatabase;
import com.tencent.blackkey.common.frameworks.moduler.Import;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.storage.StorageDir;

import io.reactivex.Scheduler;

import java.util.List;

import kotlin.Pair;

@Import(defaultImpl = DownloadModule.class)
public
interface DownloadFrameworkConfig {

  StorageDir getDownloadManager(ModularContext applicationContext);

  List<DownloadEntityConverter> getEntityConverters(ModularContext applicationContext);

  DownloadDatabase getDatabase(ModularContext applicationContext);

  Scheduler getScheduler();

  Pair<Integer, Long> classifyError(Throwable t);

  String getErrorMessage(Throwable t);
}
