/*
 * Integer command codes for statistics reports, declared as interface constants so each one is a
 * compile-time int.
 */
package com.tencent.blackkey.backend.frameworks.statistics;

public interface StatisticsCmd {
    //播放的命令
    int CMD_PLAY = 1;
    //cgi测速上报
    int CMD_CGI_VELOCITY = 70;
    //统计推送上报
    int CMD_STATICS_PUSH = 78;
    //habo上报
    int CMD_MAGIC_HABO = 1000012;
    //测速上报
    int CMD_SPEED_TEST_REPORT = 2000026;
    //wns失败
    int CMD_WNS_FAIL = 1000019;
}
