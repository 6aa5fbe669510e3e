/*
 * The five share targets, which ShareEvent turns into report names.
 */
package com.tencent.blackkey.backend.frameworks.share.channel;

import java.io.Serializable;

public enum ShareChannel implements Serializable {
    WechatFriend,
    WechatMoment,
    QQFriend,
    QQZone,
    Weibo
}
