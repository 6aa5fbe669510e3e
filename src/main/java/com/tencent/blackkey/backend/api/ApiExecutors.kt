/*
 * Exposes a fixed set of slash-separated API names, such as "media/playSeek", to the XRouter
 * plugin system and lets callers ask whether a name belongs to that set. Two parallel lists drive
 * this: a private hash map backs the lookup that hasMethod reads, and register() hands XRouter one
 * PluginFunction per name. Each handler builds a new executor from the incoming component, method
 * and param strings and returns the XFuture from that executor's trigger() call, so no request
 * state is kept here between calls. The map is ready as soon as the object is first touched, but
 * the handlers exist in XRouter only after register() has run, so hasMethod can report true for a
 * name before its handler has been registered.
 */
package com.tencent.blackkey.backend.api

import com.tencent.blackkey.backend.api.executors.core.SupportExecutor
import com.tencent.blackkey.backend.api.executors.network.GetFlowReminderSwitchExecutor
import com.tencent.blackkey.backend.api.executors.network.ModuleRequestExecutor
import com.tencent.blackkey.backend.api.executors.network.SetFlowReminderSwitchExecutor
import com.tencent.blackkey.backend.api.executors.network.GetNetworkInfoExecutor
import com.tencent.blackkey.backend.api.executors.network.CheckFlowAccessExecutor
import com.tencent.blackkey.backend.api.executors.other.ClearCacheExecutor
import com.tencent.blackkey.backend.api.executors.other.ReportStatExecutor
import com.tencent.blackkey.backend.api.executors.other.GetCacheSpaceCountExecutor
import com.tencent.blackkey.backend.api.executors.other.RunHeadlessWebViewExecutor
import com.tencent.blackkey.backend.api.executors.other.QueryInstalledAppExecutor
import com.tencent.blackkey.backend.api.executors.other.DestroyHeadlessWebViewExecutor
import com.tencent.blackkey.backend.api.executors.media.VibrationExecutor
import com.tencent.blackkey.backend.api.executors.media.GetDownloadSongProgressExecutor
import com.tencent.blackkey.backend.api.executors.media.DeleteLocalSongsExecutor
import com.tencent.blackkey.backend.api.executors.media.DownloadSongToggleExecutor
import com.tencent.blackkey.backend.api.executors.media.GetPlayInfoExecutor
import com.tencent.blackkey.backend.api.executors.media.UploadPicExecutor
import com.tencent.blackkey.backend.api.executors.media.PlaySeekExecutor
import com.tencent.blackkey.backend.api.executors.media.QuerySongInfoExecutor
import com.tencent.blackkey.backend.api.executors.media.SetCloseTimingExecutor
import com.tencent.blackkey.backend.api.executors.media.GetCloseTimingExecutor
import com.tencent.blackkey.backend.api.executors.media.DownloadSongExecutor
import com.tencent.blackkey.backend.api.executors.media.PlayToggleExecutor
import com.tencent.blackkey.backend.api.executors.media.UploadVideoExecutor
import com.tencent.blackkey.backend.api.executors.media.PlaySongListExecutor
import com.tencent.blackkey.backend.api.executors.media.QueryMvInfoExecutor
import com.tencent.blackkey.backend.api.executors.media.SetPlayRepeatModeExecutor
import com.tencent.blackkey.backend.api.executors.media.QueryLyricExecutor
import com.tencent.blackkey.backend.api.executors.media.DeletePlaySongExecutor
import com.tencent.blackkey.backend.api.executors.media.SaveImageExecutor
import com.tencent.blackkey.backend.api.executors.media.GetPlayQualityExecutor
import com.tencent.blackkey.backend.api.executors.media.SetPlayQualityExecutor
import com.tencent.blackkey.backend.api.executors.media.PlayRadioExecutor
import com.tencent.blackkey.backend.api.executors.media.LocalSongExecutor
import com.tencent.blackkey.backend.api.executors.share.ShareExecutor
import com.tencent.blackkey.backend.api.executors.share.ShareReportExecutor
import com.tencent.blackkey.backend.api.executors.event.EventTriggerExecutor
import com.tencent.blackkey.backend.api.executors.event.EventOffExecutor
import com.tencent.blackkey.backend.api.executors.event.EventOnExecutor
import com.tencent.blackkey.backend.api.executors.ui.SetMiniBarExecutor
import com.tencent.blackkey.backend.api.executors.ui.AppPageExecutor
import com.tencent.blackkey.backend.api.executors.ui.RouteToHomeExecutor
import com.tencent.blackkey.backend.api.executors.ui.GetMiniBarExecutor
import com.tencent.blackkey.backend.api.executors.ui.DrawFirstFrameExecutor
import com.tencent.blackkey.backend.api.executors.ui.SetTopBarActionExecutor
import com.tencent.blackkey.backend.api.executors.ui.MoveTaskToBackExecutor
import com.tencent.blackkey.backend.api.executors.ui.AiseeExecutor
import com.tencent.blackkey.backend.api.executors.ui.DeepLinkExecutor
import com.tencent.blackkey.backend.api.executors.ui.SupportedLandscapeExecutor
import com.tencent.blackkey.backend.api.executors.ui.WindowInfoExecutor
import com.tencent.blackkey.backend.api.executors.data.WriteDataExecutor
import com.tencent.blackkey.backend.api.executors.data.DeleteDataExecutor
import com.tencent.blackkey.backend.api.executors.data.HasDataExecutor
import com.tencent.blackkey.backend.api.executors.data.ReadDataExecutor
import com.tencent.blackkey.backend.api.executors.user.GetCurrentUserExecutor
import com.tencent.blackkey.backend.api.executors.user.ScanExecutor
import com.tencent.blackkey.backend.api.executors.user.CommonParamExecutor
import com.tencent.blackkey.backend.api.executors.user.ModifyFavSongListExecutor
import com.tencent.blackkey.backend.api.executors.user.GetFavSongListExecutor
import com.tencent.blackkey.backend.api.executors.user.LoginExecutor
import com.tencent.blackkey.backend.api.executors.user.LogoutExecutor
import com.tencent.blackkey.backend.api.executors.debug.LogExecutor
import com.tencent.blackkey.backend.api.executors.debug.UploadLogExecutor
import com.tencent.blackkey.backend.update.CheckUpdateExecutor
import com.tencent.xrouter.XRouter
import com.tencent.xrouter.callback.IPluginFunction
import com.tencent.xrouter.callback.PluginFunction
import com.tencent.xrouter.future.XFuture

/**
 * As a Kotlin object, this builds the map below once, on first access to any member, and every
 * caller shares it; there is no constructor and no reset. Adding an API means writing the same key
 * in two places, the map and register(), and using the same number next to it in both. The
 * compiler checks neither, because the keys are plain strings.
 */
object ApiExecutors {
    /**
     * Keys are the exact strings also passed to XRouter.registerPlugin, and the Int beside each is
     * the same 2 used in register(). The map holds 65 entries, one per registration below, listed
     * in the same order. Only the keys are read in this object, since hasMethod ignores the value.
     * Because the map is filled with put, a repeated key would keep the last value and leave the
     * entry count unchanged.
     */
    private val map = hashMapOf<String, Int>().apply {
        // The prefix before the slash groups the keys. Except for the final entry, it matches the
        // package segment of the executor class registered under that key, so core/support is
        // served by a class from executors.core and network keys by classes from
        // executors.network.
        put("core/support", 2)
        // The five network keys run to checkFlowAccess and appear in the same order in register().
        put("network/getFlowReminderSwitch", 2)
        put("network/moduleRequest", 2)
        put("network/setFlowReminderSwitch", 2)
        put("network/getNetworkInfo", 2)
        put("network/checkFlowAccess", 2)
        // The six other/... keys run to destroyHeadlessWebView, each served by a class from
        // executors.other.
        put("other/clearCache", 2)
        put("other/reportStat", 2)
        put("other/getCacheSpaceCount", 2)
        put("other/runHeadlessWebView", 2)
        put("other/queryInstalledApp", 2)
        put("other/destroyHeadlessWebView", 2)
        // The media group is the largest block, with 23 keys from here to media/localSongs.
        put("media/vibration", 2)
        put("media/getDownloadSongProgress", 2)
        put("media/deleteLocalSongs", 2)
        put("media/downloadSongToggle", 2)
        put("media/getPlayInfo", 2)
        put("media/uploadPic", 2)
        put("media/playSeek", 2)
        put("media/querySongInfo", 2)
        put("media/setCloseTiming", 2)
        put("media/getCloseTiming", 2)
        put("media/downloadSong", 2)
        put("media/playToggle", 2)
        put("media/uploadVideo", 2)
        put("media/playSongList", 2)
        put("media/queryMvInfo", 2)
        put("media/setPlayRepeatMode", 2)
        put("media/queryLyric", 2)
        put("media/deletePlaySong", 2)
        put("media/saveImage", 2)
        put("media/getPlayQuality", 2)
        put("media/setPlayQuality", 2)
        put("media/playRadio", 2)
        // The key is plural, localSongs, while register() serves it with LocalSongExecutor. Key
        // strings are not derived from class names, so trace a call by searching for the literal
        // string.
        put("media/localSongs", 2)
        // share/shareTo is served by ShareExecutor, another case where the part after the slash
        // differs from the class name.
        put("share/shareTo", 2)
        put("share/shareReport", 2)
        // The three event keys come in the order trigger, off, on, matching the order of their
        // registrations.
        put("event/trigger", 2)
        put("event/off", 2)
        put("event/on", 2)
        // The eleven ui keys run from setMiniBar to windowInfo.
        put("ui/setMiniBar", 2)
        put("ui/appPage", 2)
        put("ui/routeToHome", 2)
        put("ui/getMiniBar", 2)
        put("ui/drawFirstFrame", 2)
        put("ui/setTopBarAction", 2)
        put("ui/moveTaskToBack", 2)
        put("ui/aisee", 2)
        put("ui/deepLink", 2)
        put("ui/supportedLandscape", 2)
        put("ui/windowInfo", 2)
        // The four data keys and the seven user keys that follow also map one-to-one onto
        // registrations of the same spelling.
        put("data/writeData", 2)
        put("data/deleteData", 2)
        put("data/hasData", 2)
        put("data/readData", 2)
        put("user/getCurrentUser", 2)
        put("user/scan", 2)
        put("user/commonParam", 2)
        put("user/modifyFavSongList", 2)
        put("user/getFavSongList", 2)
        put("user/login", 2)
        put("user/logout", 2)
        // Debug has two keys, log and uploadLog.
        put("debug/log", 2)
        put("debug/uploadLog", 2)
        // This key's prefix is update, and its executor comes from
        // com.tencent.blackkey.backend.update rather than from the executors packages. The
        // package-segment pattern noted above does not hold for it.
        put("update/checkUpdate", 2)
    }

    /**
     * Answers from the map alone, by exact, case-sensitive key match. hasMethod("user/login") is
     * true, while "user/Login", "login" and "" are false because no key is spelled that way. It
     * does not consult XRouter, so its answer is the same whether or not register() has run. It
     * says nothing about whether the matching handler would succeed.
     */
    fun hasMethod(method: String): Boolean {
        return map.containsKey(method)
    }

    /**
     * Registers 65 handlers with XRouter, one per map key, each with the value 2 and a
     * PluginFunction wrapping an anonymous IPluginFunction. This method does not iterate the map,
     * so the two lists stay in step only by hand. Nothing here guards against a second call, so
     * XRouter alone decides what happens when a name is registered twice. It must run before
     * XRouter can route any of these names to this object's handlers.
     */
    fun register() {
        XRouter.registerPlugin("core/support", 2, PluginFunction(object : IPluginFunction {
            // XRouter supplies the component, method and param strings, and they reach the
            // executor unchanged. Nothing is parsed, validated or defaulted at this level, so an
            // empty param arrives at the executor as an empty string.
            override fun request(component: String, method: String, param: String): XFuture {
                // A fresh executor is built for every request, so calls never share per-call
                // fields through this object. The XFuture returned is whatever trigger() produces,
                // with no wrapping or error handling added. Any exception thrown by the
                // constructor or by trigger() therefore propagates to whoever called request.
                return SupportExecutor(component, method, param).trigger()
            }
        }))
        // Each block from here repeats the shape of core/support: register the literal key with 2,
        // wrap an anonymous IPluginFunction, construct the named executor with the three strings
        // and return trigger(). Only the key and the class change. The key must match the map
        // entry for hasMethod to agree with what XRouter serves.
        XRouter.registerPlugin("network/getFlowReminderSwitch", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return GetFlowReminderSwitchExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("network/moduleRequest", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return ModuleRequestExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("network/setFlowReminderSwitch", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return SetFlowReminderSwitchExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("network/getNetworkInfo", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return GetNetworkInfoExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("network/checkFlowAccess", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return CheckFlowAccessExecutor(component, method, param).trigger()
            }
        }))
        // The six other/... registrations correspond one-to-one with the six other/... keys in the
        // map.
        XRouter.registerPlugin("other/clearCache", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return ClearCacheExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("other/reportStat", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return ReportStatExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("other/getCacheSpaceCount", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return GetCacheSpaceCountExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("other/runHeadlessWebView", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return RunHeadlessWebViewExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("other/queryInstalledApp", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return QueryInstalledAppExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("other/destroyHeadlessWebView", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return DestroyHeadlessWebViewExecutor(component, method, param).trigger()
            }
        }))
        // The 23 media registrations run to media/localSongs. Each anonymous object captures
        // nothing from register() and holds no fields, so editing one block does not affect the
        // others.
        XRouter.registerPlugin("media/vibration", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return VibrationExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/getDownloadSongProgress", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return GetDownloadSongProgressExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/deleteLocalSongs", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return DeleteLocalSongsExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/downloadSongToggle", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return DownloadSongToggleExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/getPlayInfo", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return GetPlayInfoExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/uploadPic", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return UploadPicExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/playSeek", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return PlaySeekExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/querySongInfo", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return QuerySongInfoExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/setCloseTiming", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return SetCloseTimingExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/getCloseTiming", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return GetCloseTimingExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/downloadSong", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return DownloadSongExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/playToggle", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return PlayToggleExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/uploadVideo", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return UploadVideoExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/playSongList", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return PlaySongListExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/queryMvInfo", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return QueryMvInfoExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/setPlayRepeatMode", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return SetPlayRepeatModeExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/queryLyric", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return QueryLyricExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/deletePlaySong", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return DeletePlaySongExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/saveImage", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return SaveImageExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/getPlayQuality", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return GetPlayQualityExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/setPlayQuality", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return SetPlayQualityExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("media/playRadio", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return PlayRadioExecutor(component, method, param).trigger()
            }
        }))
        // Served by LocalSongExecutor even though the key reads localSongs. XRouter and hasMethod
        // match on the key string, so renaming the class must not change this key.
        XRouter.registerPlugin("media/localSongs", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return LocalSongExecutor(component, method, param).trigger()
            }
        }))
        // Served by ShareExecutor under the key shareTo, mirroring the map entry of the same
        // spelling.
        XRouter.registerPlugin("share/shareTo", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return ShareExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("share/shareReport", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return ShareReportExecutor(component, method, param).trigger()
            }
        }))
        // Each event request, like every other, gets its own executor instance. Any state that
        // must last from an event/on call until a later event/off or event/trigger call therefore
        // has to live outside these handlers.
        XRouter.registerPlugin("event/trigger", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return EventTriggerExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("event/off", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return EventOffExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("event/on", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return EventOnExecutor(component, method, param).trigger()
            }
        }))
        // The eleven ui registrations follow, in the same order as the ui keys in the map.
        XRouter.registerPlugin("ui/setMiniBar", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return SetMiniBarExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("ui/appPage", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return AppPageExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("ui/routeToHome", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return RouteToHomeExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("ui/getMiniBar", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return GetMiniBarExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("ui/drawFirstFrame", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return DrawFirstFrameExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("ui/setTopBarAction", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return SetTopBarActionExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("ui/moveTaskToBack", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return MoveTaskToBackExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("ui/aisee", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return AiseeExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("ui/deepLink", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                // The fully qualified name resolves to the same
                // com.tencent.blackkey.backend.api.executors.ui.DeepLinkExecutor that the imports
                // bring in, so this block behaves like every other one.
                return com.tencent.blackkey.backend.api.executors.ui.DeepLinkExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("ui/supportedLandscape", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return SupportedLandscapeExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("ui/windowInfo", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return WindowInfoExecutor(component, method, param).trigger()
            }
        }))
        // The four data registrations pair with the four data keys, from writeData to readData.
        XRouter.registerPlugin("data/writeData", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return WriteDataExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("data/deleteData", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return DeleteDataExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("data/hasData", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return HasDataExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("data/readData", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return ReadDataExecutor(component, method, param).trigger()
            }
        }))
        // The seven user registrations run from getCurrentUser to logout, one per user key in the
        // map.
        XRouter.registerPlugin("user/getCurrentUser", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return GetCurrentUserExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("user/scan", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return ScanExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("user/commonParam", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return CommonParamExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("user/modifyFavSongList", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return ModifyFavSongListExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("user/getFavSongList", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return GetFavSongListExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("user/login", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return LoginExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("user/logout", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return LogoutExecutor(component, method, param).trigger()
            }
        }))
        // The two debug registrations pair with debug/log and debug/uploadLog.
        XRouter.registerPlugin("debug/log", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return LogExecutor(component, method, param).trigger()
            }
        }))
        XRouter.registerPlugin("debug/uploadLog", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return UploadLogExecutor(component, method, param).trigger()
            }
        }))
        // This is the last registration and the only one whose executor is imported from
        // com.tencent.blackkey.backend.update. It still takes the same component, method and param
        // arguments and returns its trigger() result unchanged, so that class must offer the same
        // three-string constructor and trigger() method as the rest.
        XRouter.registerPlugin("update/checkUpdate", 2, PluginFunction(object : IPluginFunction {
            override fun request(component: String, method: String, param: String): XFuture {
                return CheckUpdateExecutor(component, method, param).trigger()
            }
        }))
    }
}
