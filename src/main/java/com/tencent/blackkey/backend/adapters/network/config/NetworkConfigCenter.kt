/*
 * Top-level networkConfig JSON, holding separate HTTP/2 and QUIC rule sets, either of which may be
 * absent.
 */
package com.tencent.blackkey.backend.adapters.network.config

import com.google.gson.annotations.SerializedName

data class NetworkConfigCenter(
    @SerializedName("http2Config")
    val http2Config: NetworkConfig? = null,
    @SerializedName("quicConfig")
    val quicConfig: NetworkConfig? = null,
)
