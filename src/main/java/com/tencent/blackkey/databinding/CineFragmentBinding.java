/*
 * Declares the binding type for the cine_fragment screen. It holds direct references to the
 * screen's views, among them a scroll container, a RecyclerView, a cover image, a seek bar and a
 * texture view, plus six bindings of included panels. A bindable CineViewModel is stored here, and
 * a subclass pushes it into the layout through setViewModel. The constructor stores every
 * reference and links each included binding to this one, so a rebind that a panel requests runs
 * through this binding's pass. Private static helpers inflate cine_fragment or wrap an existing
 * view, falling back to DataBindingUtil's default component when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel;
import com.tencent.blackkey.frontend.widget.FooterInnerScrollView;

public abstract class CineFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FooterInnerScrollView footerScroll;
    @NonNull
    public final CineFragmentItemHeaderCellBinding itemHeader;
    @NonNull
    public final CineFragmentMorePanelBinding morePanel;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final CineFragmentOperationPanelBinding operationPanel;
    @NonNull
    public final CineFragmentQualityChoosePanelBinding qualityPanel;
    @NonNull
    public final CineFragmentSeekPanelBinding seekPanel;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final InputPlaceholderBinding placeholder;
    @NonNull
    public final View spacer;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextureView textureView;
    @NonNull
    public final FrameLayout container;

    @Bindable
    protected CineViewModel viewModel;

    protected CineFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FooterInnerScrollView footerScroll, CineFragmentItemHeaderCellBinding itemHeader
        , CineFragmentMorePanelBinding morePanel, RecyclerView recyclerView
        , CineFragmentOperationPanelBinding operationPanel, CineFragmentQualityChoosePanelBinding qualityPanel
        , CineFragmentSeekPanelBinding seekPanel, ImageView cover, InputPlaceholderBinding placeholder
        , View spacer, SeekBar seekBar, TextureView textureView, FrameLayout container) {
        // Reserves 15 local observable slots for the subclass's registrations.
        super(_bindingComponent, _root, 15);
        this.footerScroll = footerScroll;
        this.itemHeader = itemHeader;
        // Links the header panel to this binding so that its rebind requests are handled by this
        // binding's pass; the same is done below for the other five included panels.
        setContainedBinding(this.itemHeader);;
        this.morePanel = morePanel;
        setContainedBinding(this.morePanel);;
        this.recyclerView = recyclerView;
        this.operationPanel = operationPanel;
        setContainedBinding(this.operationPanel);;
        this.qualityPanel = qualityPanel;
        setContainedBinding(this.qualityPanel);;
        this.seekPanel = seekPanel;
        setContainedBinding(this.seekPanel);;
        this.cover = cover;
        this.placeholder = placeholder;
        setContainedBinding(this.placeholder);;
        this.spacer = spacer;
        this.seekBar = seekBar;
        this.textureView = textureView;
        this.container = container;
    }

    public abstract void setViewModel(@Nullable CineViewModel viewModel);

    /**
     * Declared final, so no subclass can change how the view model is read; it returns whatever
     * setViewModel last stored, or null.
     */
    @Nullable
    public final CineViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    private static CineFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static CineFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When attachToRoot is true, the layout is added to root; otherwise root only supplies
        // layout parameters, and a null root supplies none.
        return (CineFragmentBinding)DataBindingUtil.<CineFragmentBinding>inflate(inflater, R.layout.cine_fragment, root, attachToRoot, component);
    }
    @NonNull
    private static CineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static CineFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent component) {
        // Passes no parent, so the root view is not attached anywhere and gets no layout
        // parameters from a container.
        return (CineFragmentBinding)DataBindingUtil.<CineFragmentBinding>inflate(inflater, R.layout.cine_fragment, null, false, component);
    }
    private static CineFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static CineFragmentBinding bind(@NonNull View view,
        @Nullable DataBindingComponent component) {
        // Wraps a view already inflated from cine_fragment; the layout id tells the data binding
        // library which binding class to build for it.
        return (CineFragmentBinding)bind(component, view, R.layout.cine_fragment);
    }
}
