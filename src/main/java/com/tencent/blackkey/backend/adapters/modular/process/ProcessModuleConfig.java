/*
 * Holds the two process names and the one module descriptor that splits the audio play manager
 * across them, exposed through static getters.
 */
package com.tencent.blackkey.backend.adapters.modular.process;

import com.tencent.blackkey.backend.adapters.ipc.AudioMediaPlayManagerProxy;
import com.tencent.blackkey.backend.adapters.managers.AudioPlayServiceConnector;
import com.tencent.blackkey.backend.frameworks.media.audio.AudioMediaPlayManager;
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager;
import com.tencent.blackkey.common.frameworks.runtime.ModuleDescriptor;

import kotlin.jvm.internal.Reflection;

public final class ProcessModuleConfig {
    private static final String MAIN_PROCESS_NAME = "com.tencent.blackkey";
    /**
     * The main process name plus ":player", Android's form for a private process of the same app.
     */
    private static final String PLAY_PROCESS_NAME = "com.tencent.blackkey:player";

    /**
     * Arguments in order: the IAudioMediaPlayManager interface, the play process name with
     * AudioMediaPlayManager, then the main process name with AudioMediaPlayManagerProxy and
     * AudioPlayServiceConnector. Built once and shared by every caller of getPlayerConfig.
     */
    private static final ModuleDescriptor playerConfig = new ModuleDescriptor(
            Reflection.getOrCreateKotlinClass(IAudioMediaPlayManager.class),
            PLAY_PROCESS_NAME,
            Reflection.getOrCreateKotlinClass(AudioMediaPlayManager.class),
            MAIN_PROCESS_NAME,
            Reflection.getOrCreateKotlinClass(AudioMediaPlayManagerProxy.class),
            Reflection.getOrCreateKotlinClass(AudioPlayServiceConnector.class));

    public static final ModuleDescriptor getPlayerConfig() {
        return playerConfig;
    }

    public static final String getMainProcessName() {
        return MAIN_PROCESS_NAME;
    }

    public static final String getPlayProcessName() {
        return PLAY_PROCESS_NAME;
    }
}
