/*
 * Binds a Dialog1 to a dialog layout holding a confirm button, a cover image and a content text.
 * setDialog sets bit 0x1 and invalidateAll sets bit 0x2, and executeBindings reads dialog.arg's
 * image, confirm and text only when either bit is set. The cover is hidden when the image string
 * is empty. The first pass also wires the confirm button to dialog.onConfirmClick and rounds the
 * root layout's corners. Nothing is observed, so later changes inside arg appear only after
 * another setDialog or invalidateAll.
 */
package com.tencent.blackkey.databinding

import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter

import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.usecases.dialog.Dialog1
import com.tencent.blackkey.frontend.usecases.dialog.Dialog1.DialogArgs
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters
import com.tencent.blackkey.frontend.widget.TopAlignedImageView
import com.tencent.blackkey.generated.callback.OnClickListener

/**
 * The 0 means no observed fields, which is why onFieldChange always returns false.
 */
class DialogFragment1BindingImpl private constructor(
    bindingComponent : DataBindingComponent?,
    view : View,
    bindings : Array<Any?>
) : DialogFragment1Binding(bindingComponent, view, 0,
        bindings[1] as Button,
        bindings[3] as TopAlignedImageView,
        bindings[2] as TextView
),
    OnClickListener.Listener
{
    constructor(@Nullable bindingComponent : DataBindingComponent?, @NonNull view : View) :
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds))

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is inside mask 0x3, so a full invalidate also rebinds the dialog content,
            // not only the click and corner setup.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings() : Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun setVariable(variableId : Int, @Nullable variable : Any?) : Boolean  {
        var variableSet = true
        when (variableId) {
            // 37 is this layout's id for dialog; other ids return false.
            37 -> {
                setDialog(variable as Dialog1?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun setDialog(@Nullable dialog : Dialog1?) {
        this.dialog = dialog
        synchronized(this) {
            // Bit 0x1 is only tested through mask 0x3, which redoes all text, the image and its
            // visibility.
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(37)
        super.requestRebind()
    }
    override fun onFieldChange(localFieldId : Int, obj : Any?, fieldId : Int) : Boolean {
        return false
    }
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val dialog = this.dialog
        var coverImageVISIBLEGONE = 0
        var dialogArgsImage : String? = null
        var dialogArgsConfirm : String? = null
        var dialogArgsText : String? = null

        if ((dirtyFlags and 0x3L) != 0L) {
            // read dialog.arg; the property is lateinit and throws while it is not set
            val dialogArgs : DialogArgs? = dialog?.arg

            // A null dialog or null arg leaves image, confirm and text null, so the views are
            // cleared.
            if (dialogArgs != null) {
                // read dialog.arg.image
                dialogArgsImage = dialogArgs.image
                // read dialog.arg.confirm
                dialogArgsConfirm = dialogArgs.confirm
                // read dialog.arg.text
                dialogArgsText = dialogArgs.text
            }

            // read android.text.TextUtils.isEmpty(dialog.arg.image)
            val dialogArgsImageJavaLangObjectNullIn = TextUtils.isEmpty(dialogArgsImage)
            // TextUtils.isEmpty is true for both null and "". Bits 0x8 and 0x4 record the branch,
            // but nothing later tests them.
            if(dialogArgsImageJavaLangObjectNullIn) {
                dirtyFlags = dirtyFlags or 0x8L
            }
            else {
                dirtyFlags = dirtyFlags or 0x4L
            }

            // read android.text.TextUtils.isEmpty(dialog.arg.image) ? View.GONE : View.VISIBLE
            if (dialogArgsImageJavaLangObjectNullIn) {
                // Otherwise the value stays 0, which is View.VISIBLE: an image "" gives GONE,
                // while any non-empty string shows the cover.
                coverImageVISIBLEGONE = View.GONE
            }
        }
        if ((dirtyFlags and 0x2L) != 0L) {
            // Runs once per full invalidate; the listener's click goes to
            // _internalCallbackOnClick.
            this.confirmButton.setOnClickListener(dialogClickListener)
            BindingAdapters.setClickFeedback(this.confirmButton, true)
            val rootLayout = this.rootLayout
            BindingAdapters.setCornerRadius(rootLayout, rootLayout.resources.getDimension(R.dimen.common_round_layout_radius))
        }
        if ((dirtyFlags and 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.confirmButton, dialogArgsConfirm)
            this.coverImage.setVisibility(coverImageVISIBLEGONE)
            // The image load is still requested when the cover is GONE, and it receives the null
            // or empty string.
            BindingAdapters.loadImage(this.coverImage, dialogArgsImage, 0.0f, 0, 0, false, 0, null, null)
            TextViewBindingAdapter.setText(this.contentText, dialogArgsText)
        }
    }

    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) {
        // localize variables for thread safety
        val dialog = this.dialog
        // dialog != null
        if (dialog != null) {
            // A null dialog makes the click do nothing; otherwise the clicked view is passed to
            // onConfirmClick.
            dialog.onConfirmClick(callbackArg_0)
        }
    }

    // dirty flag
    private var mDirtyFlags = -1L
    /*flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
        flag 2 (0x4L): android.text.TextUtils.isEmpty(dialog.arg.image) is false
        flag 3 (0x8L): android.text.TextUtils.isEmpty(dialog.arg.image) is true
    flag mapping end*/

    companion object {
        @Nullable
        private val sIncludes : ViewDataBinding.IncludedLayouts?
        @Nullable
        private val sViewsWithIds : SparseIntArray?
        init {
            sIncludes = null
            sViewsWithIds = null
        }
    }
    // views
    @NonNull
    private val rootLayout : ConstraintLayout
    // listeners
    @Nullable
    private val dialogClickListener: View.OnClickListener?

    init {
        this.confirmButton.setTag(null)
        this.coverImage.setTag(null)
        this.contentText.setTag(null)
        this.rootLayout = bindings[0] as ConstraintLayout
        this.rootLayout.setTag(null)
        setRootTag(view)
        // listeners
        dialogClickListener = OnClickListener(this, 1)
        // Runs after rootLayout and the listener are assigned, because the first pass uses both.
        invalidateAll()
    }

}
