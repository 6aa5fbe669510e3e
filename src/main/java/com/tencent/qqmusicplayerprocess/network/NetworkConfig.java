/*
 * Holds the network module's shared constants: request command kinds, error codes for responses,
 * hosts and cookies, and default timeouts, sizes and retry counts. Within these files, RequestArgs
 * defaults cmd to CMD_CGI and treats CMD_MODULE specially when fixing its unzip skip. Network
 * rejects frozen CMD_MODULE requests with CODE_REQUEST_FROZEN and reports CODE_LOGIC_ERROR and
 * CODE_NETWORK_BROKEN from its handlers, and RequestCallback counts only CODE_NO_ERROR as success.
 * The error codes here are all distinct ints, which matters because a code is matched by equality,
 * as RequestCallback does. Sizes and times are written as products: WNS_MAX_REQUEST_SIZE is 500 *
 * 1024 = 512000 bytes, and DEFAULT_GPRS_DOWNLOAD_TIMEOUT is 5 * 6 * 1000 = 30000 ms, the same
 * value as DEFAULT_WIFI_DOWNLOAD_TIMEOUT.
 */
package com.tencent.qqmusicplayerprocess.network;

import app.cyclone.Cyclone;

/**
 * 网络模块常量定义
 */
public class NetworkConfig {

    public static final String JSON_FORMAT = "json.z";

    public static final String ALBUM_FORMAT = "3g_album.fcg";

    /**
     * Read once when the class is initialized, so later changes to Cyclone.env.isDebug are not
     * seen here.
     */
    public static final boolean DEBUG = Cyclone.env.isDebug;

    /**
     * 默认请求的Accept项
     */
    public static final String DEFAULT_ACCEPT = "*/*";
    /**
     * 默认请求ContentType
     */
    public static final String DEFAULT_CONTENT_TYPE = "application/x-www-form-urlencoded";

    /**
     * Built by concatenation as "application/x-www-form-urlencoded; charset=UTF-8".
     */
    public static final String DEFAULT_CONTENT_TYPE_GET = DEFAULT_CONTENT_TYPE + "; charset=UTF-8";

    /** 业务请求命令模式 */
    /**
     * CGI方式的请求
     */
    public static final int CMD_CGI = 200;
    /**
     * 正常方式的普通请求
     */
    public static final int CMD_NORMAL = 300;
    /**
     * 标准模块化的方式请求
     */
    public static final int CMD_MODULE = 400;

    /**
     * 无错误
     */
    public static final int CODE_NO_ERROR = 0;
    /**
     * 无响应
     */
    public static final int CODE_NO_RESPONSE = -1;

    /**
     * MIUI 权限被拒绝引起的 ConnectException / SocketException 错误
     */
    public static final int CODE_MIUI_PERMISSION_DENIED = 1100010;
    /**
     * 数据校验错误
     */
    public static final int CODE_DATA_CHECK_EXCEPTION = 1200002;
    /**
     * 连接异常
     */
    public static final int CODE_CONNECT_EXCEPTION = 1100014;
    /**
     * gzip 解压Length和实际长度不一致
     */
    public static final int CODE_UNZIP_LENGTH_ERROR = 1000013;
    /**
     * unexpected end of stream
     */
    public static final int CODE_EOF_EXCEPTION = 1100011;
    /**
     * 协议异常
     */
    public static final int CODE_PROTOCOL_EXCEPTION = 1100012;
    /**
     * 未知主机，域名错误
     */
    public static final int CODE_UNKNOW_HOST_EXCEPTION = 1100013;

    /**
     * 未知异常
     */
    public static final int CODE_UNKNOWN_ERROR = 1000006;
    /**
     * 访问超时
     */
    public static final int CODE_TIMEOUT_ERROR = 1000003;
    /**
     * 返回的内容为HTML
     */
    public static final int CODE_HTML_CONTENT_ERROR = 1000012;
    /**
     * 404
     */
    public static final int CODE_RET_NOT_FOUND_ERROR = 1000008;


    /**
     * 网络连接错误：没有连接
     */
    public static final int CODE_NO_CONNECT_ERROR = 1100000;
    /**
     * 网络错误
     */
    public static final int CODE_NETWORK_ERROR = 1100001;
    /**
     * 服务器错误
     */
    public static final int CODE_SERVER_ERROR = 1100003;
    /**
     * 网络不可用
     */
    public static final int CODE_NETWORK_BROKEN = 1100008;
    /**
     * 请求被取消
     */
    public static final int CODE_REQUEST_CANCELED = 1100004;
    /**
     * 逻辑错误
     */
    public static final int CODE_LOGIC_ERROR = 1100005;
    /**
     * 解析错误
     */
    public static final int CODE_DATA_PARSE_EXCEPTION = 1200000;
    /**
     * 服务器返回数据为空
     */
    public static final int CODE_DATA_EMPTY = 1200001;
    /**
     * http status error
     */
    public static final int CODE_NET_HTTP_STATUS_ERROR = 1200003;
    /**
     * CGI 响应的对应Item为空
     */
    public static final int CODE_RESP_ITEM_EMPTY = 1200004;
    /**
     * CGI 响应的单个Item Data为EMpty
     */
    public static final int CODE_RESP_ITEM_DATA_EMPTY = 1200005;
    /**
     * CGI 响应的单个Item 解析异常
     */
    public static final int CODE_RESP_ITEM_PARSE_ERROR = 1200006;
    /**
     * CGI 未找到响应Item的解析器
     */
    public static final int CODE_RESP_NO_ITEM_PARSER = 1200007;
    /**
     * 冻结状态的失败码
     */
    public static final int CODE_REQUEST_FROZEN = 1200008;

    /**
     * 意外的重定向
     */
    public static final int CODE_UNEXPECTED_REDIRECTION = 1200009;
    /**
     * 减小socket时间也不能解决（SocketTimeoutException）
     */
    public static final int CODE_DECREASE_SOCKET_TIMEOUT_ERROR = 1200010;

    /**
     * 登录检查失败
     */
    public static final int CODE_CHECKER_LOGIN = 1210000;

    /**
     * Like the other nonzero codes, this value sends a response to onError in RequestCallback when
     * it arrives as the response's extCode.
     */
    public static final int CODE_ERROR_TIMEOUT_FOREGROUND = 1220001;
    public static final int CODE_ERROR_TIMEOUT_BACKGROUND = 1220002;

    /**
     * These three continue the numbering after CODE_CONNECT_EXCEPTION (1100014), taking 1100015 to
     * 1100017, so a new code in that range must avoid them.
     */
    public static final int CODE_SSL_EXCEPTION = 1100015;

    public static final int CODE_TEST_HOST_BROKEN = 1100016;

    public static final int CODE_TEST_OFFLINE = 1100017;



    /**
     * UNZIP错误
     */
    public static final int CODE_UNZIP_ERROR = 1000005;
    /**
     * UNZIP格式错误
     */
    public static final int CODE_UNZIP_FORMAT_ERROR = 1000004;
    /**
     * 上传服务地址
     */
    public static final String UPLOAD_HOST = "ingest.media-files.example";
    /**
     * UGC在线播放地址
     */
    public static final String STREAM_HOST = "playback.media-files.example";
    /**
     * 在线播放cookie
     */
    public static final String COOKIE_FOR_STREAM_HOST = "qqmusic_uin=; qqmusic_fromtag=";
    /**
     * 上传cookie
     */
    public static final String COOKIE_FOR_UPLOAD_HOST = "qqmusic_tag=51";

    /**
     * A String.format pattern with one %s and two %d slots. For example, "10001", 11 and 900 give
     * "uin=10001; ct=11; cv=900", while a non-integer argument in a %d slot throws
     * IllegalFormatConversionException.
     */
    public static final String COOKIE_FORMAT_FOR_JSON = "uin=%s; ct=%d; cv=%d";



    /**
     * http请求的Connection超时时间
     */
    public static final int HTTP_CONNECT_TIMEOUT = 10000;
    /**
     * http的读超时时间
     */
    public static final int HTTP_READ_TIMEOUT = 10000;
    /**
     * http请求的超时时间
     */
    @Deprecated
    public static final int HTTP_TIMEOUT = 10000;
    /**
     * WNS请求的超时时间
     */
    @Deprecated
    public static final int WNS_TIMEOUT = 10000;

    /**
     * http出错的情况下，是否需要进行重新试连接
     */
    public static final boolean RETRY_HTTP = true;


    /**
     * WNS最大请求大小（单位：byte）
     */
    public static final int WNS_MAX_REQUEST_SIZE = 500 * 1024;


    /**
     * 正常网络中下载歌曲超时时间（单位：ms）
     */
    public static final int DEFAULT_WIFI_DOWNLOAD_TIMEOUT = 30 * 1000;
    /**
     * 慢网络中下载歌曲超时时间（单位：ms）
     */
    public static final int DEFAULT_GPRS_DOWNLOAD_TIMEOUT = 5 * 6 * 1000;
    /**
     * 正常网络中下载歌曲重试次数
     */
    public static final int DEFAULT_WIFI_DOWNLOAD_MAX_RETRIES = 5;
    /**
     * 慢网络中下载歌曲重试次数
     */
    public static final int DEFAULT_GPRS_DOWNLOAD_MAX_RETRIES = 6;
}
