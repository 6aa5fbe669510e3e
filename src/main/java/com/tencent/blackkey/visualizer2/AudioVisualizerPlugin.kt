/*
 * Exposes native audio visualizers to Flutter over a method channel, and each one draws into a
 * Flutter texture. A "create" call builds a VisualizerController on a new surface texture and
 * returns its texture id. Later "setStyle", "resume", "pause" and "dispose" calls use that id to
 * find the controller in surfaces. From attach to detach, every sessionState change is pushed to
 * all live controllers. Controllers are released one at a time on dispose or all together on
 * detach, and then the shared visualizer is released on TaskRunner.
 */
package com.tencent.blackkey.visualizer2

import android.graphics.Color
import android.util.Log
import android.util.LongSparseArray
import android.view.Surface
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.migration.TaskRunner
import com.tencent.blackkey.visualizer.BarRenderer
import com.tencent.blackkey.visualizer.CurveRenderer
import com.tencent.blackkey.visualizer.FallingRenderer
import com.tencent.blackkey.visualizer.FftVisualizer
import com.tencent.blackkey.visualizer.VisualizerController
import com.tencent.blackkey.visualizer.WaveRenderer
import com.tencent.qqmusic.component.log.Logger
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.view.TextureRegistry

class AudioVisualizerPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    companion object AudioVisualizerCompanion {
        /**
         * Only the resume call checks this flag: while it is false, resume requests are logged and
         * ignored, but createTexture still resumes new controllers.
         */
        @Volatile
        var hasRecordPermission = false
        var scaleFactor = 3f

        /** The renderers' scale: the display density the host sets. */
        @JvmStatic
        fun currentScaleFactor() = scaleFactor
        /**
         * Invoked at the start of every "create" call, before the arguments are read, so it runs
         * even when creation then fails.
         */
        var createCallback: (() -> Unit)? = null
        @JvmStatic
        var logger: Logger.LogProxy = object : Logger.LogProxy {
            override fun i(tag: String?, msg: String?) {
                Log.i(tag, msg ?: "")
            }

            override fun e(tag: String?, msg: String?, throwable: Throwable?) {
                Log.e(tag, msg ?: "", throwable)
            }

            override fun d(tag: String?, msg: String?) {
                Log.d(tag, msg ?: "")
            }

            override fun e(tag: String?, msg: String?) {
                Log.e(tag, msg ?: "")
            }
        }
        // Int.MIN_VALUE means no session value has been set yet
        val sessionState = MutableLiveData<Int>(Int.MIN_VALUE)
    }

    private lateinit var channel: MethodChannel
    /**
     * Keyed by texture entry id, which is the id returned to Dart from "create" and passed in
     * every later call.
     */
    private val surfaces = LongSparseArray<VisualizerController>()

    /**
     * Runs on each sessionState change and forwards the new value to every controller that is in
     * surfaces at that moment.
     */
    private val frameListener: (Int) -> Unit = {
        for (i in 0 until surfaces.size()) {
            surfaces.valueAt(i).connectSession(it)
        }
    }

    // The same observer instance must be used for registering and removing
    private val frameObserver = ValueObserver(frameListener)

    private lateinit var textureRegistry: TextureRegistry

    /**
     * Must run before any "create" call, because createTexture reads textureRegistry. LiveData
     * delivers its current value when the observer registers; surfaces is still empty then, so the
     * listener does nothing.
     */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "com_tencent_moo_plugin_audio_visualizer")
        channel.setMethodCallHandler(this)
        sessionState.observeForever(frameObserver)
        textureRegistry = flutterPluginBinding.textureRegistry
    }

    /**
     * Clears and releases every controller, then releases the shared visualizer on TaskRunner
     * however many controllers there were.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        sessionState.removeObserver(frameObserver)
        for (i in 0 until surfaces.size()) {
            val controller = surfaces.valueAt(i)
            controller.markCleared()
            controller.release()
        }
        surfaces.clear()
        TaskRunner.execute(ReleaseOnDetach)
    }

    /**
     * Each branch that reads arguments throws when one is missing, so the catch reports it to Dart
     * as an error named by the exception class.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "create") {
            createCallback?.invoke()
            try {
                val w = call.argument<Number>("width")
                        ?: throw NullPointerException()
                val h = call.argument<Number>("height")
                        ?: throw NullPointerException()

                val value = createTexture(w.toInt(), h.toInt())
                result.success(mapOf("id" to value))
            } catch (e: Throwable) {
                result.error(e::class.java.name, e.message, null)
            }
        } else if (call.method == "setStyle") {
            try {
                val id = call.argument<Number>("id")
                        ?: throw NullPointerException()
                val styleId = call.argument<Number>("styleId")
                        ?: throw NullPointerException()
                val colorA = call.argument<Number>("colorA")
                        ?: throw NullPointerException()
                val colorR = call.argument<Number>("colorR")
                        ?: throw NullPointerException()
                val colorG = call.argument<Number>("colorG")
                        ?: throw NullPointerException()
                val colorB = call.argument<Number>("colorB")
                        ?: throw NullPointerException()
                val capture = call.argument<Number>("sampleCount")
                        ?: throw NullPointerException()
                // sampleCount goes on as captureSizePower, and only the bar renderer uses it.
                applyStyle(id.toLong(), styleId.toInt(),
                        colorA.toInt(),
                        colorR.toInt(),
                        colorG.toInt(),
                        colorB.toInt(),
                        capture.toInt()
                )
                result.success(null)
            } catch (e: Throwable) {
                result.error(e::class.java.name, e.message, null)
            }
        } else if (call.method == "resume") {
            try {
                val id = call.argument<Number>("id")
                        ?: throw NullPointerException()
                startById(id.toLong())
                result.success(null)
            } catch (e: Throwable) {
                result.error(e::class.java.name, e.message, null)
            }
        } else if (call.method == "pause") {
            try {
                val id = call.argument<Number>("id")
                        ?: throw NullPointerException()
                pauseById(id.toLong())
                result.success(null)
            } catch (e: Throwable) {
                result.error(e::class.java.name, e.message, null)
            }
        } else if (call.method == "dispose") {
            try {
                val id = call.argument<Number>("id")
                        ?: throw ClassCastException()
                disposeById(id.toLong())
                result.success(null)
            } catch (e: Throwable) {
                result.error(e::class.java.name, e.message, null)
            }
        } else {
            result.notImplemented()
        }
    }

    /**
     * An unknown id is ignored, and the Dart side still gets success.
     */
    private fun startById(id: Long) {
        if (!hasRecordPermission) {
            logger.d("AudioVisulizerPlugin", "No record permission, skip the loop")
            return
        }
        surfaces[id]?.resume()
    }

    private fun pauseById(id: Long) {
        surfaces[id]?.pause()
    }

    /**
     * The controller is removed from surfaces before it is cleared and released. When the map
     * becomes empty, for example after disposing the only id, the shared visualizer is released
     * through TaskRunner.
     */
    private fun disposeById(id: Long) {
        surfaces[id]?.also {
            surfaces.remove(id)
            it.markCleared()
            it.release()
            if (surfaces.size() == 0) {
                TaskRunner.execute(ReleaseWhenIdle)
            }
        }
    }

    /**
     * Posted to TaskRunner once the last controller has been disposed.
     */
    private object ReleaseWhenIdle : Runnable {
        override fun run() {
            VisualizerController.releaseVisualizer()
        }
    }


    /**
     * Sizes both the controller and the texture buffer to w by h. The current session is connected
     * only when one has been set: a value of 5 reaches connectSession, but the Int.MIN_VALUE
     * default is skipped. The controller is stored after it is resumed, under the entry id that is
     * also returned to Dart.
     */
    private fun createTexture(w: Int, h: Int): Long {
        val entry = textureRegistry.createSurfaceTexture()
        val textureSurface = entry.surfaceTexture()
        VisualizerController().also {
            it.setSize(w, h)
            textureSurface.setDefaultBufferSize(w, h)
            it.setTextureEntry(entry)
            it.setSurfaceTexture(textureSurface)
            it.setSurface(Surface(textureSurface))
            val value = sessionState.value
            if (value == null || value != Int.MIN_VALUE) {
                it.connectSession(value)
            }
            it.resume()
            surfaces.put(entry.id(), it)
        }

        return entry.id()
    }


    /**
     * Replaces the renderer of controller tid: key 2 gives falling, 3 curve, 4 wave, and any other
     * value, such as 0 or 1, gives bars. With a=255, r=255, g=0, b=0, Color.argb gives opaque red.
     * An unknown tid does nothing.
     */
    private fun applyStyle(tid: Long, key: Int, a: Int, r: Int, g: Int, b: Int, captureSizePower: Int) {
        surfaces[tid]?.also {
            val color = Color.argb(a, r, g, b)
            when (key) {
                2 -> it.setRenderer(FftVisualizer(it, FallingRenderer(color)))
                3 -> it.setRenderer(FftVisualizer(it, CurveRenderer(color, 10f)))
                4 -> it.setRenderer(FftVisualizer(it, WaveRenderer(color, 10f)))
                else -> it.setRenderer(FftVisualizer(it, BarRenderer(color, captureSizePower, 4000, 4)))
            }
        }
    }

    /**
     * Posted to TaskRunner from onDetachedFromEngine after every controller has been released.
     */
    private object ReleaseOnDetach : Runnable {
        override fun run() {
            VisualizerController.releaseVisualizer()
        }
    }
}
