/*
 * Sends an explicit broadcast to StartupEventReceiver, but only from a process other than the main
 * one and only while no connection to the main process exists. startMainKeepAlive posts a runnable
 * on the main looper that repeats this launch every two hours. The runnable reschedules itself, so
 * the loop continues once started. The receiver only logs what it gets.
 */
package com.tencent.blackkey.backend.frameworks.initiating

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.tencent.blackkey.backend.adapters.ipc.MusicProcess
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logging.Logger

object MainProcessLauncher {

    private const val TAG = "MainProcessLauncher"

    private const val ACTION = "com.tencent.blackkey.backend.frameworks.initiating.MAIN_START_UP_ACTION"

    private val mainKeepAliveHandler = Handler(Looper.getMainLooper())
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, or two hours between runs.
     */
    private const val MAIN_KEEP_ALIVE_PERIOD = 2 * 60 * 60 * 1000L

    // Re-sends the startup broadcast and reschedules itself.
    private val mainKeepAliveRunnable = object : Runnable {
        override fun run() {
            Logger.i(TAG, "[mainKeepAliveRunnable] run")
            val context = BaseContext.get().applicationContext
            launch(context)
            // Each startMainKeepAlive call starts its own self-posting chain, so calling it twice
            // sends twice as often.
            mainKeepAliveHandler.postDelayed(this, MAIN_KEEP_ALIVE_PERIOD)
        }
    }

    fun startMainKeepAlive() {
        mainKeepAliveHandler.postDelayed(mainKeepAliveRunnable, MAIN_KEEP_ALIVE_PERIOD)
    }

    fun launch(context: Context) {
        // Both early returns mean the broadcast is sent only from a non-main process with no live
        // connection.
        if (MusicProcess.isInMainProcess()) {
            return
        }

        if (MusicProcess.isConnected()) {
            Logger.w(TAG, "main process is connected already. do nothing.")
            return
        }

        val intent = Intent(ACTION)
        // setClass makes the intent explicit, so only StartupEventReceiver in this app receives
        // it.
        intent.setClass(context, StartupEventReceiver::class.java)
        context.sendBroadcast(intent)

        Logger.i(TAG, "launch broadcast has been sent")
        Log.i(TAG, "launch broadcast has been sent")
    }

    class StartupEventReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            Logger.i(TAG, "StartupEventReceiver received: $intent")
            Log.i(TAG, "StartupEventReceiver received: $intent")
        }
    }
}
