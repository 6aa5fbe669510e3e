/*
 * Declares the binding type for the share_jukebox_panel_record layout. It holds the generate
 * button reference and the clip view model as bindable state, plus static factories that inflate
 * or bind that layout through DataBindingUtil. Every factory and the view model getter are private
 * to this class. setViewModel is left to the subclass, which flags a rebind on assignment.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public abstract class ShareJukeboxPanelRecordBinding extends ViewDataBinding {
    /**
     * Filled once by the subclass from slot 1 of the mapped views.
     */
    @NonNull
    public final Button generateButton;

    /**
     * Set through setViewModel so that the change is also flagged for rebinding.
     */
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxClipViewModel viewModel;


    protected ShareJukeboxPanelRecordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button generateButton) {
        // Passes 2 local fields, one each for the state LiveData and the percent LiveData that the
        // subclass observes.
        super(_bindingComponent, _root, 2);
        this.generateButton = generateButton;
    }
    /**
     * The subclass reads this model through its base type ShareJukeboxBaseViewModel, using the
     * state and percent LiveData.
     */
    public abstract void setViewModel(@Nullable com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxClipViewModel viewModel);

    @Nullable
    private com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxClipViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    private static ShareJukeboxPanelRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static ShareJukeboxPanelRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil picks the concrete binding registered for this layout id.
        return DataBindingUtil.<ShareJukeboxPanelRecordBinding>inflate(inflater, R.layout.share_jukebox_panel_record, root, attachToRoot, component);
    }
    @NonNull
    private static ShareJukeboxPanelRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static ShareJukeboxPanelRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent and no attach, so the root's layout params are not resolved against a parent.
        return DataBindingUtil.<ShareJukeboxPanelRecordBinding>inflate(inflater, R.layout.share_jukebox_panel_record, null, false, component);
    }
    private static ShareJukeboxPanelRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static ShareJukeboxPanelRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast holds only for a view inflated from share_jukebox_panel_record.
        return (ShareJukeboxPanelRecordBinding)bind(component, view, R.layout.share_jukebox_panel_record);
    }
}
