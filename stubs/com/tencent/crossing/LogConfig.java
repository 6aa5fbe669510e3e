// Stand-in for the network SDK's log configuration (the maker's network library).
package com.tencent.crossing;

public class LogConfig {
    public boolean enableLogToConsole;
    public boolean enableLogToFile;
    public String logDir;
}
