/*
 * Receives callbacks from the OPPO push SDK (OppoPushManager passes a new instance to register)
 * and forwards a non-empty registration token to PushNotifier under vendor id 4. Only the
 * two-argument (int, String) method b does any work; every other override has an empty body, so
 * those callbacks are accepted and dropped.
 */
package com.tencent.component.thirdpartypush.oppo;

import android.text.TextUtils;

import com.heytap.mcssdk.g.b;
import com.heytap.mcssdk.j.f_2;
import com.tencent.component.thirdpartypush.PushNotifier;
import com.tencent.component.thirdpartypush.e.Logger;

import java.util.List;

public class OppoPushCallback implements b {
    // Registration result carrying the push token
    @Override
    public void b(int code, String registerId) {
        Logger.logVerbose("OppoPushCallback", "onRegister >>> code=" + code + ", token=" + registerId);
        // A null or empty token stops here, so PushNotifier never gets a blank token; code is
        // never checked, so any non-empty token is forwarded whatever its code.
        if (TextUtils.isEmpty(registerId)) {
            Logger.logInfo("OppoPushCallback", "token is empty");
            return;
        }

        // 4 is the OPPO vendor id
        PushNotifier.sendPushToken(registerId, 4);
    }

    /**
     * This and every override below are no-ops; whatever result they carry is discarded without
     * logging.
     */
    @Override
    public void a(int code) {

    }

    @Override
    public void a(int code, int status) {

    }

    @Override
    public void a(int code, String value) {

    }

    @Override
    public void a(int code, List<f_2> list) {

    }

    @Override
    public void b(int code, int status) {

    }

    @Override
    public void b(int code, List<f_2> list) {

    }

    @Override
    public void c(int code, List<f_2> list) {

    }

    @Override
    public void d(int code, List<f_2> list) {

    }

    @Override
    public void e(int code, List<f_2> list) {

    }

    @Override
    public void f(int code, List<f_2> list) {

    }

    @Override
    public void g(int code, List<f_2> list) {

    }

    @Override
    public void h(int code, List<f_2> list) {

    }

    @Override
    public void i(int code, List<f_2> list) {

    }
}
