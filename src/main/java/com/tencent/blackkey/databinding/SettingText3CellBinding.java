/*
 * Holds typed references to the arrow and content views of the setting_text3_cell layout and keeps
 * the bound settings item as a bindable field. Storing the item and marking views dirty is left to
 * the abstract setItem. The static inflate and bind overloads all go through DataBindingUtil with
 * this layout id, using either the default binding component or one the caller supplies.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.tencent.blackkey.R;

public abstract class SettingText3CellBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Every inflate and bind overload here is private, so code outside the class obtains this
     * binding through DataBindingUtil itself.
     */
    @NonNull
    private static SettingText3CellBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (SettingText3CellBinding) DataBindingUtil.inflate(layoutInflater, R.layout.setting_text3_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SettingText3CellBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        return (SettingText3CellBinding) DataBindingUtil.inflate(layoutInflater, R.layout.setting_text3_cell, root, attachToRoot, component);
    }

    @NonNull
    private static SettingText3CellBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return (SettingText3CellBinding) DataBindingUtil.inflate(layoutInflater, R.layout.setting_text3_cell, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SettingText3CellBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable androidx.databinding.DataBindingComponent component) {
        return (SettingText3CellBinding)DataBindingUtil.inflate(layoutInflater, R.layout.setting_text3_cell, null, false, component);
    }

    /**
     * Returns the binding for a view already inflated from setting_text3_cell. The cast holds only
     * if the view really came from that layout.
     */
    private static SettingText3CellBinding bind(@NonNull View view) {
        return (SettingText3CellBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.setting_text3_cell);
    }

    private static SettingText3CellBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        return (SettingText3CellBinding)bind(component, view, R.layout.setting_text3_cell);
    }

    @NonNull
    public final android.widget.ImageView arrow;
    @NonNull
    public final android.widget.TextView content;

    /**
     * Passes a fixed count of two observed local fields to the base class, one slot each for the
     * item and its subtitle field.
     */
    protected SettingText3CellBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView arrow
        , android.widget.TextView content
        ) {
        super(bindingComponent, root, 2);
        this.arrow = arrow;
        this.content = content;
    }
    /**
     * The implementation shown registers the item for change events, stores it, sets its dirty bit
     * and requests a rebind.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.setting.SettingItem Item);

    @Nullable
    public com.tencent.blackkey.frontend.usecases.setting.SettingItem getItem() {
        return item;
    }

    /**
     * Marked Bindable so that notifyPropertyChanged for this property reaches listeners. It is
     * read back through getItem.
     */
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.setting.SettingItem item;

}
