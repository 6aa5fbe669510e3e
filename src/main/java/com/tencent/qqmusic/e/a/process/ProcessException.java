/*
 * Unchecked exception whose fixed message says code is running in an incorrect process.
 */
package com.tencent.qqmusic.e.a.process;

public class ProcessException extends RuntimeException {

	public ProcessException() {
		super("running in incorrect process");
	}
}
