/*
 * Declares the bound views of the share_jukebox_fragment layout: the app bar and toolbar, three
 * frame containers and the content container. It also keeps the share view model as a bindable
 * field, whose setter an implementation supplies. Instances are created from the layout through
 * DataBindingUtil, with the default or a caller-supplied binding component, or looked up for an
 * existing view with bind.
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

public abstract class ShareJukeboxFragmentBinding extends androidx.databinding.ViewDataBinding {

    /**
     * This is the only public factory. It inflates the layout with the default binding component
     * and attaches it to root only when attachToRoot is true.
     */
    @NonNull
    public static ShareJukeboxFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ShareJukeboxFragmentBinding) DataBindingUtil.inflate(layoutInflater, R.layout.share_jukebox_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The remaining overloads are private and differ only in whether a parent and a binding
     * component are supplied.
     */
    @NonNull
    private static ShareJukeboxFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        return (ShareJukeboxFragmentBinding) DataBindingUtil.inflate(layoutInflater, R.layout.share_jukebox_fragment, root, attachToRoot, component);
    }

    @NonNull
    private static ShareJukeboxFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return (ShareJukeboxFragmentBinding) DataBindingUtil.inflate(layoutInflater, R.layout.share_jukebox_fragment, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static ShareJukeboxFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable androidx.databinding.DataBindingComponent component) {
        return (ShareJukeboxFragmentBinding)DataBindingUtil.inflate(layoutInflater, R.layout.share_jukebox_fragment, null, false, component);
    }

    /**
     * Returns the binding for a view that was inflated from share_jukebox_fragment. The cast
     * relies on that layout id.
     */
    private static ShareJukeboxFragmentBinding bind(@NonNull View view) {
        return (ShareJukeboxFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.share_jukebox_fragment);
    }

    private static ShareJukeboxFragmentBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        return (ShareJukeboxFragmentBinding)bind(component, view, R.layout.share_jukebox_fragment);
    }

    @NonNull
    public final android.widget.FrameLayout bottomFragmentContainer;
    @NonNull
    public final android.widget.FrameLayout fragmentContainer;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final com.tencent.blackkey.frontend.widget.CenteredTitleToolbar toolbar;
    @NonNull
    public final android.widget.FrameLayout operationContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentContainer;

    protected ShareJukeboxFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout bottomFragmentContainer
        , android.widget.FrameLayout fragmentContainer
        , com.google.android.material.appbar.AppBarLayout appBar
        , com.tencent.blackkey.frontend.widget.CenteredTitleToolbar toolbar
        , android.widget.FrameLayout operationContainer
        , androidx.constraintlayout.widget.ConstraintLayout contentContainer
        ) {
        // Reserves four observed local fields, one for each LiveData the implementation watches on
        // the view model: state, title, load state and progress.
        super(bindingComponent, root, 4);
        this.bottomFragmentContainer = bottomFragmentContainer;
        this.fragmentContainer = fragmentContainer;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.operationContainer = operationContainer;
        this.contentContainer = contentContainer;
    }
    /**
     * Implementations store the view model, set its dirty bit and request a rebind.
     */
    public abstract void setViewModel(@Nullable com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel ViewModel);

    @Nullable
    public final com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Marked Bindable so that notifyPropertyChanged for this property reaches listeners. It is
     * read back through getViewModel.
     */
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel viewModel;

}
