/*
 * Fetches vkey responses as RxJava Singles, with a primary and a backup path.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common;

import io.reactivex.Single;

public interface VkeyFetcher {
    Single<VkeyResponse> fetchVkey(VkeyRequestParams params);

    Single<VkeyResponse> fetchVkeyBackup(VkeyRequestParams params);
}
