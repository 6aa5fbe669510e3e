/*
 * Statistics event for a login attempt, with id "login" and marked critical and afterUid. Its data
 * holds the result as "1" for success and "0" otherwise, plus the URL-encoded error code and info.
 * The extra map starts empty and is mutable, and TrackerConsumer merges it after data, so extra
 * keys override data keys.
 */
package com.tencent.blackkey.statistics.event;

import com.tencent.blackkey.backend.frameworks.statistics.Statistics;
import com.tencent.blackkey.migration.UrlUtilsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class LoginEvent implements Statistics.Event {
    private final String eventId = "login";
    private final boolean critical = true;
    private final boolean afterUid = true;
    private final Map<String, String> data;
    private final Map<String, String> extra = new LinkedHashMap<String, String>();

    public LoginEvent(boolean result, String errCode, String errInfo) {
        Statistics.EventCategory category = Statistics.EventCategory.Other;
        // Example: new LoginEvent(false, code, info) stores result "0" and the URL-encoded forms
        // of code and info.
        data = MapsKt.mutableMapOf(TuplesKt.to("result", result ? "1" : "0"),
                TuplesKt.to("errcode", UrlUtilsKt.urlEncode(errCode)), TuplesKt.to("errinfo",
                        UrlUtilsKt.urlEncode(errInfo)));
    }

    @Override
    public boolean getAfterUid() {
        return this.afterUid;
    }

    @Override
    public boolean getCritical() {
        return this.critical;
    }

    @Override
    public Map<String, String> getData() {
        return this.data;
    }

    @Override
    public Map<String, String> getExtra() {
        return this.extra;
    }

    @Override
    public String getId() {
        return this.eventId;
    }
}
