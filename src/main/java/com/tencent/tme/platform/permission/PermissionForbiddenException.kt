/*
 * Unchecked exception carrying a message plus a list of permission strings.
 */
package com.tencent.tme.platform.permission

class PermissionForbiddenException(msg: String, val permissions: List<String>): RuntimeException(msg)
