/*
 * Extends Collectable with a way to send statistics as an Android Bundle.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.statistics

import android.os.Bundle

import com.tencent.blackkey.media.player.Collectable

interface StatCollectible : Collectable {
    fun sendStat(bundle: Bundle)
}
