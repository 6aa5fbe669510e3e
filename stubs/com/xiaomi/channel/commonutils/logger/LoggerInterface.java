// Stand-in for Xiaomi's push log interface (a phone maker's push service).
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String message);

    void log(String message, Throwable throwable);
}
