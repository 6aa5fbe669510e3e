/*
 * Declares the base binding for the debug_host_type_choice_cells layout. It exposes four option
 * TextViews as public fields and holds a bindable HostTypeOperationListener that receives their
 * clicks in the implementation. setItem stays abstract so the subclass can register the listener.
 * The static helpers inflate or bind the layout through DataBindingUtil, using the default
 * component when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.debug.hosttype.HostTypeOperationListener;

public abstract class DebugHostTypeChoiceCellsBinding extends ViewDataBinding {
    /**
     * The option views are assigned once in the constructor from the implementation's slot array
     * and stay fixed for the life of the binding.
     */
    @NonNull
    public final TextView firstOption;
    @NonNull
    public final TextView secondOption;
    @NonNull
    public final TextView thirdOption;
    @NonNull
    public final TextView fourthOption;
    // variables
    @Bindable
    protected HostTypeOperationListener item;

    protected DebugHostTypeChoiceCellsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView firstOption
        , TextView secondOption
        , TextView thirdOption
        , TextView fourthOption) {
        // Reserves one observable slot, which the implementation uses for item.
        super(_bindingComponent, _root, 1);
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
    }
    public abstract void setItem(@Nullable HostTypeOperationListener item);

    @Nullable
    public HostTypeOperationListener getItem() {
        return item;
    }

    @NonNull
    private static DebugHostTypeChoiceCellsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DebugHostTypeChoiceCellsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated layout is added to root; when it is false, root
        // only supplies layout parameters.
        return (DebugHostTypeChoiceCellsBinding)DataBindingUtil.<DebugHostTypeChoiceCellsBinding>inflate(inflater, com.tencent.blackkey.R.layout.debug_host_type_choice_cells, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DebugHostTypeChoiceCellsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DebugHostTypeChoiceCellsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent.
        return (DebugHostTypeChoiceCellsBinding)DataBindingUtil.<DebugHostTypeChoiceCellsBinding>inflate(inflater, com.tencent.blackkey.R.layout.debug_host_type_choice_cells, null, false, bindingComponent);
    }
    private static DebugHostTypeChoiceCellsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DebugHostTypeChoiceCellsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an existing view instead of inflating one; the cast relies on that view having
        // been inflated from debug_host_type_choice_cells.
        return (DebugHostTypeChoiceCellsBinding)bind(bindingComponent, view, com.tencent.blackkey.R.layout.debug_host_type_choice_cells);
    }
}
