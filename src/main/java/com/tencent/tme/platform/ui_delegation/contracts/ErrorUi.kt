/*
 * Central entry for error dialogs and toasts; init must run before any other call because it sets
 * the three lateinit fields. presentConfiguredError fills DialogParams through a DialogWrapper,
 * logs the error, then asks presenters in order for the first non-null dialog. A thread-local flag
 * sends nested calls straight to a deferred dialog. With no usable context it falls back to a
 * toast.
 */
package com.tencent.tme.platform.ui_delegation.contracts

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.utils.ThrowableUtils
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.exception.readableMessage
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ErrorUi {

    private lateinit var delegation: UiDelegation
    private lateinit var exceptionPresenters: List<ExceptionPresenter>
    private lateinit var mContext: Context

    fun init(context: Context) {
        mContext = context
        this.delegation = context.findModularContext().getManager(UiDelegation::class.java)
        // onInjected runs on each injected presenter; DefaultExceptionPresenter is appended last
        // and never returns null, so the chain always yields a dialog.
        exceptionPresenters = context
                .ensureInjectProvider()
                .getInjector(ExceptionPresenter::class.java)
                .onEach { it.onInjected(context) }.let { it + listOf(DefaultExceptionPresenter()) }
    }

    @SuppressLint("WrongThread")
    fun showToast(sequence: CharSequence, context: Context? = null) {
        // The context falls back to the tracked current activity, then the init context; off the
        // main thread the toast is posted there.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            delegation.toast(sequence, context ?: mContext.findModularContext().activityTracker.currentActivity ?: mContext)
        } else {
            Handler(Looper.getMainLooper()).post {
                delegation.toast(
                        sequence,
                        context ?: mContext.findModularContext().activityTracker.currentActivity ?: mContext
                )
            }
        }
    }

    fun presentError(
            sequence: CharSequence?,
            e: Throwable,
            context: Context? = null,
            bundle: Bundle? = null
    ): DialogHost = presentConfiguredError(e, context) {
        it.setTitle(sequence)
        it.configure {
            it.extras = bundle
        }
    }

    fun presentConfiguredError(
            e: Throwable,
            context: Context?,
            dialogCreator: (DialogWrapper) -> Unit
    ): DialogHost {
        // Unlike showToast, there is no fallback to mContext here; null selects the toast branch
        // below.
        val actualContext = context ?: mContext.findModularContext().activityTracker.currentActivity

        val params = DialogParams().also {
            dialogCreator(DialogWrapper(it))
        }

        L.error(
            "UI",
            e,
            "error displayed: ${params.title}(${params.message}). \ndetail: ${describeError(e)}"
        )

        return if (actualContext != null) {
            // 防止异常显示中嵌套。
            if (presenting.get() == true) {
                // A presenter that reports an error on this same thread lands here and gets a
                // plain deferred dialog, bypassing the chain.
                DeferredDialog(actualContext) {
                    delegation.createDialog(params, it)
                }
            } else {
                presenting.set(true)

                try {
                    // asSequence keeps mapNotNull lazy, so presenters after the first non-null
                    // result are never called.
                    exceptionPresenters.asSequence().mapNotNull {
                        it.presentError(params, e, actualContext)
                    }.firstOrNull() ?: DeferredDialog(actualContext) {
                        delegation.createDialog(params, it)
                    }
                } finally {
                    // Reset in finally so a throwing presenter does not leave this thread marked
                    // as presenting.
                    presenting.set(false)
                }
            }
        } else {
            // Toast text prefers the title, then the message, then the throwable's readable
            // message, then a generic text.
            showToast(params.title ?: params.message ?: e.readableMessage(mContext) ?: "出错了")
            DialogHostImpl(mContext)
        }
    }

    fun createDialog(context: Context, dialogCreator: (DialogWrapper) -> Unit): DialogHost {
        val params = DialogParams().also {
            dialogCreator(DialogWrapper(it))
        }

        return createDialogWith(context, params)
    }

    fun createDialogWith(context: Context, params: DialogParams): DialogHost {
        return DeferredDialog(context) {
            delegation.createDialog(params, it)
        }
    }

    private val presenting = ThreadLocal<Boolean>()

    /**
     * SimpleDateFormat is not thread-safe, hence the synchronized block in describeError.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault())

    private fun describeError(e: Throwable): String {
        return "时间：" + synchronized(timeFormat) { timeFormat.format(Date()) } +
                "\n错误信息：" + e.message +
                "\n根错误：" + ThrowableUtils.getRootCause(e)
    }
}
