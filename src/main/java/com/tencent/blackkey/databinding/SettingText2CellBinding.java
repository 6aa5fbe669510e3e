/*
 * Declares the binding for a text settings row: a content TextView, an arrow ImageView and the
 * bound SettingTextItem, whose setter the subclass supplies. The private static helpers inflate or
 * bind setting_text2_cell with the default binding component or one given by the caller, and cast
 * the result to this type.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.setting.SettingTextItem;

public abstract class SettingText2CellBinding extends ViewDataBinding {
    @NonNull
    public final TextView content;
    @NonNull
    public final ImageView arrow;
    @Bindable
    protected SettingTextItem item;

    /**
     * The int argument is ignored, and two observable local fields are declared to the base class.
     * The image view comes first and becomes arrow, and the text view second becomes content, so
     * argument order matters.
     */
    protected SettingText2CellBinding(DataBindingComponent component, View view, int i, ImageView imageView, TextView textView) {
        super(component, view, 2);
        this.arrow = imageView;
        this.content = textView;
    }

    public abstract void setItem(@Nullable SettingTextItem settingTextItem);

    @Nullable
    public SettingTextItem getItem() {
        return this.item;
    }

    @NonNull
    private static SettingText2CellBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Uses the default component, and viewGroup supplies layout params.
        return (SettingText2CellBinding) DataBindingUtil.inflate(layoutInflater, R.layout.setting_text2_cell, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as above, with a caller-supplied component in place of the default.
     */
    @NonNull
    private static SettingText2CellBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable DataBindingComponent dataBindingComponent) {
        return (SettingText2CellBinding) DataBindingUtil.inflate(layoutInflater, R.layout.setting_text2_cell, viewGroup, attachToRoot, dataBindingComponent);
    }

    /**
     * No parent is given, so the root is returned unattached and without a container's layout
     * params.
     */
    @NonNull
    private static SettingText2CellBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return (SettingText2CellBinding) DataBindingUtil.inflate(layoutInflater, R.layout.setting_text2_cell, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Parentless variant that takes the caller's binding component.
     */
    @NonNull
    private static SettingText2CellBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        return (SettingText2CellBinding) DataBindingUtil.inflate(layoutInflater, R.layout.setting_text2_cell, null, false, dataBindingComponent);
    }

    /**
     * Binds a view already inflated from setting_text2_cell instead of inflating a new one.
     */
    private static SettingText2CellBinding bind(@NonNull View view) {
        return (SettingText2CellBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.setting_text2_cell);
    }

    private static SettingText2CellBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        return (SettingText2CellBinding) DataBindingUtil.bind(dataBindingComponent, view, R.layout.setting_text2_cell);
    }
}
