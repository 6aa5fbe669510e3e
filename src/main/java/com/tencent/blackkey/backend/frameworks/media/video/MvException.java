/*
 * Unchecked exception for MV failures that carries only a detail message.
 */
package com.tencent.blackkey.backend.frameworks.media.video;

public final class MvException
		extends RuntimeException {
	public MvException(String detailMessage) {
		super(detailMessage);
	}
}
