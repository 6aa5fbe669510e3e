/*
 * Declares the binding for a single quality cell: one QualityButton and the bound QualityCell,
 * with setItem left to the subclass. The private static helpers inflate or bind the
 * setting_quality_cell layout, using the default binding component unless one is given, and cast
 * the result.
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
import com.tencent.blackkey.frontend.usecases.setting.QualityCell;
import com.tencent.blackkey.frontend.widget.compat.QualityButton;

public abstract class SettingQualityCellBinding extends ViewDataBinding {
    @NonNull
    public final QualityButton qualityButton;
    @Bindable
    protected QualityCell item;

    /**
     * The int argument is ignored. The base class is always told of two observable local fields,
     * which the subclass uses for the cell and its qualityText LiveData.
     */
    protected SettingQualityCellBinding(DataBindingComponent component, View view, int i, QualityButton qualityButton) {
        super(component, view, 2);
        this.qualityButton = qualityButton;
    }

    public abstract void setItem(@Nullable QualityCell qualityCell);

    @Nullable
    public QualityCell getItem() {
        return this.item;
    }

    @NonNull
    private static SettingQualityCellBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Uses the default component.
        return (SettingQualityCellBinding) DataBindingUtil.inflate(layoutInflater, R.layout.setting_quality_cell, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as above, but with a caller-supplied component; attachToRoot decides whether the root
     * is added to viewGroup.
     */
    @NonNull
    private static SettingQualityCellBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable DataBindingComponent dataBindingComponent) {
        return (SettingQualityCellBinding) DataBindingUtil.inflate(layoutInflater, R.layout.setting_quality_cell, viewGroup, attachToRoot, dataBindingComponent);
    }

    /**
     * No parent is given, so the root comes back detached and without a container's layout params.
     */
    @NonNull
    private static SettingQualityCellBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return (SettingQualityCellBinding) DataBindingUtil.inflate(layoutInflater, R.layout.setting_quality_cell, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Parentless variant that takes the caller's binding component.
     */
    @NonNull
    private static SettingQualityCellBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        return (SettingQualityCellBinding) DataBindingUtil.inflate(layoutInflater, R.layout.setting_quality_cell, null, false, dataBindingComponent);
    }

    /**
     * Binds a view already inflated from setting_quality_cell instead of inflating one.
     */
    private static SettingQualityCellBinding bind(@NonNull View view) {
        return (SettingQualityCellBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.setting_quality_cell);
    }

    private static SettingQualityCellBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        return (SettingQualityCellBinding) DataBindingUtil.bind(dataBindingComponent, view, R.layout.setting_quality_cell);
    }
}
