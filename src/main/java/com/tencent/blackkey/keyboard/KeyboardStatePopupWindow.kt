/*
 * Detects the soft keyboard with an invisible popup placed on the anchor's window. Each global
 * layout of the popup's content view compares the visible frame's bottom with the largest bottom
 * seen so far and treats the difference as keyboard height. The registered listener is told on
 * every layout while the keyboard counts as shown, but only once when it goes hidden. The listener
 * can be set after construction, because showing is deferred by a post.
 */
package com.tencent.blackkey.keyboard

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import com.tencent.blackkey.common.frameworks.crash.CrashHandler
import com.tencent.blackkey.frontend.utils.DisplayUtils

/**
 * 键盘状态检测：宽度为0、高度撑满的透明PopupWindow，创建后显示在anchorView所在的窗口上，
 * 通过可见区域的变化判断软键盘的显示与隐藏。
 *
 *
 * 软键盘模式固定为16，即SOFT_INPUT_ADJUST_RESIZE。
 *
 *
 * 显示时若anchorView的windowToken为空，则不显示，只上报异常。
 */
class KeyboardStatePopupWindow(private val context: Context, anchorView: View) : PopupWindow(), ViewTreeObserver.OnGlobalLayoutListener {
    private var listener: KeyboardStateListener? = null

    /**
     * Largest visible-frame bottom seen so far, taken as the bottom with no keyboard; it starts at
     * 0, so the first layout sets it.
     */
    private var windowBottom = 0
    /**
     * Lets the hidden callback fire only on a shown-to-hidden change.
     */
    private var keyboardVisible = false

    init {
        val view = View(context)
        contentView = view

        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT

        // Transparent background, so the full-height popup draws nothing visible.
        setBackgroundDrawable(ColorDrawable(0))
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED

        view.viewTreeObserver.addOnGlobalLayoutListener(this)

        // Deferred to the anchor's message queue so the window token can exist before
        // showAtLocation runs.
        anchorView.post {
            if (anchorView.windowToken != null) {
                showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)
            } else {
                CrashHandler.reportCaughtException(Thread.currentThread(),
                        WindowManager.BadTokenException(),
                        "keyBoardStatePopupWindow windowToken is null when showAtLocation")
            }
        }
    }

    fun setListener(listener: KeyboardStateListener) {
        this.listener = listener
    }

    override fun onGlobalLayout() {
        val r = Rect()
        contentView.getWindowVisibleDisplayFrame(r)

        // 记录可见区域底部出现过的最大值
        if (r.bottom > windowBottom) {
            windowBottom = r.bottom
        }

        // Example: with screen 1920, windowBottom 1920 and r.bottom 1100, keyboardHeight is 820,
        // which exceeds 480, so the keyboard counts as shown.
        val screenHeight = DisplayUtils.getScreenHeight()
        val keyboardHeight = windowBottom - r.bottom
        // 被遮挡的高度超过屏幕高度的1/4时视为键盘弹出
        val visible = keyboardHeight > screenHeight / 4

        if (visible) {
            keyboardVisible = true
            // Fires on every layout pass while the keyboard is up, not just on the change.
            if (listener != null) {
                listener!!.onKeyboardShown(keyboardHeight)
            }
        } else if (keyboardVisible && !visible) {
            keyboardVisible = false
            if (listener != null) {
                listener!!.onKeyboardHidden()
            }
        }
    }

    interface KeyboardStateListener {
        fun onKeyboardHidden()
        fun onKeyboardShown(keyboardHeight: Int)
    }
}
