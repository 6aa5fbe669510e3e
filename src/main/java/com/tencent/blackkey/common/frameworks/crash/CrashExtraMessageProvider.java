/*
 * Builds the extra message text attached to a crash report from its details.
 */
package com.tencent.blackkey.common.frameworks.crash;

public interface CrashExtraMessageProvider {

    String getCrashExtraMessage(boolean allDirectUpload, String crTag, String version, String vId, int rId, long timeMs);
}
