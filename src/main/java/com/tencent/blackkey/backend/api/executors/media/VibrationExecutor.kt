/*
 * Handles the vibration bridge call by checking that the intensity is from 0 to 3 and firing a
 * single 100 ms vibration through the companion's vibrate. An out-of-range intensity resolves with
 * -1, and a device without a vibrator resolves with 1.
 */
package com.tencent.blackkey.backend.api.executors.media

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.event.model.VibrationParam
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.qqmusiccommon.util.parser.GsonHelper

@BridgeMethod(method = "vibration", namespace = "media")
class VibrationExecutor(
    context: String,
    commandUrl: String,
    paramsString: String
) : ApiExecutor(context, commandUrl, paramsString) {
    companion object {
        fun vibrate(intensity: Int): Boolean {
            val vibrator = ModularAdapters.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (!vibrator.hasVibrator()) {
                return false
            }
            if (Build.VERSION.SDK_INT >= 28) {
                // Intensities 3, 2 and 1 become amplitudes 255, 100 and 1; anything else,
                // including 0, becomes -1, the platform's default amplitude.
                val effectStrength = when (intensity) {
                    3 -> 255
                    2 -> 100
                    1 -> 1
                    else -> -1
                }
                vibrator.vibrate(VibrationEffect.createOneShot(100, effectStrength))
            } else {
                // Below API 28 the intensity is ignored and a plain 100 ms vibration is used.
                vibrator.vibrate(100)
            }
            return true
        }
    }

    override fun doExecute() {
        val vibrationParam = GsonHelper.fromJson(params, VibrationParam::class.java)
        // A null parse result gives intensity 0, which passes the range check and vibrates at the
        // default amplitude.
        val intensity = vibrationParam?.intensity ?: 0
        if (intensity < 0 || intensity > 3) {
            resolve(-1)
            return
        }

        if (!vibrate(intensity)) {
            resolve(1, "do not has vibrator")
            return
        }

        resolve(0)
    }
}
