package com.tencent.blackkey.frontend.adapters.portal

import com.tencent.portal.Response

import i.b.v

/**
 * Lets a caller obtain the portal Response this object produces.
 */
interface IResponsible {
    val response: v<Response>
}
