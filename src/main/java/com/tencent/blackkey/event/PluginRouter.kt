/*
 * Keeps the table of plugin paths and registers one handler object for each path with XRouter,
 * always passing the same value 2. Paths take a "group/function" form, such as "media/playSeek" or
 * "user/login". hasRoute answers only from the in-memory routeTable, so it works before
 * registerPlugins has run and never consults XRouter. registerPlugins wraps each handler object in
 * a PluginFunction and hands it to XRouter.registerPlugin, and the initialized flag turns later
 * calls into no-ops. Each handler then builds a new executor for every call and returns that
 * executor's XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.xrouter.XRouter
import com.tencent.xrouter.callback.PluginFunction

/**
 * Singleton, so routeTable and initialized are shared by every caller in the process.
 */
object PluginRouter {

    /**
     * Exact, case-sensitive key lookup: "media/playSeek" gives true, while "media/playseek" or
     * "media/" give false. The stored value is never read here, and the answer does not depend on
     * registerPlugins having been called.
     */
    fun hasRoute(path: String): Boolean = routeTable.containsKey(path)

    @Volatile
    private var initialized = false
    /**
     * Holds 85 paths, each mapped to 2, in the same order as the registerPlugins calls below. A
     * new route must go in both places. A path listed only here makes hasRoute report true for
     * something XRouter never received. A path registered only below is reported false. Nothing in
     * this object writes to the map after construction.
     */
    private val routeTable = hashMapOf(
        "other/getCacheSpaceCount" to 2,
        "other/requestPermission" to 2,
        "other/queryInstalledApp" to 2,
        "other/reportStat" to 2,
        "other/deviceInfo" to 2,
        "other/clearCache" to 2,
        "other/permissions" to 2,
        "other/destroyHeadlessWebView" to 2,
        "other/runHeadlessWebView" to 2,
        "ui/setTopBarAction" to 2,
        "ui/showToast" to 2,
        "ui/moveTaskToBack" to 2,
        "ui/routeToHome" to 2,
        "ui/deepLink" to 2,
        "ui/supportedLandscape" to 2,
        "ui/drawFirstFrame" to 2,
        "ui/setMiniBar" to 2,
        "ui/setWebViewTitle" to 2,
        "ui/setTopBarParams" to 2,
        "ui/showNativeDialog" to 2,
        "ui/windowInfo" to 2,
        "ui/getMiniBar" to 2,
        "ui/aisee" to 2,
        "ui/appPage" to 2,
        "event/off" to 2,
        "event/on" to 2,
        "event/trigger" to 2,
        "debug/uploadLog" to 2,
        "debug/log" to 2,
        "data/writeData" to 2,
        "data/hasData" to 2,
        "data/deleteData" to 2,
        "data/readData" to 2,
        "share/shareReport" to 2,
        "share/shareTo" to 2,
        "network/setFlowReminderSwitch" to 2,
        "network/getNetworkInfo" to 2,
        "network/queryUniteConfig" to 2,
        "network/getFlowReminderSwitch" to 2,
        "network/checkFlowAccess" to 2,
        "network/moduleRequest" to 2,
        "media/downloadSongToggle" to 2,
        "media/querySongInfo" to 2,
        "media/scanSongs" to 2,
        "media/queryAllLocalSongs" to 2,
        "media/disposeSongs" to 2,
        "media/uploadPic" to 2,
        "media/cancelUpload" to 2,
        "media/setPlayQuality" to 2,
        "media/cancelScan" to 2,
        "media/getCloseTiming" to 2,
        "media/queryMvInfo" to 2,
        "media/getPlayQuality" to 2,
        "media/setCloseTiming" to 2,
        "media/restoreSongs" to 2,
        "media/matchSongs" to 2,
        "media/importSongs" to 2,
        "media/playToggle" to 2,
        "media/playSeek" to 2,
        "media/getDownloadSongProgress" to 2,
        "media/downloadSong" to 2,
        "media/queryLyric" to 2,
        "media/saveImage" to 2,
        "media/vibration" to 2,
        "media/setPlayRepeatMode" to 2,
        "media/deleteLocalSongs" to 2,
        "media/getSongTrialQuota" to 2,
        "media/deletePlaySong" to 2,
        "media/getPlayInfo" to 2,
        "media/playSongList" to 2,
        "media/uploadVideo" to 2,
        "media/jumpToPlay" to 2,
        "media/playRadio" to 2,
        "media/localSongs" to 2,
        "core/support" to 2,
        "user/logout" to 2,
        "user/login" to 2,
        "user/scan" to 2,
        "user/getFavSongList" to 2,
        "user/commonParam" to 2,
        "user/resetDeletedAccount" to 2,
        "user/cancelCoolingOff" to 2,
        "user/getCurrentUser" to 2,
        "user/modifyFavSongList" to 2,
        "update/checkUpdate" to 2
    )

    /**
     * Registers all 85 handlers with XRouter. It must run before the router is expected to
     * dispatch any of these paths; hasRoute does not need it.
     */
    fun registerPlugins() {
        // A call made after the flag is set returns at once, so the same paths are not handed to
        // XRouter a second time.
        if (initialized) return
        // The flag flips before any registration. If a registerPlugin call throws partway through,
        // later calls return early and the remaining paths stay unregistered.
        initialized = true
        // Each handler is a Kotlin object, so the same instance is wrapped in a new
        // PluginFunction. The 2 passed here matches the value stored for the path in routeTable.
        XRouter.registerPlugin("other/getCacheSpaceCount", 2, PluginFunction(GetCacheSpaceCountHandler))
        XRouter.registerPlugin("other/requestPermission", 2, PluginFunction(RequestPermissionHandler))
        XRouter.registerPlugin("other/queryInstalledApp", 2, PluginFunction(QueryInstalledAppHandler))
        XRouter.registerPlugin("other/reportStat", 2, PluginFunction(ReportStatHandler))
        XRouter.registerPlugin("other/deviceInfo", 2, PluginFunction(DeviceInfoHandler))
        XRouter.registerPlugin("other/clearCache", 2, PluginFunction(ClearCacheHandler))
        XRouter.registerPlugin("other/permissions", 2, PluginFunction(PermissionsHandler))
        XRouter.registerPlugin("other/destroyHeadlessWebView", 2, PluginFunction(DestroyHeadlessWebViewHandler))
        XRouter.registerPlugin("other/runHeadlessWebView", 2, PluginFunction(RunHeadlessWebViewHandler))
        XRouter.registerPlugin("ui/setTopBarAction", 2, PluginFunction(SetTopBarActionHandler))
        XRouter.registerPlugin("ui/showToast", 2, PluginFunction(ShowToastHandler))
        XRouter.registerPlugin("ui/moveTaskToBack", 2, PluginFunction(MoveTaskToBackHandler))
        XRouter.registerPlugin("ui/routeToHome", 2, PluginFunction(RouteToHomeHandler))
        // The handler decides which executor runs, not the path name: "ui/deepLink" reaches
        // OpenUrlAction through DeepLinkHandler.
        XRouter.registerPlugin("ui/deepLink", 2, PluginFunction(DeepLinkHandler))
        XRouter.registerPlugin("ui/supportedLandscape", 2, PluginFunction(SupportedLandscapeHandler))
        XRouter.registerPlugin("ui/drawFirstFrame", 2, PluginFunction(DrawFirstFrameHandler))
        XRouter.registerPlugin("ui/setMiniBar", 2, PluginFunction(SetMiniBarHandler))
        XRouter.registerPlugin("ui/setWebViewTitle", 2, PluginFunction(SetWebViewTitleHandler))
        XRouter.registerPlugin("ui/setTopBarParams", 2, PluginFunction(SetTopBarParamsHandler))
        XRouter.registerPlugin("ui/showNativeDialog", 2, PluginFunction(ShowNativeDialogHandler))
        XRouter.registerPlugin("ui/windowInfo", 2, PluginFunction(WindowInfoHandler))
        XRouter.registerPlugin("ui/getMiniBar", 2, PluginFunction(GetMiniBarHandler))
        XRouter.registerPlugin("ui/aisee", 2, PluginFunction(AiseeHandler))
        XRouter.registerPlugin("ui/appPage", 2, PluginFunction(AppPageHandler))
        XRouter.registerPlugin("event/off", 2, PluginFunction(EventOffHandler))
        XRouter.registerPlugin("event/on", 2, PluginFunction(EventOnHandler))
        XRouter.registerPlugin("event/trigger", 2, PluginFunction(EventTriggerHandler))
        XRouter.registerPlugin("debug/uploadLog", 2, PluginFunction(UploadLogHandler))
        // "debug/log" is served by DebugLogHandler, which runs LogCommand, while "debug/uploadLog"
        // above goes to UploadLogCommand.
        XRouter.registerPlugin("debug/log", 2, PluginFunction(DebugLogHandler))
        XRouter.registerPlugin("data/writeData", 2, PluginFunction(WriteDataHandler))
        XRouter.registerPlugin("data/hasData", 2, PluginFunction(HasDataHandler))
        XRouter.registerPlugin("data/deleteData", 2, PluginFunction(DeleteDataHandler))
        XRouter.registerPlugin("data/readData", 2, PluginFunction(ReadDataHandler))
        XRouter.registerPlugin("share/shareReport", 2, PluginFunction(ShareReportHandler))
        XRouter.registerPlugin("share/shareTo", 2, PluginFunction(ShareToHandler))
        XRouter.registerPlugin("network/setFlowReminderSwitch", 2, PluginFunction(SetFlowReminderSwitchHandler))
        XRouter.registerPlugin("network/getNetworkInfo", 2, PluginFunction(GetNetworkInfoHandler))
        XRouter.registerPlugin("network/queryUniteConfig", 2, PluginFunction(QueryUniteConfigHandler))
        XRouter.registerPlugin("network/getFlowReminderSwitch", 2, PluginFunction(GetFlowReminderSwitchHandler))
        XRouter.registerPlugin("network/checkFlowAccess", 2, PluginFunction(CheckFlowAccessHandler))
        XRouter.registerPlugin("network/moduleRequest", 2, PluginFunction(ModuleRequestHandler))
        XRouter.registerPlugin("media/downloadSongToggle", 2, PluginFunction(DownloadSongToggleHandler))
        XRouter.registerPlugin("media/querySongInfo", 2, PluginFunction(QuerySongInfoHandler))
        XRouter.registerPlugin("media/scanSongs", 2, PluginFunction(ScanSongsHandler))
        XRouter.registerPlugin("media/queryAllLocalSongs", 2, PluginFunction(QueryAllLocalSongsHandler))
        XRouter.registerPlugin("media/disposeSongs", 2, PluginFunction(DisposeSongsHandler))
        XRouter.registerPlugin("media/uploadPic", 2, PluginFunction(UploadPicHandler))
        XRouter.registerPlugin("media/cancelUpload", 2, PluginFunction(CancelUploadHandler))
        XRouter.registerPlugin("media/setPlayQuality", 2, PluginFunction(SetPlayQualityHandler))
        XRouter.registerPlugin("media/cancelScan", 2, PluginFunction(CancelScanHandler))
        XRouter.registerPlugin("media/getCloseTiming", 2, PluginFunction(GetCloseTimingHandler))
        XRouter.registerPlugin("media/queryMvInfo", 2, PluginFunction(QueryMvInfoHandler))
        XRouter.registerPlugin("media/getPlayQuality", 2, PluginFunction(GetPlayQualityHandler))
        XRouter.registerPlugin("media/setCloseTiming", 2, PluginFunction(SetCloseTimingHandler))
        XRouter.registerPlugin("media/restoreSongs", 2, PluginFunction(RestoreSongsHandler))
        XRouter.registerPlugin("media/matchSongs", 2, PluginFunction(MatchSongsHandler))
        XRouter.registerPlugin("media/importSongs", 2, PluginFunction(ImportSongsHandler))
        XRouter.registerPlugin("media/playToggle", 2, PluginFunction(PlayToggleHandler))
        XRouter.registerPlugin("media/playSeek", 2, PluginFunction(PlaySeekHandler))
        XRouter.registerPlugin("media/getDownloadSongProgress", 2, PluginFunction(GetDownloadSongProgressHandler))
        XRouter.registerPlugin("media/downloadSong", 2, PluginFunction(DownloadSongHandler))
        XRouter.registerPlugin("media/queryLyric", 2, PluginFunction(QueryLyricHandler))
        XRouter.registerPlugin("media/saveImage", 2, PluginFunction(SaveImageHandler))
        XRouter.registerPlugin("media/vibration", 2, PluginFunction(VibrationHandler))
        XRouter.registerPlugin("media/setPlayRepeatMode", 2, PluginFunction(SetPlayRepeatModeHandler))
        XRouter.registerPlugin("media/deleteLocalSongs", 2, PluginFunction(DeleteLocalSongsHandler))
        XRouter.registerPlugin("media/getSongTrialQuota", 2, PluginFunction(GetSongTrialQuotaHandler))
        XRouter.registerPlugin("media/deletePlaySong", 2, PluginFunction(DeletePlaySongHandler))
        XRouter.registerPlugin("media/getPlayInfo", 2, PluginFunction(GetPlayInfoHandler))
        XRouter.registerPlugin("media/playSongList", 2, PluginFunction(PlaySongListHandler))
        XRouter.registerPlugin("media/uploadVideo", 2, PluginFunction(UploadVideoHandler))
        XRouter.registerPlugin("media/jumpToPlay", 2, PluginFunction(JumpToPlayHandler))
        XRouter.registerPlugin("media/playRadio", 2, PluginFunction(PlayRadioHandler))
        XRouter.registerPlugin("media/localSongs", 2, PluginFunction(LocalSongsHandler))
        // "core/support" is the only route in the core group. It goes to CoreSupportHandler, whose
        // executor is ApiSupportExecutor.
        XRouter.registerPlugin("core/support", 2, PluginFunction(CoreSupportHandler))
        XRouter.registerPlugin("user/logout", 2, PluginFunction(UserLogoutHandler))
        XRouter.registerPlugin("user/login", 2, PluginFunction(UserLoginHandler))
        // "user/scan" is a separate route from "media/scanSongs" and "media/cancelScan" and
        // reaches ScanExecutor through UserScanHandler.
        XRouter.registerPlugin("user/scan", 2, PluginFunction(UserScanHandler))
        XRouter.registerPlugin("user/getFavSongList", 2, PluginFunction(GetFavSongListHandler))
        XRouter.registerPlugin("user/commonParam", 2, PluginFunction(CommonParamHandler))
        XRouter.registerPlugin("user/resetDeletedAccount", 2, PluginFunction(ResetDeletedAccountHandler))
        XRouter.registerPlugin("user/cancelCoolingOff", 2, PluginFunction(CancelCoolingOffHandler))
        XRouter.registerPlugin("user/getCurrentUser", 2, PluginFunction(GetCurrentUserHandler))
        XRouter.registerPlugin("user/modifyFavSongList", 2, PluginFunction(ModifyFavSongListHandler))
        // "update/checkUpdate" is the last entry, matching the last key in routeTable; new routes
        // keep that order in both lists.
        XRouter.registerPlugin("update/checkUpdate", 2, PluginFunction(CheckUpdateHandler))
    }
}
