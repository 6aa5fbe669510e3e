/*
 * Mutable share-source fields, each defaulting to an empty string.
 */
package com.tencent.blackkey.backend.frameworks.share.entity

class ShareSongFromInfo(var from: String = "", var fromId: String = "", var fromIdType: String = "", var fromName: String = "", var fromUin: String = "")
