package com.tencent.blackkey.backend.frameworks.share.entity

import com.tencent.blackkey.backend.frameworks.share.channel.ShareChannel

/**
 * Where a share goes; the share entities' name for the channels that ShareChannel lists.
 */
typealias ShareDestination = ShareChannel
