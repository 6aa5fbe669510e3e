/*
 * Base binding for the input placeholder layout. It holds the three views and the bindable view
 * model, and its static helpers inflate or bind the layout through DataBindingUtil, casting the
 * concrete binding that comes back to this type. Subclasses supply setViewModel and the binding
 * logic.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.input.viewmodel.InputPlaceholderViewModel;

public abstract class InputPlaceholderBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageButton emojiButton;
    @NonNull
    public final ConstraintLayout placeholderLayout;
    @NonNull
    public final TextView placeholderText;
    // variables
    @Bindable
    protected InputPlaceholderViewModel viewModel;

    // Inflated Binding Inflate Methods
    protected InputPlaceholderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageButton emojiButton
            , ConstraintLayout placeholderLayout
            , TextView placeholderText
    ) {
        super(bindingComponent, root, 2);
        this.emojiButton = emojiButton;

        this.placeholderLayout = placeholderLayout;

        this.placeholderText = placeholderText;

    }

    /**
     * Inflates R.layout.input_placeholder with the default component; attachToRoot decides whether
     * the new view is added to root.
     */
    @NonNull
    private static InputPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ((InputPlaceholderBinding) DataBindingUtil.inflate(inflater, R.layout.input_placeholder, root, attachToRoot, DataBindingUtil.getDefaultComponent()));
    }

    /**
     * Same as the helper above, but with a DataBindingComponent chosen by the caller, which may be
     * null.
     */
    @NonNull
    private static InputPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                  @Nullable DataBindingComponent bindingComponent) {
        return ((InputPlaceholderBinding) DataBindingUtil.inflate(inflater, R.layout.input_placeholder, root, attachToRoot, bindingComponent));
    }

    /**
     * Inflates with no parent, so the view is returned detached and without parent layout params.
     */
    @NonNull
    private static InputPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return ((InputPlaceholderBinding) DataBindingUtil.inflate(inflater, R.layout.input_placeholder, null, false, DataBindingUtil.getDefaultComponent()));
    }

    /**
     * Parentless inflate that uses a DataBindingComponent chosen by the caller.
     */
    @NonNull
    private static InputPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return ((InputPlaceholderBinding) DataBindingUtil.inflate(inflater, R.layout.input_placeholder, null, false, bindingComponent));
    }

    /**
     * Binds a view already inflated from this layout instead of inflating a new one.
     */
    private static InputPlaceholderBinding bind(@NonNull View view) {
        return ((InputPlaceholderBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.input_placeholder));
    }

    private static InputPlaceholderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return ((InputPlaceholderBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.input_placeholder));
    }

    public abstract void setViewModel(@Nullable InputPlaceholderViewModel viewModel);

    /**
     * Returns the model last passed to setViewModel, or null if none has been passed yet.
     */
    @Nullable
    public final InputPlaceholderViewModel getViewModel() {
        return viewModel;
    }
}
