/*
 * The array is sized to every ShareChannel constant and filled at class load by ordinal. The five
 * listed channels map to 1 through 5 in the order written, and any other channel keeps 0.
 */
package com.tencent.blackkey.event.model;

import com.tencent.blackkey.backend.frameworks.share.channel.ShareChannel;

// Switch indices for ShareChannel values, looked up by ordinal.
public final class ShareChannelMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[ShareChannel.values().length];

    static {
        $EnumSwitchMapping$0[ShareChannel.WechatFriend.ordinal()] = 1;
        $EnumSwitchMapping$0[ShareChannel.WechatMoment.ordinal()] = 2;
        $EnumSwitchMapping$0[ShareChannel.QQFriend.ordinal()] = 3;
        $EnumSwitchMapping$0[ShareChannel.QQZone.ordinal()] = 4;
        $EnumSwitchMapping$0[ShareChannel.Weibo.ordinal()] = 5;
    }
}
