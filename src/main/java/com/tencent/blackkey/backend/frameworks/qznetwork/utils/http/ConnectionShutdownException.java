/*
 * Unchecked exception with no message and only the default constructor.
 */
package com.tencent.blackkey.backend.frameworks.qznetwork.utils.http;

public class ConnectionShutdownException extends IllegalStateException {
	private static final long serialVersionUID = 5868657401162844497L;

}
