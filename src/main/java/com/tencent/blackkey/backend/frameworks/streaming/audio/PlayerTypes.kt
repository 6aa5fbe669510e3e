/*
 * Enumerates the two player implementations: QQMusic and Android.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio

enum class PlayerTypes {
    QQMusic,
    Android
}
