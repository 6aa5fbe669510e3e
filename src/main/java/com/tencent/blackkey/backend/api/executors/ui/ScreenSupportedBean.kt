/*
 * Value posted by SupportedLandscapeExecutor: a support flag and a landscape code of 1 or 0.
 */
package com.tencent.blackkey.backend.api.executors.ui

data class ScreenSupportedBean(val isSupport: Boolean, val landscape: Int)
