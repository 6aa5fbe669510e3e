/*
 * Wraps a Flutter method-channel Result so that at most one reply is sent and it runs on the main
 * thread. Each reply method checks and sets replied, drops the stored Result, and posts a task to
 * the shared MAIN_HANDLER. That task calls the matching Result method later.
 */
package app.channel

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.Result

class SafeResult(
  private var result: Result?,
  val call: MethodCall? = null
) {
  /**
   * The first of notImplemented, success or error sets this, and later calls on the same instance
   * return without posting anything.
   */
  private var replied = false

  init {
    // Touches the shared main-thread handler.
    MAIN_HANDLER.hasMessages(0)
  }

  /**
   * Returns null once any reply has been posted, because each reply method clears result.
   */
  fun getResult(): Result? = result

  fun notImplemented() {
    if (replied) {
      return
    }
    replied = true
    val copy: Result? = result
    result = null
    MAIN_HANDLER.post(NotImplementedTask(copy))
  }

  fun success(value: Any?) {
    if (replied) {
      return
    }
    replied = true
    val copy = result
    result = null
    MAIN_HANDLER.post(SuccessTask(copy, value))
  }

  fun error(code: String, message: String? = null, details: Any? = null) {
    if (replied) {
      return
    }
    replied = true
    val rst = result
    result = null
    MAIN_HANDLER.post(ErrorTask(rst, code, message, details))
  }

  companion object {
    @JvmField
    val MAIN_HANDLER = Handler(Looper.getMainLooper())
  }

  private class NotImplementedTask constructor(private val result: Result?) : Runnable {
    override fun run() {
      result?.notImplemented()
    }
  }

  private class SuccessTask constructor(
      private val result: Result?,
      private val value: Any?
  ) : Runnable {
    override fun run() {
      // Only this task swallows an IllegalStateException thrown by the wrapped Result; the other
      // two tasks catch nothing.
      try {
        result?.success(value)
      } catch (e: IllegalStateException) {
        // IGNORED
      }
    }
  }

  private class ErrorTask constructor(
      private val result: Result?,
      private val code: String,
      private val message: String?,
      private val details: Any?
  ) : Runnable {
    override fun run() {
      result?.error(code, message, details)
    }
  }
}
