/*
 * Abstract base for the simple dialog layout binding, exposing the confirm button and a bindable
 * SimpleDialogData that the generated subclass applies in setData. The private static inflate and
 * bind helpers all resolve the same layout resource through DataBindingUtil. They differ only in
 * whether a parent is given, whether the view is attached, and whether the default component or a
 * supplied one is used, and each casts the result to this type.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.portal.launchers.dialog.SimpleDialogData;

public abstract class SimpleDialogFragmentBinding extends ViewDataBinding {
    /**
     * Set by the subclass's setData and read when bindings run. While it is null, the message text
     * is bound to null.
     */
    @Bindable
    protected SimpleDialogData mDialog;
    @NonNull
    public final Button mConfirmButton;

    @Nullable
    private SimpleDialogData getDialog() {
        return this.mDialog;
    }

    /**
     * The superclass is always given 0 observed fields, so no object is watched for property
     * changes through this binding.
     */
    protected SimpleDialogFragmentBinding(DataBindingComponent component, View root, int localFieldCount, Button button) {
        super(component, root, 0);
        this.mConfirmButton = button;
    }

    public abstract void setData(@Nullable SimpleDialogData data);

    @NonNull
    private static SimpleDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Looks up the layout's binding class via the default component and attaches the view
        // under root only when attachToRoot is true.
        return (SimpleDialogFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.simple_dialog_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SimpleDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (SimpleDialogFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.simple_dialog_fragment, root, attachToRoot, component);
    }

    @NonNull
    private static SimpleDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no container supplies layout params for the root view.
        return (SimpleDialogFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.simple_dialog_fragment, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SimpleDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (SimpleDialogFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.simple_dialog_fragment, null, false, component);
    }

    private static SimpleDialogFragmentBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (SimpleDialogFragmentBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.simple_dialog_fragment);
    }

    private static SimpleDialogFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (SimpleDialogFragmentBinding) DataBindingUtil.bind(component, view, R.layout.simple_dialog_fragment);
    }
}
