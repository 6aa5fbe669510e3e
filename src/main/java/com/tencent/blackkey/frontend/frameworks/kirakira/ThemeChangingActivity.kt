/*
 * Shows the bitmap held by KiraKiraManager as the whole content, after Immersive window settings,
 * until an ActivityRecreatedEvent arrives on the main thread and finishes the activity. finish
 * plays a fade transition, unregisters from EventBus and recycles that bitmap, so the manager's
 * bitmap is unusable afterwards.
 */
package com.tencent.blackkey.frontend.frameworks.kirakira

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle
import com.tencent.blackkey.R
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.utils.Immersive
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ThemeChangingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this@ThemeChangingActivity
        Immersive.immersiveExceptStatusBar(activity)
        Immersive.showStatusBar(activity)
        val bitmap = BaseContext.of(this).getManager(KiraKiraManager::class.java).bitmap
        // A missing or already recycled bitmap is skipped, leaving the window without content.
        if (bitmap != null && !bitmap.isRecycled) {
            val imageView = ImageView(this).apply {
                setImageBitmap(bitmap)
            }
            setContentView(imageView)
        }
        EventBus.getDefault().register(this)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        EventBus.getDefault().unregister(this)
        // recycle
        val bitmap = BaseContext.of(this).getManager(KiraKiraManager::class.java).bitmap
        // The manager still references this recycled bitmap, which is why onCreate checks
        // isRecycled.
        bitmap?.recycle()
    }

    /**
     * Sticky delivery means an event posted before register still finishes the activity right on
     * registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onThemeApplied(event: KiraKiraManager.ActivityRecreatedEvent) {
        finish()
    }
}
