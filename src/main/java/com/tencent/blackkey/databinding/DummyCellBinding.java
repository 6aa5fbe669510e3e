/*
 * Declares the binding type for R.layout.dummy_cell, which holds a bindable ICell item and has no
 * bound views of its own. It reserves no observed-field slots, whatever _localFieldCount is
 * passed, and leaves setItem() to the generated implementation. The private inflate and bind
 * overloads differ only in whether they take a parent and attach flag, and in whether they use the
 * given DataBindingComponent or DataBindingUtil.getDefaultComponent().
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
import com.tencent.blackkey.frontend.frameworks.cell.ICell;

public abstract class DummyCellBinding extends ViewDataBinding {

    /**
     * Set by the implementation's setItem(). getItem() returns it as it is, null included.
     */
    @Bindable
    protected ICell item;

    /**
     * _localFieldCount is ignored, and 0 slots are passed on because nothing in the layout is
     * observed.
     */
    protected DummyCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, 0);
    }

    public abstract void setItem(@Nullable ICell item);

    @Nullable
    public ICell getItem() {
        return item;
    }

    /**
     * Inflates with the default component. The cast assumes the layout's generated binding is this
     * type.
     */
    @NonNull
    private static DummyCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DummyCellBinding) DataBindingUtil.inflate(inflater, R.layout.dummy_cell,
                root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DummyCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent _bindingComponent) {
        return (DummyCellBinding) DataBindingUtil.inflate(inflater, R.layout.dummy_cell,
                root, attachToRoot, _bindingComponent);
    }

    /**
     * With no parent, the view is inflated detached.
     */
    @NonNull
    private static DummyCellBinding inflate(@NonNull LayoutInflater inflater) {
        return (DummyCellBinding) DataBindingUtil.inflate(inflater, R.layout.dummy_cell,
                null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DummyCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent _bindingComponent) {
        return (DummyCellBinding) DataBindingUtil.inflate(inflater, R.layout.dummy_cell,
                null, false, _bindingComponent);
    }

    /**
     * Wraps an existing view of the layout instead of inflating one.
     */
    private static DummyCellBinding bind(@NonNull View view) {
        return (DummyCellBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dummy_cell);
    }

    private static DummyCellBinding bind(@NonNull View view, @Nullable DataBindingComponent _bindingComponent) {
        return (DummyCellBinding) DataBindingUtil.bind(_bindingComponent, view, R.layout.dummy_cell);
    }
}
