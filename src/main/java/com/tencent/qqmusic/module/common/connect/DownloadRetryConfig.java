package com.tencent.qqmusic.module.common.connect;

import java.util.ArrayList;
import java.util.List;

/**
 * How a download retries: maxRetry attempts at the url (through the resolved address while one is
 * known), extraRetry more at the url as given, then one attempt at each of extraUrls; from the
 * fourth retry on the wait grows from retryDelay (milliseconds).
 */
public class DownloadRetryConfig {
    public int maxRetry;
    public int extraRetry;
    public List<String> extraUrls = new ArrayList<>();
    public long retryDelay;
}
