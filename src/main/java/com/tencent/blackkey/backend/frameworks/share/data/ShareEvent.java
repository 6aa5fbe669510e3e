/*
 * Builds the "share" statistics event for one share of a ShareRequest to a ShareChannel. The
 * constructor fills data from the request's share type, the channel's report name, the source
 * fields and the request's report info, and extra starts empty. When
 * DefaultStatisticsReporter.report receives the event, it copies data first and extra second, so a
 * key put through putExtra replaces the same key from data.
 */
package com.tencent.blackkey.backend.frameworks.share.data;

import com.tencent.blackkey.backend.frameworks.share.channel.ShareChannel;
import com.tencent.blackkey.backend.frameworks.statistics.Statistics;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Statistics event with id "share" for one share of a request to a platform. extra holds what
 * putExtra adds, and critical and afterUid stay false.
 */
public final class ShareEvent implements Statistics.Event {
    private final String id;

    @Override
    public final String getId() {
        return this.id;
    }

    /**
     * The getter returns this mutable map itself, so callers can still change the entries after
     * construction.
     */
    private final Map<String, String> data;

    @Override
    public Map<String, String> getData() {
        return this.data;
    }

    private final Map<String, String> extra;

    @Override
    public Map<String, String> getExtra() {
        return this.extra;
    }

    private boolean critical;

    @Override
    public boolean getCritical() {
        return this.critical;
    }

    private boolean afterUid;

    @Override
    public boolean getAfterUid() {
        return this.afterUid;
    }

    /**
     * Adds the request's own fields to extra (ShareHub adds the share request's extra).
     */
    public ShareEvent putExtra(Map<String, String> values) {
        // Existing keys are overwritten, and this is returned so the call can be chained right
        // after the constructor.
        this.extra.putAll(values);
        return this;
    }

    public ShareEvent(ShareChannel platform, ShareRequest request) {
        super();
        Statistics.EventCategory category = Statistics.EventCategory.Other;
        this.id = "share";
        // mutableMapOf returns a mutable map, so fillMap can write further entries into it.
        this.data = MapsKt.mutableMapOf(
                TuplesKt.to("sharetype", String.valueOf(request.getShareType())),
                TuplesKt.to("shareto", this.toChannelName(platform)),
                TuplesKt.to("from", request.getParams().getFrom()),
                TuplesKt.to("srcid", request.getParams().getSrcId()),
                TuplesKt.to("srctype", request.getParams().getSrcType()));
        // Runs after the five base entries are in place and writes the report info into the same
        // map.
        request.getReportInfo().fillMap(data);
        // extra is created last, so putExtra can be used once the constructor returns.
        this.extra = (new LinkedHashMap<>());
    }

    /**
     * Gives the report name for a channel, for example QQZone gives "qzone" and Weibo gives
     * "sinawb".
     */
    private String toChannelName(ShareChannel platform) {
        String name;
        switch (platform) {
            case WechatFriend:
                name = "weixin";
                break;
            case WechatMoment:
                name = "pyq";
                break;
            case QQFriend:
                name = "mqq";
                break;
            case QQZone:
                name = "qzone";
                break;
            case Weibo:
                name = "sinawb";
                break;
            // None of the five current constants reach this branch, so it is hit only by a channel
            // added without a case. A null platform fails earlier, at the switch, with a
            // NullPointerException.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return name;
    }
}
