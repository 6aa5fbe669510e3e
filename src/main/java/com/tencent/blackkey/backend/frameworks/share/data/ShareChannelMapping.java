/*
 * Maps each ShareChannel ordinal to a case number counted from 1 in declaration order, so QQFriend
 * with ordinal 2 maps to 3. The array length follows values(), so a new channel's slot stays 0
 * until a line is added here.
 */
package com.tencent.blackkey.backend.frameworks.share.data;

import com.tencent.blackkey.backend.frameworks.share.channel.ShareChannel;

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
