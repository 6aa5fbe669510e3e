/*
 * Hosts a Flutter Boost page inside a fragment, and changes how its view is set up. Callers first
 * set a weakly held bitmap, a width and height, and a transparency flag, because onCreateView and
 * onFlutterTextureViewCreated read them then. Those two methods force an initial size on the
 * Flutter view through reflection, place the bitmap beneath it, and set the texture's opacity. The
 * fragment pushes itself to FlutterPageRouter only on its first resume. Finishing goes through the
 * optional handler, and getPriority reports the container_key argument.
 */
package com.tencent.blackkey.backend.route

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.containers.FlutterBoostFragment as FlutterBoostBaseFragment
import com.tencent.blackkey.backend.startup.FlutterInitializer
import com.tencent.blackkey.component.logger.L
import com.idlefish.flutterboost.FlutterBoostUtils
import io.flutter.embedding.android.FlutterTextureView
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.ref.WeakReference
import java.util.HashMap

open class FlutterBoostFragment : FlutterBoostBaseFragment(), RouteInfo {
    // 使用弱引用持有 Bitmap
    private var bitmapRef: WeakReference<Bitmap>? = null

    /**
     * Only a weak reference is kept, so if the bitmap has been collected before onCreateView runs,
     * no image view is added.
     */
    fun setBitmapRef(bitmapRef: WeakReference<Bitmap>?) {
        this.bitmapRef = bitmapRef
    }

    /**
     * Both stay 0 unless set, and are passed as the new size to the view's onSizeChanged in
     * onCreateView.
     */
    private var width = 0
    private var height = 0
    /**
     * Read once, when the texture view is created; the default false leaves the texture opaque.
     */
    private var transparent = false

    fun setWidth(w: Int) {
        width = w
    }

    fun setHeight(h: Int) {
        height = h
    }

    fun setTransparent(transparent: Boolean) {
        this.transparent = transparent
    }

    override fun onAttach(context: Context) {
        L.info("MFlutterBoostFragment", "onAttach")
        // Runs before super.onAttach, so its setup is in place when the base fragment attaches.
        FlutterInitializer.setUp()
        super.onAttach(context)
    }

    private var cache: HashMap<*, *>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        L.info("MFlutterBoostFragment", "onCreateView pageName: $url")
        FlutterBoost.instance().plugin.onContainerCreated(this)
        val returnView = super.onCreateView(inflater, container, savedInstanceState)
        val textureView = FlutterBoostUtils.findFlutterView(returnView)
        try {
            // getDeclaredMethod searches only the view's own class, not its superclasses; if the
            // method is absent or fails, the exception is swallowed and the view keeps its normal
            // sizing.
            val sizeChangedMethod: Method =
                textureView.javaClass.getDeclaredMethod("onSizeChanged", Int::class.java, Int::class.java, Int::class.java, Int::class.java)
            sizeChangedMethod.isAccessible = true
            // Reports old size 0x0 and new size width x height, e.g. 1080x1920, so the view sizes
            // itself before its first real layout.
            sizeChangedMethod.invoke(textureView, width, height, 0, 0)
        } catch (e: NoSuchMethodException) {
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        }
        if (returnView is ViewGroup) {
            // Index 0 puts the bitmap beneath the Flutter view, so it shows only through
            // transparent parts; FIT_END keeps its aspect ratio and aligns it to the bottom/end
            // edge.
            bitmapRef?.get()?.let { bitmap ->
                val imageView = AppCompatImageView(requireContext())
                imageView.setImageBitmap(bitmap)
                imageView.scaleType = ImageView.ScaleType.FIT_END
                returnView.addView(imageView, 0)
            }
        }
        return returnView
    }

    override fun onFlutterTextureViewCreated(flutterTextureView: FlutterTextureView) {
        L.info("MFlutterBoostFragment", "onFlutterTextureViewCreated pageName: $url, isTransparency: $transparent")
        super.onFlutterTextureViewCreated(flutterTextureView)
        // Set after super, so this value is the one that stays on the view.
        flutterTextureView.isOpaque = !transparent
    }

    /**
     * Set by the container activity that shows this page: when the page finishes, the activity pops
     * it from its own back stack. Without one the base fragment removes itself.
     */
    var handler: RouteHandler? = null

    override fun finishContainer(result: Map<String, Any>?) {
        // The property is copied to a local so the null check and the call use the same value.
        val handler = handler
        if (handler != null) handler.handle(result) else super.finishContainer(result)
    }

    /**
     * onResume runs on every return to the foreground; this flag limits the router push to the
     * first one.
     */
    private var hasPushed = false

    override fun onResume() {
        L.info("MFlutterBoostFragment", "onResume pageName: $url, hasDoPush: $hasPushed")
        super.onResume()
        if (!hasPushed) {
            FlutterPageRouter.fragmentPush(this)
            hasPushed = true
        }
    }

    override fun isRequired(): Boolean {
        L.info("MFlutterBoostFragment", "handleBackPressed pageName: $url")
        onBackPressed()
        // Starts back handling itself, then returns false.
        return false
    }

    override fun getPriority(): Int {
        // A missing bundle gives null and an absent key gives 0; both are logged and end as 0,
        // while e.g. container_key=7 returns 7.
        val containerKey = arguments?.getInt("container_key", 0)
        if (containerKey == null || containerKey == 0) {
            L.error("FlutterFragment", "can not find containerKey type: ${FlutterBoostFragment::class.java}")
        }
        return containerKey
            ?: 0
    }

    open fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView, once the view is gone.
        clearCache()
    }

    companion object {

    }
}
