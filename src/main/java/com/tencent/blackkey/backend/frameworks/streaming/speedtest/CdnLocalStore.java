/*
 * Per-network persistent record of CDN data: the host lists, a server-check value, a birth time,
 * the speed-test file names and the speed-test results. Each field wraps one key in a single
 * SharedPreferences file, and CdnLocalStoreProvider decides which file a store is opened on.
 */
package com.tencent.blackkey.backend.frameworks.streaming.speedtest;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.blackkey.common.frameworks.sp.persistent.PersistentLong;
import com.tencent.blackkey.common.frameworks.sp.persistent.PersistentLongArray;
import com.tencent.blackkey.common.frameworks.sp.persistent.PersistentString;
import com.tencent.blackkey.common.frameworks.sp.persistent.PersistentStringArray;

/**
 * 一个持久化存储CDN相关数据的类（SharedPreference为底层）。
 */
class CdnLocalStore {
    /**
     * Separator handed to both string-array fields, hosts and freeFlowHosts; no other field uses
     * it.
     */
    private static final String cdnHostDelimiter = "@;";

    final PersistentStringArray hosts;
    final PersistentStringArray freeFlowHosts;

    final PersistentString serverCheck;
    // 当前CDN数据的产生时间
    final PersistentLong birthTime;

    // 测速文件的名字
    final PersistentString testFileWifi;
    final PersistentString testFileNotWifi;

    // 通用CDN的测速结果和免流CDN测速结果
    final PersistentLongArray speedTestResult;
    final PersistentLongArray freeFlowSpeedTestResult;

    /**
     * Every field is bound to a fixed key in the preferences file opened from name in private
     * mode, so two instances built with the same name read and write the same data. The provider
     * caches one instance per name so that this does not happen through it.
     */
    CdnLocalStore(Context context, String name) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        hosts = new PersistentStringArray("hosts", sharedPreferences, cdnHostDelimiter, null);
        freeFlowHosts = new PersistentStringArray("freeFlowHosts", sharedPreferences, cdnHostDelimiter, null);

        serverCheck = new PersistentString("serverCheck", sharedPreferences, null);
        birthTime = new PersistentLong("birthTime", sharedPreferences, 0L);
        testFileWifi = new PersistentString("testFileWifi", sharedPreferences, null);
        testFileNotWifi = new PersistentString("testFileNotWifi", sharedPreferences, null);
        speedTestResult = new PersistentLongArray("speedTestResult", sharedPreferences, null);
        freeFlowSpeedTestResult = new PersistentLongArray("freeFlowSpeedTestResult", sharedPreferences, null);
    }
}
