/*
 * Final unchecked exception carrying no message, cause or extra state.
 */
package com.tencent.blackkey.backend.frameworks.download.exception;

public final class DownloadRuntimeException extends RuntimeException {
}
