/*
 * Shared helpers: an empty check that treats null like a zero-length string, and a close that
 * never throws.
 */
package com.tencent.qqmusic.id3.parser;

import com.tencent.qqmusic.id3.parser.source.DataSource;

/**
 * 工具
 */
public class Utils {

    /**
     * @param string
     *           是null or ""?
     * @return bool
     */
    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    /**
     * 安静地关闭数据源，不抛出异常
     *
     * @param dataSources
     *            数据源
     */
    public static void closeQuietly(DataSource... dataSources) {
        // Each non-null source is closed in turn; a failure is logged and the remaining sources
        // are still closed.
        for (DataSource input : dataSources) {
            if (input != null) {
                try {
                    input.close();
                } catch (Throwable e) {
                    Id3Log.LOGGER.exceptionWithMessage("Utils", "[safeClose] failed.", e);
                }
            }
        }
    }

}
