/*
 * Shows a styled modal dialog with a title, content text and up to three buttons. Each button
 * exists twice in the inflated layout, once in a horizontal row and once in a vertical stack.
 * Every setter stores its value and pushes it to both copies through the lazily created binding,
 * so switching orientation needs no re-applying. Text and orientation setters then call
 * updateLayout, which shows only the current orientation's copies whose text is non-empty.
 * Failures in dismiss are logged, not thrown.
 */
package com.tencent.blackkey.frontend.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.tencent.blackkey.R
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.databinding.DialogModalBinding

/**
 * 用来类似于系统的 AlertDialog，但会有自己的风格化样式
 */
open class MOOModalDialog(private val windowContext: Context) : Dialog(windowContext) {

    /**
     * Assigning a lambda attaches a new listener to both copies of button 1, and null removes the
     * listener from both. The listener only runs the action and never dismisses the dialog, so the
     * action must call dismiss if that is wanted.
     */
    var button1Action: ((View) -> Unit)? = null
        set(value) {
            field = value

            rootViewBinding?.buttonText01?.setOnClickListener(if (value != null) ButtonClickListener(value) else null)
            rootViewBinding?.buttonText1?.setOnClickListener(if (value != null) ButtonClickListener(value) else null)
        }

    var button2Action: ((View) -> Unit)? = null
        set(value) {
            field = value

            rootViewBinding?.buttonText02?.setOnClickListener(if (value != null) ButtonClickListener(value) else null)
            rootViewBinding?.buttonText2?.setOnClickListener(if (value != null) ButtonClickListener(value) else null)
        }

    var button3Action: ((View) -> Unit)? = null
        set(value) {
            field = value

            rootViewBinding?.buttonText03?.setOnClickListener(if (value != null) ButtonClickListener(value) else null)
            rootViewBinding?.buttonText3?.setOnClickListener(if (value != null) ButtonClickListener(value) else null)
        }

    // highlightButton
    var highlightButton1 = false
        set(value) {
            field = value
            // True paints both copies in the accent color and false in white; visibility is
            // untouched because this setter does not call updateLayout.
            if (value) {
                rootViewBinding?.buttonText01?.setTextColor(context.resources.getColor(R.color.colorAccent))
                rootViewBinding?.buttonText1?.setTextColor(context.resources.getColor(R.color.colorAccent))
            } else {
                rootViewBinding?.buttonText01?.setTextColor(Color.WHITE)
                rootViewBinding?.buttonText1?.setTextColor(Color.WHITE)
            }
        }

    var highlightButton2 = false
        set(value) {
            field = value
            if (value) {
                rootViewBinding?.buttonText02?.setTextColor(context.resources.getColor(R.color.colorAccent))
                rootViewBinding?.buttonText2?.setTextColor(context.resources.getColor(R.color.colorAccent))
            } else {
                rootViewBinding?.buttonText02?.setTextColor(Color.WHITE)
                rootViewBinding?.buttonText2?.setTextColor(Color.WHITE)
            }
        }

    var highlightButton3 = false
        set(value) {
            field = value
            if (value) {
                rootViewBinding?.buttonText03?.setTextColor(context.resources.getColor(R.color.colorAccent))
                rootViewBinding?.buttonText3?.setTextColor(context.resources.getColor(R.color.colorAccent))
            } else {
                rootViewBinding?.buttonText03?.setTextColor(Color.WHITE)
                rootViewBinding?.buttonText3?.setTextColor(Color.WHITE)
            }
        }

    // title
    var title = ""
        set(value) {
            field = value
            rootViewBinding?.titleText?.text = value
        }

    // content
    var content = ""
        set(value) {
            field = value
            rootViewBinding?.contentText?.text = value
        }

    // button text
    var button1Text = ""
        set(value) {
            // An empty string hides button 1 once updateLayout runs, so setting "OK" and then ""
            // makes it GONE again.
            field = value
            rootViewBinding?.buttonText01?.text = value
            rootViewBinding?.buttonText1?.text = value
            updateLayout()
        }

    var button2Text = ""
        set(value) {
            field = value
            rootViewBinding?.buttonText02?.text = value
            rootViewBinding?.buttonText2?.text = value
            updateLayout()
        }

    var button3Text = ""
        set(value) {
            field = value
            rootViewBinding?.buttonText03?.text = value
            rootViewBinding?.buttonText3?.text = value
            updateLayout()
        }

    /**
     * The initializer sets the field without running the setter, so updateLayout first runs only
     * when a text or orientation setter is called; until then the layout file's own visibility
     * applies.
     */
    var isHorizontal: Boolean = true
        set(value) {
            field = value
            updateLayout()
        }

    private val rootView: View by lazy {
        LayoutInflater.from(windowContext).inflate(R.layout.dialog_modal, null, false)
    }

    /**
     * Binds the already inflated rootView. It is nullable, so every use is a safe call and does
     * nothing when the binding is null.
     */
    private val rootViewBinding: DialogModalBinding? by lazy {
        DataBindingUtil.bind<DialogModalBinding>(rootView)
    }

    /**
     * The property initializers above run before this block and assign backing fields directly, so
     * no setter touches the binding during construction.
     */
    init {
        setContentView(rootView)
        // The transparent window background lets only the inflated layout's own drawing show.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun updateLayout() {
        if (isHorizontal) {
            // The horizontal row container is hidden only when all three texts are empty.
            if (button1Text.isEmpty() && button2Text.isEmpty() && button3Text.isEmpty()) {
                rootViewBinding?.buttonLayout0?.visibility = View.GONE
            } else {
                rootViewBinding?.buttonLayout0?.visibility = View.VISIBLE
            }

            // The vertical copies are always hidden in this orientation.
            rootViewBinding?.buttonLayout1?.visibility = View.GONE
            rootViewBinding?.buttonLayout2?.visibility = View.GONE
            rootViewBinding?.buttonLayout3?.visibility = View.GONE

            // Example: texts "OK", "" and "Cancel" leave buttonLayout0, 01 and 03 visible and 02
            // gone.
            rootViewBinding?.buttonLayout01?.visibility = if (button1Text.isNotEmpty()) View.VISIBLE else View.GONE
            rootViewBinding?.buttonLayout02?.visibility = if (button2Text.isNotEmpty()) View.VISIBLE else View.GONE
            rootViewBinding?.buttonLayout03?.visibility = if (button3Text.isNotEmpty()) View.VISIBLE else View.GONE
        } else {
            // Vertical mode hides the whole horizontal set, then shows buttonLayout1 to 3 by the
            // same non-empty rule.
            rootViewBinding?.buttonLayout0?.visibility = View.GONE
            rootViewBinding?.buttonLayout01?.visibility = View.GONE
            rootViewBinding?.buttonLayout02?.visibility = View.GONE
            rootViewBinding?.buttonLayout03?.visibility = View.GONE

            rootViewBinding?.buttonLayout1?.visibility = if (button1Text.isNotEmpty()) View.VISIBLE else View.GONE
            rootViewBinding?.buttonLayout2?.visibility = if (button2Text.isNotEmpty()) View.VISIBLE else View.GONE
            rootViewBinding?.buttonLayout3?.visibility = if (button3Text.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun dismiss() {
        // Any Throwable from Dialog.dismiss is logged with this dialog's string form and
        // swallowed, so callers never receive it.
        try {
            super.dismiss()
        } catch (e: Throwable) {
            L.error("MOOModalDialog", "dismiss fail. dialog: $this", e)
        }
    }
}
