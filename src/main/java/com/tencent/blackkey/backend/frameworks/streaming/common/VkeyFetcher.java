package com.tencent.blackkey.backend.frameworks.streaming.common;

import i.b.z;

public interface VkeyFetcher {
    z<VkeyResponse> fetchVkey(VkeyRequestParams params);

    /**
     * Same request and response types as fetchVkey, so either can be used.
     */
    z<VkeyResponse> fetchVkeyBackup(VkeyRequestParams params);
}
