/*
 * Models the dialog states a notification node can be in. Each state has a priority, a visible
 * flag, a default data value and an action callback. showDialog turns a state into an Observable:
 * Dialog emits the result code of a Portal request, SystemDialog emits each button action of a
 * Material dialog until it is dismissed, and Gone emits 0 at once.
 */
package com.tencent.blackkey.frontend.usecases.dialog.status

import android.content.Context
import android.content.DialogInterface
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog.Builder
import com.tencent.blackkey.noti.NodeId
import com.tencent.blackkey.noti.NotiStatusEvent
import com.tencent.portal.Portal
import io.reactivex.Observable
import java.io.Serializable

sealed class DialogStatus<T: Serializable>(override val priority: Int): IDialogStatus<T> {
    /**
     * Returns false for every event; none of the subclasses below override it.
     */
    override fun isSuppressed(event: NotiStatusEvent): Boolean {
        return false
    }

    companion object {
        // Priority comes from the node's @DialogPriority annotation, Int.MAX_VALUE without one
        fun getPriority(id: NodeId): Int {
            return id.javaClass.getAnnotation(DialogPriority::class.java)?.value?: Int.MAX_VALUE
        }
    }

    /**
     * The private constructor takes a raw priority; the public one reads it from the node's
     * annotation.
     */
    class Dialog private constructor(priority: Int, val requestCreator: (Portal.PortalRequestDelegate) -> Portal.PortalRequestDelegate, override val onAction: ((Int) -> Boolean)): DialogStatus<Int>(priority) {
        override val data = 0
        override val visible = true

        constructor(nodeId: NodeId, requestCreator: (Portal.PortalRequestDelegate) -> Portal.PortalRequestDelegate, onAction: ((Int) -> Boolean)):
                this(getPriority(nodeId), requestCreator, onAction)


        override fun showDialog(context: Context): Observable<Int> {
            val portalRequest = Portal.from(context)
            // The return value of requestCreator is ignored, so it must change the delegate it is
            // given.
            requestCreator(portalRequest)
            return portalRequest
                    .launch()
                    .map { it.resultCode() }
        }
    }

    class SystemDialog(
            val nodeId: NodeId,
            private val dialogBuilder: Builder,
            private val onDismiss: (() -> (Unit))? = null,
            override val onAction: ((DialogAction) -> Boolean)): DialogStatus<DialogAction>(getPriority(nodeId)) {
        private var dialog: DialogInterface? = null
        override val data = DialogAction.NEUTRAL
        override val visible = true

        override fun showDialog(context: Context): Observable<DialogAction> {
            // onAny emits every action while the dialog is open; a dismissal completes the stream
            // and then runs onDismiss.
            return Observable.create<DialogAction> { emitter ->
                val dialog = dialogBuilder
                        .dismissListener {
                            emitter.onComplete()
                            onDismiss?.invoke()
                        }
                        .onAny { _, action -> emitter.onNext(action) }.build()
                // Kept so that disposal can close the dialog; a second showDialog call overwrites
                // it.
                this@SystemDialog.dialog = dialog
                dialog.show()
            }.doOnDispose {
                dialog?.dismiss()
            }
        }
    }

    /**
     * Has the lowest possible priority, is never visible and accepts every action.
     */
    object Gone: DialogStatus<Int>(Int.MIN_VALUE) {
        override val data = 0

        override val visible = false

        override val onAction: ((Int) -> Boolean)
            get() = { true }

        override fun showDialog(context: Context): Observable<Int> {
            return Observable.just(0)
        }
    }
}
