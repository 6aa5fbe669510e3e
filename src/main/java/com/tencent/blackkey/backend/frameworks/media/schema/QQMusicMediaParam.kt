/*
 * Enumerates media parameter keys, each with an identity flag: id, type, mid, mediaMid, provider,
 * format, fileId and vid are true, and the rest are false.
 */
package com.tencent.blackkey.backend.frameworks.media.schema

enum class QQMusicMediaParam(val identity: Boolean) {
    id(true),
    type(true),
    mid(true),

    mediaMid(true),
    provider(true),

    quality(false),
    qualitySwitch(false),
    pay(false),
    duration(false),
    externalUri(false),
    songSwitch(false),
    qqmusicTryPlayTrimmedRange(false),

    format(true),
    fileId(true),
    vid(true),

}
