/*
 * Log levels as single-bit flags, plus OR-ed masks that select several levels in one int.
 */
package com.tencent.base.debug;

public interface TraceLevel {
    int VERBOSE = 1;
    int DEBUG = 1 << 1;
    int INFO = 1 << 2;
    int WARN = 1 << 3;
    int ERROR = 1 << 4;
    int ASSERT = 1 << 5;


    int INFO_AND_ABOVE = INFO | WARN | ERROR | ASSERT;
    int ALL = VERBOSE | DEBUG | INFO | WARN | ERROR | ASSERT;

    /**
     * Subtraction clears a bit here because the flags never overlap; ALL is 63, so this is 62.
     */
    int DEBUG_AND_ABOVE = ALL - VERBOSE;
    int WARN_AND_ABOVE = INFO_AND_ABOVE - INFO;
    int ABOVE_VERBOSE = ALL - VERBOSE;
    int ABOVE_DEBUG = ABOVE_VERBOSE - DEBUG;
    int ABOVE_WARN = ERROR | ASSERT;
    int ABOVE_INFO = WARN | ERROR | ASSERT;
}
