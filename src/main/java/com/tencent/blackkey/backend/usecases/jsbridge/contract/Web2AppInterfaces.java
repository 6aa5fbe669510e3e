/*
 * String constants for a web-to-app bridge. Each nested ...Api class is tagged with the WebApi
 * marker and groups one module's MODULE_NAME with the method or event names for that module. The
 * outer class also holds an error code and a set of host suffixes, filled once in a static
 * initializer. Nothing here runs beyond class initialisation, and every value is a case-sensitive
 * string or an int. Changing a value therefore changes the string that every user of the constant
 * sees, while renaming a constant changes only Java references.
 */
package com.tencent.blackkey.backend.usecases.jsbridge.contract;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;
import java.util.HashSet;

public final class Web2AppInterfaces {

    /**
     * The value is -1000; being negative, it can never equal the positive 1200001 fallback that
     * UrlConvertProtocol reports.
     */
    public static final int UNKNOWN_ERROR_CODE = -1000;
    /**
     * final fixes only the reference: the HashSet itself stays modifiable through add and remove,
     * and it is not synchronized. contains is an exact, case-sensitive string lookup, so '.QQ.com'
     * would not be found while '.qq.com' would.
     */
    public static final HashSet<String> TRUSTED_DOMAINS = new HashSet<>();

    static {
        // Each entry starts with a dot. '.tencent.com' and '.tencent.com.cn' must be separate
        // entries, because neither string is a suffix of the other. The static block runs once, at
        // class initialisation, so all six entries exist before any read of the set.
        TRUSTED_DOMAINS.add(".qq.com");
        TRUSTED_DOMAINS.add(".tencent.com");
        TRUSTED_DOMAINS.add(".tencent.com.cn");
        TRUSTED_DOMAINS.add(".gtimg.com");
        TRUSTED_DOMAINS.add(".qzone.com");
        TRUSTED_DOMAINS.add(".tenpay.com");
    }

    @Target(ElementType.TYPE)
    @interface WebApi {}

    @WebApi
    public static final class AppApi {
        /**
         * Values follow a pattern of camelCase with a lowercase first letter, which is the
         * constant name without underscores: DOWNLOAD_APP_STATE gives 'downloadAppState'.
         * Exceptions are noted where they occur.
         */
        public static final String MODULE_NAME = "app";
        public static final String DOWNLOAD_APP = "downloadApp";
        public static final String DOWNLOAD_APP_STATE = "downloadAppState";
        public static final String IS_INSTALLED = "isInstalled";
    }

    @WebApi
    public static final class CoreApi {
        public static final String MODULE_NAME = "core";
        /**
         * 'support' is the only method name in module 'core'.
         */
        public static final String SUPPORT = "support";
    }

    /**
     * Besides the three strings 'trigger', 'on' and 'off', the constants in module 'event' are
     * event names whose own comments describe them as state changes.
     */
    @WebApi
    public static final class EventApi {
        public static final String MODULE_NAME = "event";
        public static final String TRIGGER = "trigger";
        public static final String ON = "on";
        public static final String OFF = "off";
        /**
         * 一级tab切换
         */
        public static final String TAB_SWITCH = "tabSwitch";
        /**
         * 播放状态改变
         */
        public static final String PLAY_STATE_CHANGE = "playStateChange";
        /**
         * 登陆状态改变
         */
        public static final String LOGIN_STATE = "loginState";

        /**
         * 页面打开之后的可见状态变更
         */
        public static final String VISIBILITY_CHANGE = "visibilityChange";
        /**
         * 'updateMvState' here and 'mvStateChange' below are different strings, even though both
         * concern MV state.
         */
        public static final String UPDATE_MV_STATE = "updateMvState";
        public static final String SHARE = "share";

        public static final String RECORD_STATE_CHANGE = "recordStateChange";

        public static final String WEBVIEW_CLOSE = "webviewClose";

        /**
         * 'loveStateChange' is a different string from OtherApi's 'notifySongLoveStateChange', so
         * the two are not interchangeable.
         */
        public static final String LOVE_STATE_CHANGE = "loveStateChange";

        //更新自己创建的歌单描述
        public static final String UPDATE_FOLDER_DES = "updateFolderDes";

        //mv播放状态改变
        public static final String MV_STATE_CHANGE = "mvStateChange";

        //关注状态改变
        public static final String FOLLOW_STATUS_CHANGE = "followStatusChange";

        //更新视频广告状态
        public static final String UPDATE_VIDEO_AD_STATE = "updateVideoAdState";

        /**
         * 'themeDownload' and 'themeStateChange' belong to module 'event', not to ThemeApi, whose
         * module string is 'theme'.
         */
        public static final String THEME_DOWNLOAD = "themeDownload";

        public static final String THEME_STATE_CHANGE = "themeStateChange";
    }

    @WebApi
    public static final class MediaApi {
        public static final String MODULE_NAME = "media";

        /**
         * Casing is not uniform: 'playSonglist' has a lowercase 'l' in list, while 'playLikeList'
         * capitalises 'List'. With String.equals, 'playSongList' would not match.
         */
        public static final String PLAY_SONGLIST = "playSonglist";

        public static final String PLAY_LIKE_LIST = "playLikeList";

        public static final String PREV_SONG = "prevSong";

        public static final String RESUME_SONG = "resumeSong";

        public static final String PAUSE_SONG = "pauseSong";

        public static final String NEXT_SONG = "nextSong";

        //正在播放的歌曲
        public static final String GET_CURRENT_SONG = "getCurrentSong";
        //播放随心听
        public static final String PLAY_RADIO = "playRadio";
        //获取正在播放的随心听
        public static final String GET_CURRENT_RADIO = "getCurrentRadio";

        public static final String PLAY_LIVE = "playLive";

        //下载某歌曲
        public static final String DOWNLOAD_SONG = "downloadSong";

        //展示演唱会
        public static final String SHOW_LIVE = "showLive";

        //收藏mv.
        public static final String FAV_MV = "favMv";

        /**
         * The value ends in uppercase 'MV' ('playMV'), unlike 'favMv' and 'queryMvState'. 'playMv'
         * would therefore be a different string.
         */
        public static final String PLAY_MV = "playMV";

        public static final String GET_CURRENT_MV_LIST ="getCurrentMvList";

        //查询ai播
        public static final String QUERY_AI_RANDOM = "queryAIRandom";

        // 查询演唱会的播放质量
        public static final String QUERY_LIVE_QUALITY = "queryLiveQuality";

        // 切换演唱会的播放质量
        public static final String CHANGE_LIVE_QUALITY = "changeLiveQuality";

        // 启动 X Live
        public static final String SHOW_X_LIVE = "showXLive";
        //启动 AR
        public static final String AR = "AR";

        //查询MV状态
        public static final String QUERY_MV_STATE = "queryMvState";

        //查询录制过程中的数据
        public static final String QUERY_RECORD_PROCESS = "queryRecordProcess";

        //录音
        public static final String RECORD_AUDIO = "record";

        /**
         * 查询当前场景类型
         */
        public static final String GET_CURRENT_SCENE = "getCurrentScene";

        /**
         * The image calls sit in module 'media', while the similar 'scanImage' is in UiApi under
         * 'ui'.
         */
        public static final String SAVE_IMAGE = "saveImage";

        public static final String UPLOAD_IMAGE = "uploadImage";

        public static final String GET_IMAGE = "getImage";
    }

    @WebApi
    public static final class DataApi {
        public static final String MODULE_NAME = "data";
        public static final String READ_DATA = "readData";
        public static final String WRITE_DATA = "writeData";
        public static final String DELETE_DATA = "deleteData";
        public static final String CLEAR_DATA = "clearData";
        /**
         * User info and the clipboard calls sit under module 'data', not under 'device' or 'ui'.
         */
        public static final String GET_USER_INFO = "getUserInfo";
        public static final String GET_CLIPBOARD = "getClipboard";
        public static final String SET_CLIPBOARD = "setClipboard";
    }

    /**
     * In this class, MODULE_NAME is declared after the method names; field order has no effect on
     * any value.
     */
    @WebApi
    public static final class DeviceApi {
        public static final String GET_GUID = "getGuid";
        public static final String GET_DEVICE_INFO = "getDeviceInfo";
        public static final String GET_NETWORK_TYPE = "getNetworkType";
        public static final String MODULE_NAME = "device";
    }

    @WebApi
    public static final class UiApi {
        /**
         * This is the largest module. Most values follow the camelCase pattern, but a few depart
         * from it, as noted below.
         */
        public static final String MODULE_NAME = "ui";
        // 打开页面
        public static final String NAVIGATE = "navigate";
        // 关闭当前WEBVIEW
        public static final String CLOSE_WEBVIEW = "closeWebview";
        // 关闭WEBVIEW前确认
        public static final String CLOSE_WEBVIEW_CONFIRM = "closeWebviewConfirm";
        // 打开URL
        public static final String OPEN_URL = "openUrl";
        // 打开对应的NATIVE页面
        public static final String OPEN_NATIVE = "openNative";
        // 接收歌曲
        public static final String RECEIVE_SONG = "receiveSong";
        // 设置操作按钮
        public static final String SET_ACTION_BTN = "setActionBtn";
        // 刷新页面头部标题
        public static final String REFRESH_TITLE = "refreshTitle";
        // 设置页面头部
        public static final String SET_HEADER = "setHeader";
        // 禁止WEBVIEW左右滑动
        public static final String FORBID_HOR_SLIP = "forbidHorSlip";
        // 弹出对话框
        public static final String DIALOG = "dialog";
        // 弹出action sheet
        public static final String ACTION_SHEET = "actionSheet";
        //歌曲评论
        public static final String SONG_COMMENT = "songComment";
        //我的tab
        public static final String MY_TAB = "myTab";
        // 登录页
        public static final String LOGIN = "login";
        //显示迷你播放器
        public static final String SHOW_MINI_PLAYER = "showMiniPlayer";
        //隐藏迷你播放器
        public static final String HIDE_MINI_PLAYER = "hideMiniPlayer";
        //页面可见性
        public static final String PAGE_VISIBILITY = "pageVisibility";
        //音乐馆
        public static final String MUSIC_HALL = "musicHall";
        //每日推荐
        public static final String DAILY_RECOM = "dailyRecom";
        //识别
        public static final String RECOGNIZE = "recognize";
        //显示网页加载失败
        public static final String SHOW_WEB_FAILED = "showWebFailed";
        //显示键盘
        public static final String SHOW_KEYBOARD = "showKeyboard";
        //同步键盘状态
        public static final String SYNC_KEYBOARD = "syncKeyboard";

        /**
         * These values are short lowercase nouns for screens ('category', 'singer', 'album',
         * 'profile') rather than verb phrases.
         */
        public static final String CATEGORY = "category"; // 分类界面
        public static final String SINGER = "singer"; // 歌手的界面
        public static final String ALBUM = "album"; // 专辑界面
        public static final String PROFILE = "profile"; // 用户资料页

        /**
         * Both 'toplist' and 'mvToplist' keep 'list' lowercase.
         */
        public static final String TOPLIST = "toplist"; //榜单
        public static final String MV_TOPLIST = "mvToplist"; //MV榜单
        public static final String GEDAN = "gedan"; //歌单
        public static final String FIRST_RELEASE_LIST = "firstReleaseList"; // 新歌首发
        public static final String SET_STATUS_BAR = "setStatusBar"; //设置状态栏
        //跳转搜索界面
        public static final String SEARCH = "search";
        //MV的action sheet
        public static final String MV_ACTION_SHEET = "mvActionSheet";

        public static final String ADD_TO_SONG_FOLDER = "addToSongFolder"; // 添加到歌单
        //创建直播
        public static final String CREATE_LIVE = "createLive";

        // MV推荐
        public static final String MV_RECOM = "mvRecom";
        // MV推荐列表
        public static final String MV_RECOM_LIST = "mvRecomList";
        //随心听首页
        public static final String RUN_RADIO_HOME = "runRadioHome";
        //随心听歌单
        public static final String RUN_RADIO_GEDAN = "runRadioGedan";
        //搜索选择页
        public static final String SEARCH_SELECT_PAGE = "searchSelectPage";
        //关注列表
        public static final String FOLLOWS = "follows";
        //关注的用户
        public static final String FOLLOW_USERS = "followUsers";
        //歌曲的action sheet
        public static final String SONG_ACTION_SHEET = "songActionSheet";
        //刷新音乐馆
        public static final String REFRESH_MUSIC_HALL = "refreshMusicHall";
        //刷新随心听
        public static final String REFRESH_RADIO = "refreshRadio";
        //提示信息
        public static final String TIPS = "tips";
        //显示播放页
        public static final String SHOW_PLAY_VIEW = "showPlayView";
        //显示付费下载
        public static final String SHOW_PAID_DOWNLOAD = "showPaidDownload";

        // 设置返回手势
        public static final String SET_BACK_GESTURE = "setBackGesture";
        //编辑我的歌单
        public static final String MY_FOLDER_EDITOR = "myFolderEditor";

        /**
         * 扫描图片
         */
        public static final String SCAN_IMAGE = "scanImage";
        public static final String FEED = "feed";
        /**
         * 打开设置页面
         */
        public static final String OPEN_SETTING = "openSetting";

        /**
         * 显示二维码
         */
        public static final String SHOW_QRCODE = "showQrcode";
        /**
         * 打开DTS音效
         */
        public static final String OPEN_DTS = "openDTS";
        /**
         * 动态
         */
        public static final String TIMELINE = "timeline";

        /**
         * 群组照片
         */
        public static final String GROUP_PHOTO = "groupPhoto";

        /**
         * 移除覆盖层
         */
        public static final String REMOVE_COVER_VIEW = "removeCoverView";

        /**
         * IM聊天
         */
        public static final String IM_CHAT = "imChat";

        //是否显示通知引导
        public static final String WHETHER_SHOW_NOTIFICATION_GUIDE = "whetherShowNotificationGuide";
        //打开系统通知设置
        public static final String LAUNCH_NOTIFICATION_SETTING = "launchNotificationSetting";
        /**
         * 全部分类界面
         */
        public static final String ALL_CATEGORY = "allCategory";
        /**
         * 消息中心
         */
        public static final String MESSAGE_CENTER = "messageCenter";

        /**
         * The value is spelled 'openSupersound', with a lowercase 's' after 'Super', so
         * 'openSuperSound' would not equal it.
         */
        public static final String OPEN_SUPERSOUND = "openSupersound";
        /**
         * 打开好友列表
         */
        public static final String MY_FRIENDS = "myFriends";
        /**
         * 用户隐私设置
         */
        public static final String USER_PRIVATE_SETTING = "userPrivateSetting";
        /**
         * QPlay设置
         */
        public static final String QPLAY_SET = "qplaySet";
    }

    /**
     * Module 'flow' holds the single name 'updateFlowState'.
     */
    @WebApi
    public static final class FlowApi {
        public static final String MODULE_NAME = "flow";
        public static final String UPDATE_FLOW_STATE = "updateFlowState";
    }

    /**
     * Theme calls live here under 'theme', while theme events are defined in EventApi.
     */
    @WebApi
    public static final class ThemeApi {
        //主题模块名称
        public static final String MODULE_NAME = "theme";
        //获取主题设置的API
        public static final String GET_THEME_SETTING = "getThemeSetting";
        //设置主题API
        public static final String SET_THEME = "setTheme";
        //自定义主题颜色
        public static final String CUSTOM_THEME_COLOR = "customThemeColor";
        //本地主题列表
        public static final String THEME_LOCAL_LIST = "themeLocalList";
        //查询主题状态
        public static final String GET_THEME_STATE = "getThemeState";
        //跳转自定义主题
        public static final String CUSTOM_THEME = "customTheme";
        //获取自定义图片
        public static final String GET_CUSTOM_IMG = "getCustomImg";
    }

    @WebApi
    public static final class OtherApi {
        public static final String MODULE_NAME = "other";
        /**
         * 'setShare' is separate from the four 'callShare…' values, and each of those ends in the
         * content type it names: Web, Song, Img or Video.
         */
        public static final String SET_SHARE = "setShare";
        public static final String CALL_SHARE_WEB = "callShareWeb";
        public static final String CALL_SHARE_SONG = "callShareSong";
        public static final String CALL_SHARE_IMG = "callShareImg";
        public static final String CALL_SHARE_VIDEO = "callShareVideo";

        public static final String SEND_GIFT = "sendGift";
        public static final String SET_CMT_NUMS = "setCmtNums";
        public static final String RESET_COOKIE = "resetCookie";
        public static final String RESET_USER_LIMIT = "resetUserLimit";
        //刷新个人资料
        public static final String REFRESH_PROFILE = "refreshProfile";
        //刷新个人评论数
        public static final String REFRESH_PERSONAL_CMT_NUM = "refreshPersonalCmtNum";
        //设置来源id
        public static final String SET_FROM_ID = "setFromId";
        //将H5的一个日程添加到日历中
        public static final String ADD_EVENT_TO_CALENDAR = "addEventToCalendar";
        //为跑步信息启动随心听
        public static final String RUN_RADIO_FOR_RUN_INFO = "runRadioForRunInfo";
        /**
         * 'xLiveAbout' starts lowercase and differs from MediaApi's 'showXLive' in both case and
         * wording.
         */
        public static final String X_LIVE_ABOUT = "xLiveAbout";
        // 通知歌单已重新编辑
        public static final String NOTIFY_FOLDER_RE_EDITED = "notifyFolderReEdited";
        // 反馈
        public static final String FEEDBACK = "feedback";
        public static final String UPGRADE = "upgrade";
        // 通知native当前的H5页面已就绪
        public static final String ACTION_READY = "actionReady";
        // 新浪微博授权并同步到服务器
        public static final String SINA_AUTHOR_AND_SYN_SERVER = "sinaAuthorAndSynServer";
        // 根据uid进入新浪微博
        public static final String ENTER_SINA_WEIBO_WITH_UID = "enterSinaWeiboWithUid";
        // 在新的webview中执行JS
        public static final String EXECUTE_JS_IN_NEW_WEBVIEW = "executeJSInNewWebview";
        // 修改关注状态
        public static final String CHANGE_FOLLOW_STATUS = "changeFollowStatus";
        /**
         * 'qplayauto' is entirely lowercase, unlike the camelCase pattern and unlike UiApi's
         * 'qplaySet'.
         */
        public static final String QPLAY_AUTO = "qplayauto";
        /**
         * 关闭操作
         */
        public static final String CLOSE_ACTION = "closeAction";
        /**
         * 导入歌单
         */
        public static final String IMPORT_SONG_LIST = "importSongList";
        // 显示系统输入框
        public static final String SHOW_NATIVE_INPUT = "showNativeInput";
        // 设置关闭H5前执行某个方法
        public static final String SET_BEFORE_CLOSE_WEBVIEW_ACTION = "setBeforeCloseWebviewAction";

        // 打开小程序
        public static final String OPEN_MINI_PROGRAM = "openMiniProgram";

        //设置babyId
        public static final String SET_BABY_ID = "setBabyId";

        public static final String NOTIFY_SONG_LOVE_STATE_CHANGE = "notifySongLoveStateChange";

        public static final String AIDL = "aidl";

        // 设置曝光id
        public static final String SET_EXPOSURE_TIME_ID = "setExposureTimeId";

        public static final String EDIT_POSTER = "editPoster";
    }

    /**
     * Module 'pay'. 'openVIP' keeps VIP in capitals, so 'openVip' would be a different string.
     */
    @WebApi
    public static final class PayApi {
        public static final String MODULE_NAME = "pay";
        // 查询支持的支付类型
        public static final String GET_PAYWAY = "getPayway";
        // 开通VIP
        public static final String OPEN_VIP = "openVIP";
        // 更新歌曲标记
        public static final String UPDATE_SONGS_FLAG = "updateSongsFlag";
    }

    @WebApi
    public static final class LogApi {
        /**
         * The module string is 'debug', not 'log', even though the class is named LogApi.
         */
        public static final String MODULE_NAME = "debug";
        /**
         * 'H5Log' is the only value in this module that starts with an uppercase letter.
         */
        public static final String H5_LOG = "H5Log";
        public static final String SEND_NATIVE_LOG = "sendNativeLog";
        public static final String SEND_NATIVE_FILE = "sendNativeFile";
        public static final String REPORT = "report";
        /**
         * 'sendFeedback' and 'searchFeedback' are separate strings from OtherApi's 'feedback', and
         * they sit in a different module.
         */
        public static final String SEND_FEEDBACK = "sendFeedback";
        public static final String SEARCH_FEEDBACK = "searchFeedback";
    }
}
