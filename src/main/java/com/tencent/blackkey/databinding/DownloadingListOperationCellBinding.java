/*
 * Declares the binding type for the downloading list operation cell. It exposes the primary and
 * secondary image buttons and the container frame as public fields, holds the bindable ListCell
 * item, and leaves setItem() to the generated implementation, which also performs the view
 * updates. Its private static inflate and bind helpers all target
 * R.layout.downloading_list_operation_cell and cast DataBindingUtil's result to this type.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell;

public abstract class DownloadingListOperationCellBinding extends ViewDataBinding {

    /**
     * Written only by the implementation's setItem(). The click handlers and executeBindings()
     * read it from here.
     */
    @Bindable
    protected ListCell item;
    @NonNull
    public final ImageButton primaryButton;
    @NonNull
    public final ImageButton secondaryButton;
    @NonNull
    public final FrameLayout container;

    /**
     * The _localFieldCount argument is not forwarded. 2 observed-field slots are always reserved,
     * and the implementation uses them for the item and its visibility field.
     */
    protected DownloadingListOperationCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                                  ImageButton primaryButton, ImageButton secondaryButton, FrameLayout container) {
        super(_bindingComponent, _root, 2);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.container = container;
    }

    /**
     * The implementation also registers the item in slot 0 and schedules a rebind.
     */
    public abstract void setItem(@Nullable ListCell item);

    @Nullable
    public ListCell getItem() {
        return item;
    }

    /**
     * Overloads without a component use DataBindingUtil.getDefaultComponent(). Overloads without a
     * parent inflate detached, with a null root and attachToRoot false.
     */
    @NonNull
    private static DownloadingListOperationCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DownloadingListOperationCellBinding) DataBindingUtil.inflate(inflater, R.layout.downloading_list_operation_cell,
                root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DownloadingListOperationCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent _bindingComponent) {
        return (DownloadingListOperationCellBinding) DataBindingUtil.inflate(inflater, R.layout.downloading_list_operation_cell,
                root, attachToRoot, _bindingComponent);
    }

    @NonNull
    private static DownloadingListOperationCellBinding inflate(@NonNull LayoutInflater inflater) {
        return (DownloadingListOperationCellBinding) DataBindingUtil.inflate(inflater, R.layout.downloading_list_operation_cell,
                null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DownloadingListOperationCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent _bindingComponent) {
        return (DownloadingListOperationCellBinding) DataBindingUtil.inflate(inflater, R.layout.downloading_list_operation_cell,
                null, false, _bindingComponent);
    }

    /**
     * Binds an existing view of this layout instead of inflating a new one.
     */
    private static DownloadingListOperationCellBinding bind(@NonNull View view) {
        return (DownloadingListOperationCellBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.downloading_list_operation_cell);
    }

    private static DownloadingListOperationCellBinding bind(@NonNull View view, @Nullable DataBindingComponent _bindingComponent) {
        return (DownloadingListOperationCellBinding) DataBindingUtil.bind(_bindingComponent, view, R.layout.downloading_list_operation_cell);
    }
}
