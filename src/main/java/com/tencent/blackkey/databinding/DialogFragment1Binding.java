/*
 * Declares the view holder for the dialog_fragment_1 layout: a confirm button, a top-aligned cover
 * image, a content text and one bindable Dialog1 model. The public inflate method inflates that
 * layout through DataBindingUtil with the default component and casts the result to this type. A
 * concrete subclass must implement setDialog to store the model and bring it to the views. No
 * observed local fields are reserved, so the base sets up no tracking of changes inside the model.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.dialog.Dialog1;
import com.tencent.blackkey.frontend.widget.TopAlignedImageView;

public abstract class DialogFragment1Binding extends ViewDataBinding {

    @NonNull
    public final Button confirmButton;
    @NonNull
    public final TopAlignedImageView coverImage;
    @NonNull
    public final TextView contentText;
    /**
     * Holds the model for the subclass to bind. It may be null.
     */
    @Bindable
    protected Dialog1 dialog;

    /**
     * Passes zero observed local fields to ViewDataBinding and keeps the three views the subclass
     * found, all non-null.
     */
    protected DialogFragment1Binding(DataBindingComponent dataBindingComponent, View view,
            int localFieldCount, Button confirmButton, TopAlignedImageView coverImage,
            TextView contentText) {
        super(dataBindingComponent, view, 0);
        this.confirmButton = confirmButton;
        this.coverImage = coverImage;
        this.contentText = contentText;
    }

    @Nullable
    private Dialog1 getDialog() {
        return dialog;
    }

    /**
     * This is the only way shown to give the binding its model. The base class declares no other
     * setter or variable.
     */
    public abstract void setDialog(@Nullable Dialog1 dialog);


    /**
     * The parent supplies layout parameters for the inflated root. With attachToParent true the
     * root is also added to it. The cast holds only because dialog_fragment_1 is a data-binding
     * layout that produces this binding type.
     */
    @NonNull
    public static DialogFragment1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return (DialogFragment1Binding)DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_1, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DialogFragment1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
        return (DialogFragment1Binding)DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_1, parent, attachToParent, component);
    }

    @NonNull
    private static DialogFragment1Binding inflate(@NonNull LayoutInflater inflater) {
        return (DialogFragment1Binding)DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_1, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DialogFragment1Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (DialogFragment1Binding)DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_1, null, false, component);
    }

    private static DialogFragment1Binding bind(@NonNull View view) {
        return (DialogFragment1Binding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_fragment_1);
    }

    private static DialogFragment1Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (DialogFragment1Binding)DataBindingUtil.bind(component, view, R.layout.dialog_fragment_1);
    }
}
