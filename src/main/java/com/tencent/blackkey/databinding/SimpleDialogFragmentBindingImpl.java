/*
 * Concrete binding for the simple dialog layout, wiring a ConstraintLayout container, a confirm
 * button and a message TextView to a SimpleDialogData. Two dirty bits drive executeBindings: bit
 * 1, from setData, refreshes the message text, and bit 2, set by invalidateAll, applies the button
 * color attribute and the container corner radius. Flags are read and cleared under the object
 * lock, and the views are then updated outside it.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.adapters.portal.launchers.dialog.SimpleDialogData;

public class SimpleDialogFragmentBindingImpl extends SimpleDialogFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout mContainer;
    @NonNull
    private final TextView mMessageText;
    /**
     * Holds -1 only until the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1L;


    public SimpleDialogFragmentBindingImpl(@Nullable DataBindingComponent componentReference, @NonNull View view) {
        // Three tagged views are mapped: index 0 is the container, 1 the confirm button and 2 the
        // message text.
        this(componentReference, view, mapBindings(componentReference, view, 3, sIncludes, sViewsWithIds));
    }

    private SimpleDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button is handed to the superclass because the public button field is final and
        // assigned there.
        super(bindingComponent, root, 0, (Button) bindings[1]);
        this.mConfirmButton.setTag(null);
        this.mContainer = (ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mMessageText = (TextView) bindings[2];
        this.mMessageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits. Because 2 & 3 is nonzero, a full pass also rewrites the
            // text, as null when no data is set.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // Id 37 maps to the dialog data. A value of another type makes the cast throw
        // ClassCastException.
        if (37 == variableId) {
            setData((SimpleDialogData) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setData(@Nullable SimpleDialogData data) {
        this.mDialog = data;
        synchronized (this) {
            // Bit 1 alone refreshes only the text: flags 1 gives 1 & 3 = 1 for the text and 1 & 2
            // = 0, so the styling is skipped.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String dialogText = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SimpleDialogData dialog = this.mDialog;
        long dataDirty = dirtyFlags & 3;
        // With a null dialog, dialogText stays null and the message is set to null.
        if (dataDirty != 0 && dialog != null) {
            dialogText = dialog.text;
        }
        // Bit 2 is only set by invalidateAll, so the static styling is applied once.
        if ((dirtyFlags & 2) != 0) {
            BindingAdapters.bindColorAttr(this.mConfirmButton, R.attr.colorDisableHighlight, null, null);
            ConstraintLayout constraintLayout = this.mContainer;
            // The radius is read in pixels from a dimension resource, resolved through the
            // container's own resources.
            BindingAdapters.setCornerRadius(constraintLayout, constraintLayout.getResources().getDimension(R.dimen.common_round_layout_radius));
        }
        if (dataDirty != 0) {
            TextViewBindingAdapter.setText(this.mMessageText, dialogText);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a watched object can never report a change that
        // needs a rebind.
        return false;
    }
}
