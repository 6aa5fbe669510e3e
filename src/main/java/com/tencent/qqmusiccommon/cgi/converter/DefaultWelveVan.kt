/*
 * Provides one shared WelveVan named "json" that wires the JSON request packer, response parser
 * and their parcel and item helpers together, so callers can choose the JSON protocol without
 * building the set themselves.
 */
package com.tencent.qqmusiccommon.cgi.converter

import com.tencent.qqmusiccommon.cgi.converter.base.WelveVan
import com.tencent.qqmusiccommon.cgi.converter.json.JsonRequestConverter
import com.tencent.qqmusiccommon.cgi.converter.json.JsonRequestItemParcelable
import com.tencent.qqmusiccommon.cgi.converter.json.JsonResponseConverter
import com.tencent.qqmusiccommon.cgi.converter.json.JsonResponseItemConverter
import com.tencent.qqmusiccommon.cgi.converter.json.JsonResponseItemParcelable

object DefaultWelveVan {
    /**
     * Exposed as a static field for Java callers. Its properties are vars, so any change to them
     * is seen by every user of this instance.
     */
    @JvmField
    val json = WelveVan(
            protocolName = "json",
            reqConverter = JsonRequestConverter(),
            reqItemParcelable = JsonRequestItemParcelable(),
            respConverter = JsonResponseConverter(),
            respItemParcelable = JsonResponseItemParcelable(),
            respItemConverter = JsonResponseItemConverter()
    )
}
