/*
 * Unchecked exception that declares no message, fields or constructors of its own.
 */
package com.tencent.tme.platform.permission;

public final class PermissionException extends RuntimeException {}
