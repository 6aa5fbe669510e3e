/*
 * Declares the binding for a quality action-sheet cell: two QualityButton fields, sqButton and
 * hqButton, plus the bound QualityItem. The setter is left abstract for the subclass to apply. The
 * private static helpers inflate or bind the setting_quality_actionsheet_cell layout, using the
 * default binding component or one the caller supplies, and cast the result.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.setting.quality.model.QualityItem;
import com.tencent.blackkey.frontend.widget.compat.QualityButton;

public abstract class SettingQualityActionsheetCellBinding extends ViewDataBinding {
    @NonNull
    public final QualityButton hqButton;
    @NonNull
    public final QualityButton sqButton;
    @Bindable
    protected QualityItem item;

    /**
     * The int argument is ignored, and the base class is always told of one observable local
     * field, the item. The first button becomes sqButton and the second hqButton, so callers must
     * pass them in that order.
     */
    protected SettingQualityActionsheetCellBinding(DataBindingComponent component, View view, int i, QualityButton qualityButton, QualityButton qualityButton2) {
        super(component, view, 1);
        this.sqButton = qualityButton;
        this.hqButton = qualityButton2;
    }

    public abstract void setItem(@Nullable QualityItem qualityItem);

    @Nullable
    public QualityItem getItem() {
        return this.item;
    }

    @NonNull
    private static SettingQualityActionsheetCellBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Uses the default component. viewGroup supplies layout params even when attachToRoot is
        // false.
        return (SettingQualityActionsheetCellBinding) DataBindingUtil.inflate(layoutInflater, R.layout.setting_quality_actionsheet_cell, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as above, but with the binding component taken from the caller instead of the default.
     */
    @NonNull
    private static SettingQualityActionsheetCellBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable DataBindingComponent dataBindingComponent) {
        return (SettingQualityActionsheetCellBinding) DataBindingUtil.inflate(layoutInflater, R.layout.setting_quality_actionsheet_cell, viewGroup, attachToRoot, dataBindingComponent);
    }

    /**
     * With no parent, the root gets no layout params from a container and is not attached.
     */
    @NonNull
    private static SettingQualityActionsheetCellBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return (SettingQualityActionsheetCellBinding) DataBindingUtil.inflate(layoutInflater, R.layout.setting_quality_actionsheet_cell, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Parentless variant that takes the caller's binding component.
     */
    @NonNull
    private static SettingQualityActionsheetCellBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        return (SettingQualityActionsheetCellBinding) DataBindingUtil.inflate(layoutInflater, R.layout.setting_quality_actionsheet_cell, null, false, dataBindingComponent);
    }

    /**
     * Binds a view already inflated from this layout instead of inflating a new one.
     */
    private static SettingQualityActionsheetCellBinding bind(@NonNull View view) {
        return (SettingQualityActionsheetCellBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.setting_quality_actionsheet_cell);
    }

    private static SettingQualityActionsheetCellBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        return (SettingQualityActionsheetCellBinding) DataBindingUtil.bind(dataBindingComponent, view, R.layout.setting_quality_actionsheet_cell);
    }
}
