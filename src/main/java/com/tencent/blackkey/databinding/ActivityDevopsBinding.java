/*
 * Abstract view holder for the devops screen that exposes its two buttons, four text inputs, list
 * and toolbar as final fields filled once in the constructor. It stores the DevopsViewModel, and
 * subclasses implement the setter so that assigning the model also marks the list for rebinding;
 * the getter only returns the field.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.frontend.usecase.setting.devops.DevopsViewModel;

public abstract class ActivityDevopsBinding extends ViewDataBinding {
    protected DevopsViewModel mDevopsViewModel;

    protected ActivityDevopsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatButton clearButton
            , AppCompatButton confirmButton
            , AppCompatEditText envNameEdit
            , AppCompatEditText filterEdit
            , AppCompatEditText ipEdit
            , AppCompatEditText keyEdit
            , RecyclerView recyclerView
            , Toolbar toolbar
    ) {
        // The base class receives the binding component, root and observed-slot count before any
        // view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.clearButton = clearButton;
        this.confirmButton = confirmButton;
        this.envNameEdit = envNameEdit;
        this.filterEdit = filterEdit;
        this.ipEdit = ipEdit;
        this.keyEdit = keyEdit;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public final AppCompatButton clearButton;
    public final AppCompatButton confirmButton;
    public final AppCompatEditText envNameEdit;
    public final AppCompatEditText filterEdit;
    public final AppCompatEditText ipEdit;
    public final AppCompatEditText keyEdit;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    /**
     * Implementations must store the model in mDevopsViewModel, which the getter reads.
     */
    public abstract void setDevopsViewModel(DevopsViewModel devopsViewModel);

    public DevopsViewModel getDevopsViewModel() {
        return mDevopsViewModel;
    }
}
