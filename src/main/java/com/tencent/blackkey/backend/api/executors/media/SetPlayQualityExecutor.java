/*
 * Handles the media bridge call setPlayQuality. The quality param, defaulting to 0, is mapped to a
 * QualityLevel, and only HQ and SQ are accepted. SQ also requires a logged-in user. An accepted
 * level is stored in MediaQualityManager as the SongQuality with the same number.
 */
package com.tencent.blackkey.backend.api.executors.media;

import com.google.gson.JsonObject;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.backend.frameworks.login.UserManager;
import com.tencent.blackkey.backend.frameworks.login.persistence.User;
import com.tencent.blackkey.backend.frameworks.media.MediaQualityManager;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.migration.GsonKt;
import com.tencent.component.song.definition.QualityLevel;
import com.tencent.component.song.definition.SongQuality;

import kotlin.collections.ArraysKt;

@BridgeMethod(method = "setPlayQuality", namespace = "media")
public final class SetPlayQualityExecutor extends ApiExecutor {

    @Override
    protected void doExecute() {
        QualityLevel quality = QualityLevel.of(GsonKt.getInt(getParamsJson(), "quality", 0));
        // Any level other than HQ or SQ is rejected with code -1 before the user state is looked
        // at, and nothing is stored.
        if (!ArraysKt.contains(new QualityLevel[]{QualityLevel.HQ, QualityLevel.SQ}, quality)) {
            resolve(-1, "", new JsonObject());
            return;
        }

        boolean shouldLogin;
        User user = BaseContext.Companion.get().getManager(UserManager.class).user();
        // A missing user is treated the same as a logged-out one.
        if (user != null) {
            shouldLogin = !user.isLoggedIn();
        } else {
            shouldLogin = true;
        }

        // SQ without a login replies 403 and leaves the stored quality unchanged; HQ is set
        // whether or not the user is logged in.
        if (quality == QualityLevel.SQ && shouldLogin) {
            resolve(403, "", new JsonObject());
        } else {
            // The level is converted through its int value, so the stored SongQuality is the one
            // with the same number.
            BaseContext.Companion.get().getManager(MediaQualityManager.class).setQuality(SongQuality.of(quality.getValue()));
            resolve(0, "", new JsonObject());
        }
    }

    public SetPlayQualityExecutor(String scopeId, String reqId, String callback) {
        super(scopeId, reqId, callback);
    }
}
