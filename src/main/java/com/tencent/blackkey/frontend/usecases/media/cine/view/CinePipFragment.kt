/*
 * Hosts a picture-in-picture video view. It inflates the cine_pip layout, binds a CinePipViewModel
 * and passes the video TextureView's surface to other components by broadcast. When the texture
 * becomes available, it sends a new Surface wrapping that texture along with the view's window
 * rectangle. When the texture is destroyed, it releases that Surface. The listener holds the
 * single live Surface, so each new one replaces and frees the one before it.
 */
package com.tencent.blackkey.frontend.usecases.media.cine.view

import android.content.Intent
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.CinePipBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.media.cine.CineBroadcasts
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CinePipViewModel

class CinePipFragment : BaseFragment() {

    /**
     * Assigned in doOnCreateView; doOnViewCreated and the texture callbacks depend on that call
     * having run first, or reading it throws.
     */
    lateinit var binding: CinePipBinding
        private set

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.cine_pip, container, false)
        // Makes bound LiveData in the layout follow the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the same view model is returned if the view is recreated.
        val viewModel = ViewModelProviders.of(this).get(CinePipViewModel::class.java)
        binding.setViewModel(viewModel)

        binding.videoView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            // Holds the Surface last broadcast, so it can be released when replaced or when the
            // texture goes away.
            private var videoSurface: Surface? = null

            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // Broadcast the texture view's window bounds together with a surface to render into
                val videoView = binding.videoView
                val position = IntArray(2)
                // Fills position with the view's x then y offset in the window, for example (0,
                // 120).
                videoView.getLocationInWindow(position)
                val context = binding.root.context
                val intent = Intent(CineBroadcasts.action()).apply {
                    // Example: at (0, 120) with a 320x180 view, the rect is left 0, top 120, right
                    // 320, bottom 300.
                    val rect = Rect(position[0], position[1], position[0] + videoView.width, position[1] + videoView.height)
                    putExtra(CineBroadcasts.rectExtra(), rect)
                    // Frees any earlier Surface before wrapping the new texture, so at most one
                    // stays live.
                    videoSurface?.release()
                    val newSurface = Surface(surface)
                    videoSurface = newSurface
                    putExtra(CineBroadcasts.surfaceExtra(), newSurface)
                }
                context.sendBroadcast(intent)
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                videoSurface?.release()
                videoSurface = null
                // Returning true tells TextureView it may release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                // do nothing
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                // do nothing
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
