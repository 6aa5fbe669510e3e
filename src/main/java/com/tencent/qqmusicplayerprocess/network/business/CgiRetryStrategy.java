/*
 * Picks fallback domains for a failed request from an area-to-domain map. The domains are shuffled
 * once into an ordered used/unused map. updateRetryMap marks the domain that just failed, and
 * getRetryUrl swaps the URL's domain for the first unused one. At most as many retries are allowed
 * as there are areas.
 */
package com.tencent.qqmusicplayerprocess.network.business;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.module.common.url.UrlUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * CGI 请求结果出错重试策略
 * 相同的 Area 对应一个固定的重试域名.
 */

public class CgiRetryStrategy {

    /**
     * 重试域名列表, 标记是否已经重试过
     */
    @NonNull
    private final Map<String, Boolean> mRetryMap = new LinkedHashMap<>();

    /**
     * <Area，Domain> 的映射关系
     */
    @NonNull
    private final Map<String, String> mAreaMap;

    /**
     * 重试总次数
     */
    private final int mRetryCount;

    /**
     * 重试计数
     */
    private int mRetryIndex = 0;

    /**
     * Two areas that point to the same domain collapse into one map entry, but both still count
     * toward mRetryCount.
     */
    public CgiRetryStrategy(@NonNull Map<String, String> areaMap) {
        mAreaMap = areaMap;
        mRetryCount = mAreaMap.size();
        List<String> domainList = new ArrayList<>(mAreaMap.values());
        Collections.shuffle(domainList);
        for (String domain : domainList) {
            mRetryMap.put(domain, false);
        }
    }

    @NonNull
    private String getDomainByArea(@Nullable String area) {
        if (!TextUtils.isEmpty(area) && mAreaMap.containsKey(area)) {
            return mAreaMap.get(area);
        }
        return "";
    }

    /**
     * RetryMap 中重试域名列表中获取当前可用域名
     */
    @NonNull
    private String getRetryDomain() {
        // Walks the shuffled order, so the same domain keeps being offered until something marks
        // it used.
        for (Map.Entry<String, Boolean> retryEntry : mRetryMap.entrySet()) {
            if (!retryEntry.getValue()) {
                return retryEntry.getKey();
            }
        }
        return "";
    }

    /**
     * 直接更新 RetryMap
     */
    private boolean updateRetryMapByDomain(String newDomain) {
        if (!TextUtils.isEmpty(newDomain) && mRetryMap.containsKey(newDomain)
                && !mRetryMap.get(newDomain)) {
            mRetryMap.put(newDomain, true);
            return true;
        }
        return false;
    }

    @NonNull
    public String getRetryUrl(@NonNull String url) {
        // The index is bumped even when the call returns empty. With two areas, the first two
        // calls may yield URLs, and the third returns empty.
        if (mRetryCount <= mRetryIndex++) {
            return "";
        }
        String oldDomain = UrlUtil.getDomain(url);
        String newDomain = getRetryDomain();
        if (!TextUtils.isEmpty(oldDomain) && !TextUtils.isEmpty(newDomain)) {
            return url.replaceFirst(oldDomain, newDomain);
        }
        return "";
    }

    public void updateRetryMap(@NonNull String url, @Nullable String area) {
        String curDomain = UrlUtil.getDomain(url);
        if (TextUtils.isEmpty(curDomain)) {
            return;
        }

        boolean isUpdate = false;
        String domain = getDomainByArea(area);
        if (!TextUtils.isEmpty(domain)) {
            isUpdate = updateRetryMapByDomain(domain);
        }
        // Example: domains are shuffled to [B, A]. A failure on original host X, which is not in
        // the map and has no known area, marks nothing, and getRetryUrl returns B. A later failure
        // on B marks B, so the next URL uses A.
        if (!isUpdate) {
            isUpdate = updateRetryMapByDomain(curDomain);
        }

        // 非首次重试且区域和当前域名都无法匹配时，将当前可用的重试域名标记为已重试
        if (!isUpdate && mRetryIndex != 0) {
            updateRetryMapByDomain(getRetryDomain());
        }
    }
}
