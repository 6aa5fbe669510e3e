/*
 * Declares the binding type for the share_jukebox_panel_clip layout. It holds three view
 * references, the clip view model and a progress value as bindable state. Static factories inflate
 * or bind that layout through DataBindingUtil. Subclasses implement the setters so that assigning
 * a value also marks the views for rebinding. Of the factories, only inflate with a parent and an
 * attach flag is public.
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
import com.tencent.blackkey.frontend.usecases.share.widget.BkWaveformView;

public abstract class ShareJukeboxPanelClipBinding extends ViewDataBinding {
    /**
     * These final view references are filled once by the concrete subclass from the inflated tree.
     */
    @NonNull
    public final View baseView;
    @NonNull
    public final View indicatorView;
    @NonNull
    public final BkWaveformView waveformView;

    /**
     * The subclass reads this field on each rebind. It is changed through setViewModel so that the
     * change is also flagged.
     */
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxClipViewModel viewModel;
    /**
     * Feeds the tint step on baseView in the subclass. It is set through setProgress.
     */
    @Bindable
    protected float progress;


    protected ShareJukeboxPanelClipBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View baseView, View indicatorView, BkWaveformView waveformView) {
        // Passes 2 local fields, one slot for each LiveData the subclass observes: the lyric
        // sentence and lyric visibility.
        super(_bindingComponent, _root, 2);
        this.baseView = baseView;
        this.indicatorView = indicatorView;
        this.waveformView = waveformView;
    }
    /**
     * The implementation stores the value, sets a dirty flag and requests a rebind. Writing the
     * protected field directly would not refresh the views.
     */
    public abstract void setViewModel(@Nullable com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxClipViewModel viewModel);
    public abstract void setProgress(float progress);

    private float getProgress() {
        return this.progress;
    }


    @Nullable
    public final com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxClipViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ShareJukeboxPanelClipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attached to root only when the caller asks for it
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static ShareJukeboxPanelClipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Inflates with the given component. DataBindingUtil picks the binding class registered
        // for this layout id.
        return DataBindingUtil.<ShareJukeboxPanelClipBinding>inflate(inflater, R.layout.share_jukebox_panel_clip, root, attachToRoot, component);
    }
    @NonNull
    private static ShareJukeboxPanelClipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static ShareJukeboxPanelClipBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and never attaches, so the root's layout params are not resolved
        // against a parent.
        return DataBindingUtil.<ShareJukeboxPanelClipBinding>inflate(inflater, R.layout.share_jukebox_panel_clip, null, false, component);
    }
    private static ShareJukeboxPanelClipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static ShareJukeboxPanelClipBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds to a view that is already inflated. The cast holds only if that view came from
        // share_jukebox_panel_clip.
        return (ShareJukeboxPanelClipBinding)bind(component, view, R.layout.share_jukebox_panel_clip);
    }
}
