/*
 * Exposes native audio visualizers to Flutter as textures, driven by calls on one method channel.
 * Dart calls create to get a texture id, which keys both the controller map and the texture-entry
 * map. Dart then passes that id to setStyle, pause, resume and dispose. The latest audio session
 * id lives in a shared LiveData: one observer pushes each change to every live controller, and
 * create applies the current value to new controllers. Detaching from the engine tears down every
 * controller and releases every texture.
 */
package com.tencent.blackkey.plugin.visualizer

import android.graphics.Color
import android.util.Log
import android.util.LongSparseArray
import android.view.Surface

import androidx.annotation.NonNull
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.tencent.blackkey.frontend.adapter.visualizer.AdvancedBarGraphRenderer
import com.tencent.blackkey.frontend.adapter.visualizer.BarPainter
import com.tencent.blackkey.frontend.adapter.visualizer.BezierCurvePainter
import com.tencent.blackkey.frontend.adapter.visualizer.BiuBiuBiuPainter
import com.tencent.blackkey.frontend.adapter.visualizer.GlowCurveLinePainter
import com.tencent.blackkey.frontend.adapter.visualizer.VisualizerController
import com.tencent.qqmusic.component.log.Logger

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import io.flutter.view.TextureRegistry

import kotlin.jvm.JvmStatic

class AudioVisualizerPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Controllers keyed by texture id; each key here has a matching entry in textureEntryMap,
     * since create, dispose and detach update both maps together.
     */
    private val controllerMap = LongSparseArray<VisualizerController>()
    private val textureEntryMap = LongSparseArray<TextureRegistry.SurfaceTextureEntry>()

    private lateinit var channel: MethodChannel
    private lateinit var textureRegistry: TextureRegistry

    // One shared instance, so that removeObserver gets the same observer that was added
    private val audioSessionIdObserver = Observer<Int> { id ->
        for (i in 0 until controllerMap.size()) {
            // Each change goes to every live controller; with none registered, nothing happens.
            controllerMap.valueAt(i).setAudioSessionId(id)
        }
    }

    /**
     * Builds one visualizer on a new surface texture of width by height and returns the texture
     * id, which Dart uses to show it and to address later calls.
     */
    private fun create(width: Int, height: Int): Long {
        val textureEntry = textureRegistry.createSurfaceTexture()

        val surfaceTexture = textureEntry.surfaceTexture()
        val controller = VisualizerController()
        controller.setDrawingRect(width, height)
        surfaceTexture.setDefaultBufferSize(width, height)
        controller.setSurfaceTexture(surfaceTexture)
        controller.setSurface(Surface(surfaceTexture))
        val audioSessionId = audioSessionIdLiveData.value
        // Int.MIN_VALUE is the LiveData's initial value and means no session id has been published
        // yet, so the controller gets none until the observer delivers one.
        if (audioSessionId != Integer.MIN_VALUE) {
            controller.setAudioSessionId(audioSessionId)
        }

        controller.resume()
        controllerMap.put(textureEntry.id(), controller)
        textureEntryMap.put(textureEntry.id(), textureEntry)
        return textureEntry.id()
    }

    /**
     * Unknown or already disposed ids do nothing. The controller leaves the map before it is torn
     * down, so the observer loop no longer reaches it.
     */
    private fun dispose(id: Long) {
        controllerMap.get(id)?.also {
            controllerMap.remove(id)
            it.disconnect()
            it.destroy()
            textureEntryMap.get(id)?.release()
            textureEntryMap.remove(id)
        }
    }

    private fun pause(id: Long) {
        controllerMap.get(id)?.also {
            it.pause()
        }
    }

    private fun resume(id: Long) {
        // Without record permission this returns before touching the controller, and onMethodCall
        // still reports success to Dart.
        if (!hasRecordPermission) {
            log.d("AudioVisulizerPlugin", "No record permission, skip the loop")
            return
        }

        controllerMap.get(id)?.also {
            it.resume()
        }
    }

    /**
     * Replaces the controller's renderer and ignores unknown ids; each color component is expected
     * in 0..255, as Color.argb takes them.
     */
    private fun setStyle(
        id: Long,
        styleId: Int,
        colorA: Int,
        colorR: Int,
        colorG: Int,
        colorB: Int,
        sampleCount: Int
    ) {
        controllerMap.get(id)?.also {
            val color = Color.argb(colorA, colorR, colorG, colorB)
            // Styles 2, 3 and 4 pick their own painters and ignore sampleCount; any other value,
            // such as 0 or 7, falls back to bars that use sampleCount.
            val renderer = when (styleId) {
                2 -> AdvancedBarGraphRenderer(it, BiuBiuBiuPainter(color))
                3 -> AdvancedBarGraphRenderer(it, GlowCurveLinePainter(color, 10.0f))
                4 -> AdvancedBarGraphRenderer(it, BezierCurvePainter(color, 10.0f))
                else -> AdvancedBarGraphRenderer(it, BarPainter(color, sampleCount, 4000, 4))
            }
            it.setRenderer(renderer)
        }
    }

    override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // This channel name must match the Dart side; registerWith uses the same string.
        channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "com_tencent_moo_plugin_audio_visualizer")
        channel.setMethodCallHandler(this)
        audioSessionIdLiveData.observeForever(audioSessionIdObserver)
        textureRegistry = flutterPluginBinding.textureRegistry
    }

    /**
     * The handler and observer are removed first, so no new calls or session-id pushes reach
     * controllers that are being destroyed.
     */
    override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        audioSessionIdLiveData.removeObserver(audioSessionIdObserver)

        for (i in 0 until controllerMap.size()) {
            controllerMap.valueAt(i).run {
                disconnect()
                destroy()
            }
        }
        controllerMap.clear()
        for (i in 0 until textureEntryMap.size()) {
            textureEntryMap.valueAt(i).release()
        }
        textureEntryMap.clear()
    }

    /**
     * Each branch reads arguments as Number because the standard codec can deliver Dart ints as
     * Integer or Long. A missing argument throws, and the catch turns it into result.error with
     * the exception class name as the code.
     */
    override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {
        if (call.method == "create") {
            // The listener runs before the arguments are checked, so it fires even when create
            // then fails.
            permissionListener?.invoke()
            try {
                val width: Number = call.argument<Number>("width") ?: throw NullPointerException()
                val height: Number = call.argument<Number>("height") ?: throw NullPointerException()
                val tid = create(width.toInt(), height.toInt())
                result.success(mapOf("id" to tid))
            } catch (e: Throwable) {
                result.error(e.javaClass.name, e.message, null)
            }
        } else if (call.method == "setStyle") {
            try {
                val id: Number = call.argument<Number>("id") ?: throw NullPointerException()
                val styleId: Number = call.argument<Number>("styleId") ?: throw NullPointerException()
                val colorA: Number = call.argument<Number>("colorA") ?: throw NullPointerException()
                val colorR: Number = call.argument<Number>("colorR") ?: throw NullPointerException()
                val colorG: Number = call.argument<Number>("colorG") ?: throw NullPointerException()
                val colorB: Number = call.argument<Number>("colorB") ?: throw NullPointerException()
                val sampleCount: Number = call.argument<Number>("sampleCount") ?: throw NullPointerException()

                setStyle(
                    id.toLong(),
                    styleId.toInt(),
                    colorA.toInt(),
                    colorR.toInt(),
                    colorG.toInt(),
                    colorB.toInt(),
                    sampleCount.toInt()
                )
                result.success(null)
            } catch (e: Throwable) {
                result.error(e.javaClass.name, e.message, null)
            }
        } else if (call.method == "resume") {
            try {
                val id: Number = call.argument<Number>("id") ?: throw NullPointerException()
                resume(id.toLong())
                result.success(null)
            } catch (e: Throwable) {
                result.error(e.javaClass.name, e.message, null)
            }
        } else if (call.method == "pause") {
            try {
                val id: Number = call.argument<Number>("id") ?: throw NullPointerException()
                pause(id.toLong())
                result.success(null)
            } catch (e: Throwable) {
                result.error(e.javaClass.name, e.message, null)
            }
        } else if (call.method == "dispose") {
            try {
                // A missing id here is reported with ClassCastException as the error code, not
                // NullPointerException as in the other branches.
                val id: Number = call.argument<Number>("id") ?: throw ClassCastException()
                dispose(id.toLong())
                result.success(null)
            } catch (e: Throwable) {
                result.error(e.javaClass.name, e.message, null)
            }
        } else {
            result.notImplemented()
        }
    }

    companion object {
        /**
         * Set by host code and invoked on each create call; when it is null, nothing runs.
         */
        @JvmStatic
        var permissionListener: (() -> Unit)? = null

        /**
         * Shared by every plugin instance; Int.MIN_VALUE marks that no session id has been set
         * yet, as create checks.
         */
        @JvmStatic
        val audioSessionIdLiveData = MutableLiveData(Int.MIN_VALUE)

        /**
         * Volatile so that a value written on another thread is seen when resume reads it.
         */
        @Volatile
        @JvmStatic
        var hasRecordPermission = false

        @JvmStatic
        var unitLineWidthPx = 3f

        /**
         * The default logger forwards to android.util.Log; the two-argument forms turn a null
         * message into an empty string first.
         */
        @JvmStatic
        var log: Logger.LogProxy = object : Logger.LogProxy {
            override fun d(tag: String?, msg: String?) {
                Log.d(tag, msg.orEmpty())
            }

            override fun e(tag: String?, msg: String?) {
                Log.e(tag, msg.orEmpty())
            }

            override fun i(tag: String?, msg: String?) {
                Log.i(tag, msg.orEmpty())
            }

            override fun e(tag: String?, msg: String?, tr: Throwable?) {
                Log.e(tag, msg, tr)
            }
        }

        /**
         * Setup for the older registrar embedding: it wires the texture registry, the observer and
         * the handler, which onAttachedToEngine wires in the newer embedding. The channel stays in
         * a local here, not in the channel field.
         */
        @JvmStatic
        fun registerWith(registrar: PluginRegistry.Registrar) {
            val channel = MethodChannel(registrar.messenger(), "com_tencent_moo_plugin_audio_visualizer")
            val plugin = AudioVisualizerPlugin()
            plugin.textureRegistry = registrar.textures()
            audioSessionIdLiveData.observeForever(plugin.audioSessionIdObserver)
            channel.setMethodCallHandler(plugin)
        }
    }
}
