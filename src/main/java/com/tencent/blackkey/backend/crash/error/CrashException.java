/*
 * Declares a final checked Throwable subclass that carries no message or state of its own.
 */
package com.tencent.blackkey.backend.crash.error;

public final class CrashException extends Throwable {
}
