/*
 * Bridge handler for other.clearCache: clears several local stores in turn — the lyric repository
 * cache, storage cache, song rights, song trials, update cache, unified config and WebView cache —
 * then resolves with code 0. Any throwable from a step is logged and reported as code 1 with the
 * exception's message chain. It takes no params.
 */
package com.tencent.blackkey.bridge.other;

import com.google.gson.JsonObject;
import com.tencent.blackkey.backend.adapters.storage.StorageConfigManager;
import com.tencent.blackkey.backend.config.UniteConfigManager;
import com.tencent.blackkey.backend.frameworks.lyric.load.LyricRepo;
import com.tencent.blackkey.backend.playback.trial.SongTrialManager;
import com.tencent.blackkey.backend.songinfo.SongRightRepository;
import com.tencent.blackkey.backend.update.UpdateManager;
import com.tencent.blackkey.backend.webview.WebViewUtils;
import com.tencent.blackkey.event.annotation.BridgeMethod;
import com.tencent.blackkey.apihub.executor.ApiExecutor;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.migration.ThrowableMessages;

@BridgeMethod(method = "clearCache", namespace = "other")
public final class ClearCacheAction extends ApiExecutor {
    public ClearCacheAction(String scopeId, String flowTag, String paramsJson) {
        super(scopeId, flowTag, paramsJson);
    }

    @Override
    protected void doExecute() {
        // The steps run in this order inside one try, so a throw stops the remaining steps. Steps
        // that already ran stay done and are not rolled back.
        try {
            BaseContext.Companion.getInstance().loadManager(LyricRepo.class).cleanLocalCache();
            BaseContext.Companion.getInstance().loadManager(StorageConfigManager.class).clearCacheSync();
            BaseContext.Companion.getInstance().loadManager(SongRightRepository.class).checkShouldExpireAll(true);
            BaseContext.Companion.getInstance().loadManager(SongTrialManager.class).clear();
            BaseContext.Companion.getInstance().loadManager(UpdateManager.class).cleanLocalCache();
            BaseContext.Companion.getInstance().loadManager(UniteConfigManager.class).getUniteConfig().clear();
            WebViewUtils.INSTANCE.clearCache();
            resolve(0, "", new JsonObject());
        } catch (Throwable e) {
            L.Companion.error(TAG, "[execute]", e);
            resolve(1, ThrowableMessages.buildMessageChain(e), new JsonObject());
        }
    }
}
