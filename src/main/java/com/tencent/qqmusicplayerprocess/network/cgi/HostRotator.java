/*
 * Tracks which alternate domain hosts a request has tried. The constructor shuffles the area map's
 * hosts into an insertion-ordered map with every host marked untried. CgiRequest calls
 * reportResult and then nextUrl on each retry check: reportResult marks a host as tried, and
 * nextUrl swaps the URL's host for the first untried one.
 */
package com.tencent.qqmusicplayerprocess.network.cgi;

import android.text.TextUtils;

import com.tencent.qqmusic.module.common.url.UrlUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 域名状态辅助类
 *
 */
public class HostRotator {
    // {host, tried}; host的顺序会是随机的；tried代表这个host是否已经重试过
    private final Map<String, Boolean> tried = new LinkedHashMap<>();
    // 区域到域名的映射
    private final Map<String, String> hosts;
    // 可用域名数量
    private final int hostCount;
    // 重试次数
    private int attempts = 0;

    public HostRotator(Map<String, String> availableHosts) {
        hosts = availableHosts;
        // Counts area entries, duplicates included, and caps how many times nextUrl may return a
        // URL.
        hostCount = availableHosts.size();
        // 初始的尝试打乱域名顺序
        List<String> hostList = new ArrayList<>(availableHosts.values());
        Collections.shuffle(hostList);
        for (String host : hostList) {
            tried.put(host, false);
        }
    }

    // 根据区域查找对应的域名
    private String lookupHost(String snapshotHost) {
        // An empty or unknown area yields "", which tryHost rejects.
        if (!TextUtils.isEmpty(snapshotHost) && hosts.containsKey(snapshotHost)) {
            return hosts.get(snapshotHost);
        } else {
            return "";
        }
    }

    // 更新域名尝试状态，返回true代表这个域名是第一次尝试，false 表示已经尝试过了，不用再尝试了
    private boolean tryHost(String host) {
        // Returns true only the first time a known host is marked.
        if (!TextUtils.isEmpty(host) && tried.containsKey(host) && !tried.get(host)) {
            tried.put(host, true);
            return true;
        }
        return false;
    }

    //请求结果，记录域名状态；尝试域名随机
    public void reportResult(String url, String area) {
        String host = UrlUtil.getHost(url);
        if (TextUtils.isEmpty(host)) {
            return;
        }

        // 优先标记区域对应的域名，其次标记当前请求的域名
        boolean found = false;
        // The area's host is marked first, then the request's own host. If neither is newly marked
        // after a nextUrl call, the first untried host is marked so later picks skip it.
        String realtimeHost = lookupHost(area);
        if (!TextUtils.isEmpty(realtimeHost)) {
            found = tryHost(realtimeHost);
        }

        if (!found) {
            found = tryHost(host);
        }

        if (!found && attempts != 0) {
            // 前面没有命中，随机尝试一个域名
            tryHost(pickUntriedHost());
        }
    }

    public String nextUrl(String url) {
        // attempts grows even when "" is returned. Example: with two area entries, the first two
        // calls may give URLs and the third gives "".
        if (hostCount <= attempts++) {
            return "";
        }
        String currentHost = UrlUtil.getHost(url);
        // The picked host is not marked here; it is marked when the next response is reported.
        String nextHost = pickUntriedHost();
        if (TextUtils.isEmpty(currentHost) || TextUtils.isEmpty(nextHost)) {
            return "";
        }
        return url.replaceFirst(currentHost, nextHost);
    }

    private String pickUntriedHost() {
        // Returns the first untried host in shuffled order, or "" once all hosts are tried.
        for (Map.Entry<String, Boolean> entry : tried.entrySet()) {
            if (!entry.getValue()) {
                // 选择第一个未尝试的域名
                return entry.getKey();
            }
        }
        return "";
    }
}
