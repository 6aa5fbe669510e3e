/*
 * Exposes an observable stream of portal responses for implementers to supply.
 */
package com.tencent.blackkey.frontend.adapters.portal

import com.tencent.portal.Response

import io.reactivex.Observable

interface IResponsible {
    val response: Observable<Response>
}
