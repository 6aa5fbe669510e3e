/*
 * Declares the binding for one guide step row: a bindable
 * NewFolderImportGuideViewModel.ImportGuideStep with an abstract setter and a getter. Static
 * helpers inflate R.layout.new_folder_import_guide_step, or bind an existing view, and cast the
 * result to this type. No view is exposed as a public field; the subclass keeps its views private.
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
import com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderImportGuideViewModel;

public abstract class NewFolderImportGuideStepBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected NewFolderImportGuideViewModel.ImportGuideStep item;

    // methods
    public abstract void setItem(@Nullable NewFolderImportGuideViewModel.ImportGuideStep item);
    /**
     * Null until setItem stores a step.
     */
    @Nullable
    public NewFolderImportGuideViewModel.ImportGuideStep getItem() { return item; }
    /**
     * localFieldCount is not forwarded; the superclass always gets 1, matching the subclass, which
     * observes only the step itself.
     */
    protected NewFolderImportGuideStepBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, 1);
    }
    //static methods
    @NonNull
    private static NewFolderImportGuideStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static NewFolderImportGuideStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return ((NewFolderImportGuideStepBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.new_folder_import_guide_step, root, attachToRoot, bindingComponent));
    }
    @NonNull
    private static NewFolderImportGuideStepBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a parent itself.
        return ((NewFolderImportGuideStepBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.new_folder_import_guide_step, null, false, DataBindingUtil.getDefaultComponent()));
    }
    @NonNull
    private static NewFolderImportGuideStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return ((NewFolderImportGuideStepBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.new_folder_import_guide_step, null, false, bindingComponent));
    }
    private static NewFolderImportGuideStepBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static NewFolderImportGuideStepBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Wraps an already inflated view of this layout instead of inflating a new one.
        return ((NewFolderImportGuideStepBinding)bind(bindingComponent, view, R.layout.new_folder_import_guide_step));
    }
}
