/*
 * A callable target that turns a Request into an observable Response.
 */
package com.tencent.portal;

import io.reactivex.Observable;

public interface PortalMethod {

    Observable<Response> invoke(Request request);

}
