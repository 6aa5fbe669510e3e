/*
 * Declares the two notification styles and the contract to read and change the current one.
 */
package com.tencent.blackkey.frontend.usecases.media.notification

interface NotificationStyleHost {
    enum class NotificationStyle {
        Custom, System
    }

    fun getNotificationStyle(): NotificationStyle

    fun setNotificationStyle(style: NotificationStyle)
}
