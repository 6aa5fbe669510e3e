// Stand-in for the ads SDK's task store (the maker's ad service, not here): keeps the download tasks in memory.
package com.qq.e.comm.plugin.apkmanager.downloader.flow.core;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.ApkTaskRecord;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ApkTaskDao {
    private static final ApkTaskDao INSTANCE = new ApkTaskDao();

    private final Map<String, ApkTaskRecord> records = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    public static ApkTaskDao getInstance() {
        return INSTANCE;
    }

    public ApkTaskRecord query(String packageName) {
        return records.get(packageName);
    }

    public void insert(ApkDownloadTask task) {
        records.put(task.getPackageName(), new ApkTaskRecord(nextId.getAndIncrement()));
    }

    public void insertPending(ApkDownloadTask task) {
        insert(task);
    }

    public void update(ApkDownloadTask task) {
    }

    public void delete(ApkDownloadTask task) {
        records.remove(task.getPackageName());
    }
}
