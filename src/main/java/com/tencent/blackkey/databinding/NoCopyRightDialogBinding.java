package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.nocopyright.NoCopyRightViewModel;
import com.tubb.smrv.SwipeMenuRecyclerView;

public abstract class NoCopyRightDialogBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected NoCopyRightViewModel mViewModel;
    /**
     * The view fields are final and set only in the constructor, so they always point at the views
     * of one inflated layout.
     */
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final TextView versionTextView;
    @NonNull
    public final SwipeMenuRecyclerView recyclerView;
    @NonNull
    public final TextView contentTextView;
    @NonNull
    public final TextView title;

    protected NoCopyRightDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount

            , Button confirmButton
            , LinearLayout infoLayout
            , Button cancelButton
            , TextView versionTextView
            , SwipeMenuRecyclerView recyclerView
            , TextView contentTextView
            , TextView title
    ) {
        // One observed local field is reserved; the implementation uses it for the view model's
        // menu state.
        super(bindingComponent, root, 1);
        this.confirmButton = confirmButton;
        this.infoLayout = infoLayout;
        this.cancelButton = cancelButton;
        this.versionTextView = versionTextView;
        this.recyclerView = recyclerView;
        this.contentTextView = contentTextView;
        this.title = title;
    }

    @Nullable
    private NoCopyRightViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable NoCopyRightViewModel ViewModel);

    @NonNull
    private static NoCopyRightDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static NoCopyRightDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (NoCopyRightDialogBinding) DataBindingUtil.inflate(inflater, R.layout.no_copy_right_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static NoCopyRightDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static NoCopyRightDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (NoCopyRightDialogBinding) DataBindingUtil.inflate(inflater, R.layout.no_copy_right_dialog, null, false, bindingComponent);
    }

    private static NoCopyRightDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static NoCopyRightDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps an existing view of this layout instead of inflating a new one.
        return (NoCopyRightDialogBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.no_copy_right_dialog);
    }
}
