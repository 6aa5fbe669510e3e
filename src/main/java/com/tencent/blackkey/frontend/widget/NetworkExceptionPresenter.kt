/*
 * Turns network-related failures into error dialogs. presentError reads title and message from the
 * params and hands off to show. show dismisses any dialog still held and reduces the throwable to
 * its root cause. It then builds a no-network dialog for NetworkException or a retryable
 * ModuleRespException code, a request-error dialog carrying the message for any other
 * ModuleRespException, and nothing otherwise. The dialog it creates is kept in showingDialog so
 * the next call can dismiss it, and onInjected stores the context in mContext.
 */
package com.tencent.blackkey.frontend.widget

import android.content.Context
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.common.utils.ThrowableUtils
import com.tencent.blackkey.common.utils.cache.create
import com.tencent.blackkey.frontend.utils.bold
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.tme.platform.inject.contracts.Injector
import com.tencent.tme.platform.ui_delegation.contracts.DialogHost
import com.tencent.tme.platform.ui_delegation.contracts.DialogParams
import com.tencent.tme.platform.ui_delegation.contracts.DialogWrapper
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import com.tencent.tme.platform.ui_delegation.contracts.ExceptionPresenter
import java.text.SimpleDateFormat
import java.util.Locale

@Injector
class NetworkExceptionPresenter : ExceptionPresenter {
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault())

    private var showingDialog by create<DialogHost?>()

    private lateinit var mContext: Context

    private fun show(context: Context, title: String, throwable: Throwable, message: String = ""): DialogHost? {
        try {
            // A failed dismiss is swallowed so that an old dialog cannot stop a new one from being
            // shown.
            showingDialog?.dismiss()
        } catch (e: Exception) {
            //关闭失败时忽略
        }
        val t = ThrowableUtils.getRootCause(throwable)

        val d = when (t) {
            is NetworkException -> showNoNetwork(context, t)
            is ModuleRespException -> {
                // A null code is checked as 0.
                if (RetryErrorCodes.isRetryableError(t.code ?: 0)) {
                    showNoNetwork(context, t)
                } else {
                    showNetworkError(context, t.message ?: "", t)
                }
            }
            else -> null
        }
        // When no dialog is created, showingDialog keeps its earlier, already dismissed,
        // reference.
        d?.let {
            showingDialog = it
        }
        return d
    }

    private fun showNetworkError(context: Context, detail: String, throwable: Throwable): DialogHost? {
        return ErrorUi.createDialog(context, NetworkErrorAction(detail))
    }

    private fun showNoNetwork(context: Context, throwable: Throwable): DialogHost? {
        return ErrorUi.createDialog(context, NoNetworkAction)
    }

    override fun onInjected(context: Context) {
        this.mContext = context
    }

    override fun presentError(params: DialogParams, throwable: Throwable, context: Context): DialogHost? {
        val title = params.title?.toString() ?: "出错了"
        val message = params.message?.toString() ?: ""
        return show(context, title, throwable, message)
    }

    /**
     * Fills the dialog with the request detail in its message, a check-the-network title and a
     * bold confirm button.
     */
    private class NetworkErrorAction constructor(private val detail: String) : (DialogWrapper) -> Unit {
        override fun invoke(dialog: DialogWrapper) {
            dialog.setMessage("""请求错误($detail)""")
            dialog.setTitle("请检查网络连接后重试")
            dialog.setPositiveButton("好的".bold)
        }
    }

    /**
     * Holds no state, so one object configures every no-network dialog.
     */
    private object NoNetworkAction : (DialogWrapper) -> Unit {
        override fun invoke(dialog: DialogWrapper) {
            dialog.setMessage("没有网络")
            dialog.setTitle("请检查网络连接后重试")
            dialog.setPositiveButton("好的".bold)
        }
    }
}
