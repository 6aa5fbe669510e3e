/*
 * Declares the binding type for the share_jukebox_panel_share layout. It holds only the base view
 * model as bindable state and exposes static factories for that layout. It keeps no view
 * references. Only the three-argument inflate is public; the other factories pass either the
 * default component or a given one to DataBindingUtil.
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
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel;

public abstract class ShareJukeboxPanelShareBinding extends ViewDataBinding {
    /**
     * setViewModel is abstract here. In this class the field is only read by getViewModel.
     */
    @Bindable
    protected ShareJukeboxBaseViewModel viewModel;

    protected ShareJukeboxPanelShareBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount

    ) {
        // Reserves 2 local field slots for observed fields.
        super(_bindingComponent, _root, 2);
    }
    public abstract void setViewModel(@Nullable ShareJukeboxBaseViewModel viewModel);

    @Nullable
    private ShareJukeboxBaseViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ShareJukeboxPanelShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attached to root when the caller asks for it
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static ShareJukeboxPanelShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil picks the concrete binding from the layout id and the given component.
        return DataBindingUtil.<ShareJukeboxPanelShareBinding>inflate(inflater, R.layout.share_jukebox_panel_share, root, attachToRoot, component);
    }
    @NonNull
    private static ShareJukeboxPanelShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static ShareJukeboxPanelShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent and no attach, so the root's layout params are not resolved against a parent.
        return DataBindingUtil.<ShareJukeboxPanelShareBinding>inflate(inflater, R.layout.share_jukebox_panel_share, null, false, component);
    }
    private static ShareJukeboxPanelShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static ShareJukeboxPanelShareBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast holds only for a view inflated from share_jukebox_panel_share.
        return (ShareJukeboxPanelShareBinding)bind(component, view, R.layout.share_jukebox_panel_share);
    }
}
