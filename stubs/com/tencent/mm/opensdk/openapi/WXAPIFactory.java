// Stand-in for the WeChat open SDK's factory (the maker's sign-in and share SDK). It answers as the
// installed WeChat app whose user agrees: a sign-in request gets a code for the device's WeChat account
// (-Dwechat.openid), a share gets "done"; WeChat hands each response to the app's
// <package>.wxapi.WXEntryActivity in the intent that starts it, where handleIntent reads it. With
// -Dwechat.installed=false WeChat is not on the device: nothing is sent.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class WXAPIFactory {
    private static final String COMMAND = "wechat.command";
    private static final String ERR_CODE = "wechat.errCode";
    private static final String TRANSACTION = "wechat.transaction";
    private static final String CODE = "wechat.code";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return !"false".equals(System.getProperty("wechat.installed"));
            }

            @Override
            public int getWXAppSupportAPI() {
                return isWXAppInstalled() ? 0x27000D00 : 0;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(COMMAND)) {
                    return false;
                }
                BaseResp resp;
                if (intent.getIntExtra(COMMAND, 0) == ConstantsAPI.COMMAND_SENDAUTH) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(CODE);
                    resp = auth;
                } else {
                    resp = new SendMessageToWX.Resp();
                }
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
                resp.transaction = intent.getStringExtra(TRANSACTION);
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                // the user agrees: WeChat answers the app's entry activity
                Intent answer = new Intent()
                        .setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(COMMAND, req.getType())
                        .putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK)
                        .putExtra(TRANSACTION, req.transaction);
                if (req.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    // a code that WeChat's service would exchange for the account: its openid and a nonce
                    String account = System.getProperty("wechat.openid", "oWx-listener-1");
                    answer.putExtra(CODE, Base64.encodeToString((account + ":" + UUID.randomUUID())
                            .getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
                }
                context.startActivity(answer);
                return true;
            }
        };
    }
}
