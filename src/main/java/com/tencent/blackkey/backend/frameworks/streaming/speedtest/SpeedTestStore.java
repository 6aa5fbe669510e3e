/*
 * Groups the persisted speed-test values of one network into a single private preferences file
 * named by storeId. Each field wraps one key in that file, so two stores built with the same id
 * read and write the same values. The cached host lists, test-file addresses and result arrays
 * start as null until written, and birthTime defaults to 0.
 */
package com.tencent.blackkey.backend.frameworks.streaming.speedtest;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.blackkey.persistent.LongArrayPersistentValue;
import com.tencent.blackkey.persistent.LongPersistentValue;
import com.tencent.blackkey.persistent.StringArrayPersistentValue;
import com.tencent.blackkey.persistent.StringPersistentValue;

class SpeedTestStore {
    final StringArrayPersistentValue hostsCache;
    final StringArrayPersistentValue freeFlowHostsCache;
    final LongPersistentValue birthTime;
    final StringPersistentValue testFileWifi;
    final StringPersistentValue testFileNotWifi;
    final LongArrayPersistentValue speedTestResult;
    final LongArrayPersistentValue freeFlowSpeedTestResult;

    SpeedTestStore(Context context, String storeId) {
        SharedPreferences pref = context.getSharedPreferences(storeId, Context.MODE_PRIVATE);

        // Both host lists are stored as a single string joined with the separator "@;", so a host
        // containing that sequence would split on reading.
        hostsCache = new StringArrayPersistentValue("hosts", pref, "@;", null);
        freeFlowHostsCache = new StringArrayPersistentValue("freeFlowHosts", pref, "@;", null);
        // Only the instance is created; no reference to it is kept.
        new StringPersistentValue("serverCheck", pref, null);
        birthTime = new LongPersistentValue("birthTime", pref, 0L);

        testFileWifi = new StringPersistentValue("testFileWifi", pref, null);
        testFileNotWifi = new StringPersistentValue("testFileNotWifi", pref, null);
        // Holds one timing per host, in the same order as the stored host list.
        speedTestResult = new LongArrayPersistentValue("speedTestResult", pref, null);
        freeFlowSpeedTestResult = new LongArrayPersistentValue("freeFlowSpeedTestResult", pref, null);
    }
}
