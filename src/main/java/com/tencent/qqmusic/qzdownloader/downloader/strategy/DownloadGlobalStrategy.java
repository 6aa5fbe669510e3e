package com.tencent.qqmusic.qzdownloader.downloader.strategy;

import android.content.Context;

import com.tencent.qqmusic.qzdownloader.downloader.common.IPInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * How a download connects: straight to the host (the default), or to an address found for it
 * (a resolved, recorded or backup ip). Keeps one url strategy per host.
 */
public class DownloadGlobalStrategy {

    /** One way of connecting, and the address it uses if any. */
    public static class StrategyInfo implements Cloneable {
        public final int id;
        public final boolean allowProxy;
        public final boolean useConfigApn;
        private IPInfo ipInfo;

        StrategyInfo(int id, boolean allowProxy, boolean useConfigApn) {
            this.id = id;
            this.allowProxy = allowProxy;
            this.useConfigApn = useConfigApn;
        }

        public IPInfo getIPInfo() {
            return ipInfo;
        }

        public void setIPInfo(IPInfo ipInfo) {
            this.ipInfo = ipInfo;
        }

        @Override
        public StrategyInfo clone() {
            StrategyInfo copy = new StrategyInfo(id, allowProxy, useConfigApn);
            copy.ipInfo = ipInfo == null ? null : new IPInfo(ipInfo.ip, ipInfo.port);
            return copy;
        }

        @Override
        public String toString() {
            return "StrategyInfo{id=" + id + ", proxy=" + allowProxy + ", apn=" + useConfigApn + ", ip=" + ipInfo + "}";
        }
    }

    /** What is known of a host's urls: the ip its name last resolved to for a download. */
    public static class UrlStrategy {
        private volatile String httpDnsIp;

        public void setHttpDnsIp(String ip) {
            this.httpDnsIp = ip;
        }

        @Override
        public String toString() {
            return "UrlStrategy{httpDnsIp=" + httpDnsIp + "}";
        }
    }

    public static final StrategyInfo DEFAULT_STRATEGY = new StrategyInfo(1, true, true);
    public static final StrategyInfo RECORDED_IP_STRATEGY = new StrategyInfo(2, false, false);
    public static final StrategyInfo BACKUP_IP_STRATEGY = new StrategyInfo(3, false, false);

    private static volatile DownloadGlobalStrategy instance;

    private final Map<String, UrlStrategy> strategies = new HashMap<>();

    public static DownloadGlobalStrategy getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadGlobalStrategy.class) {
                if (instance == null) {
                    instance = new DownloadGlobalStrategy();
                }
            }
        }
        return instance;
    }

    public synchronized UrlStrategy getStrategy(String url, String host) {
        String key = host != null ? host : url;
        UrlStrategy strategy = strategies.get(key);
        if (strategy == null) {
            strategy = new UrlStrategy();
            strategies.put(key, strategy);
        }
        return strategy;
    }
}
