/*
 * Hosts a full-screen QR code scanner that turns a scanned app link into an in-app deep link. When
 * it closes, it reports the scanned text. The activity's own lifecycle callbacks drive
 * ScanCodeView, and a looping animation sweeps the scan line over the box. ApnManager network
 * callbacks show or hide a shared tips panel, which also appears when a scan is not an app link.
 * finish() hands resultText to ScanExecutor.scanCallback, so the callback gets an empty string
 * when the user leaves without a successful scan.
 */
package com.tencent.blackkey.frontend.usecase.scan

import android.animation.ObjectAnimator
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.tencent.blackkey.R
import com.tencent.blackkey.ViewIds
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.api.executors.user.ScanExecutor
import com.tencent.blackkey.backend.deeplink.DeepLinkManager
import com.tencent.blackkey.backend.route.NativeActivity
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusic.net.monitor.NetworkListener
import com.tencent.scanlib.ui.ScanCodeView

class ScanActivity : NativeActivity(), NetworkListener {

    companion object

    private lateinit var scanView: ScanCodeView
    private lateinit var abnormalTips: View
    private lateinit var tipsTitle: TextView
    private lateinit var tipsSubtitle: TextView
    private var resultText = ""
    private var scanAnimator: ObjectAnimator? = null

    override fun onConnectMobile() {
        L.info("ScanActivity", "onConnectMobile")
        hideAbnormalTips()
    }

    override fun onConnectWiFi() {
        L.info("ScanActivity", "onConnectWiFi")
        hideAbnormalTips()
    }

    override fun onDisconnect() {
        L.info("ScanActivity", "onDisconnect")
        showNoInternetTips()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges, so the camera
        // preview can draw behind the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        setContentView(R.layout.activity_scan)

        // Must run before the scan callback or the network listener can touch the tips views,
        // because those fields are lateinit.
        initTipsViews()

        scanView = findViewById<ScanCodeView>(R.id.scan_view)!!
        scanView.setScanCallBack { result ->
            if (!ApnManager.isNetworkAvailable()) {
                // Only the panel's visibility changes here, so it keeps whatever title and
                // subtitle were set last.
                abnormalTips.visibility = View.VISIBLE
                return@setScanCallBack
            }

            if (result == null) return@setScanCallBack
            // Stored before the link check so finish() can report it; a missing content key yields
            // an empty string.
            this.resultText = result.getString(ScanCodeView.RESULT_CONTENT, "")

            if (isAppLink(resultText)) {
                val dm = findModularContext(this).loadManager(DeepLinkManager::class.java)
                val uri = Uri.parse(resultText)
                dm.handle(this, uri, DeepLinkManager.LaunchType.INTENT_HANDLER)
                // finish() also fires the scan callback with this text.
                finish()
            } else {
                showUnsupportedTips()
            }
        }
        scanView.onCreate()

        val anim = findViewById<ImageView>(ViewIds.camera_scan_box_anim)!!
        // Deferred with post, so the animation starts only after the current onCreate work has
        // run.
        anim.post {
            val imageView = findViewById<ImageView>(ViewIds.camera_scan_box_anim)!!
            startScanAnimation(imageView)
        }
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener { finish() }

        if (!ApnManager.isNetworkAvailable()) {
            showNoInternetTips()
        }
        // Balanced by unRegister in onDestroy.
        ApnManager.register(this)
    }

    private fun initTipsViews() {
        abnormalTips = findViewById<View>(R.id.vs_tips)!!
        tipsTitle = abnormalTips.findViewById<TextView>(R.id.tv_title)!!
        tipsSubtitle = abnormalTips.findViewById<TextView>(R.id.tv_subtitle)!!
    }

    private fun isAppLink(resultText: String?): Boolean {
        return resultText != null && resultText.startsWith("blackkey")
    }

    private fun startScanAnimation(anim: ImageView) {
        val height = resources.getDimension(R.dimen.camera_scan_box_length_pic)
        val animator =
            ObjectAnimator.ofFloat(anim, "translationY", -height, height + height)
        animator.duration = 5000
        // -1 repeats forever; onDestroy cancels it.
        animator.repeatCount = -1
        animator.start()
        scanAnimator = animator
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Resumes scanning only when request 1001 returns its first permission as granted.
        if (requestCode == 1001) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanView.onResume()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        scanView.onResume()
    }

    override fun onPause() {
        super.onPause()
        scanView.onPause()
    }

    override fun onStop() {
        super.onStop()
        scanView.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        scanView.onDestroy()
        scanAnimator?.cancel()
        scanAnimator = null
        ApnManager.unRegister(this)
    }

    override fun finish() {
        super.finish()
        // Clearing the callback after one call means a repeated finish() does not report again.
        ScanExecutor.scanCallback?.invoke(resultText)
        ScanExecutor.scanCallback = null
    }

    private fun showNoInternetTips() {
        showTips("No Internet !", "网络恢复后，可再尝试扫描")
    }

    private fun showUnsupportedTips() {
        showTips("Error !", "仅支持扫描MOO音乐人平台二维码")
    }

    private fun showTips(title: String, subtitle: String) {
        tipsTitle.text = title
        tipsSubtitle.text = subtitle
        abnormalTips.visibility = View.VISIBLE
    }

    private fun hideAbnormalTips() {
        abnormalTips.visibility = View.GONE
    }
}
