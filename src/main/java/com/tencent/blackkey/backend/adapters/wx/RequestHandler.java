/*
 * Module interface for handling an incoming OpenSDK request (BaseReq) in an Activity; WXReqHandler
 * is the default implementation.
 */
package com.tencent.blackkey.backend.adapters.wx;

import android.app.Activity;

import com.tencent.blackkey.common.frameworks.moduler.Import;
import com.tencent.mm.opensdk.modelbase.BaseReq;

@Import(defaultImpl = WXReqHandler.class)
public interface RequestHandler {
    boolean handleRequest(Activity activity, BaseReq baseReq);
}
