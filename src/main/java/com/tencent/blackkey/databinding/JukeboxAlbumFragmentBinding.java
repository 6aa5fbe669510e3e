/*
 * Holds typed references to the views of the jukebox_album_fragment layout and the two bindable
 * view models, so callers drive that screen through one object. Subclasses receive the resolved
 * views through the protected constructor and implement the two setters, which decide how a new
 * view model is recorded and whether views refresh. Callers get an instance from the public
 * inflate overload, which defers to DataBindingUtil with the default component. The private
 * inflate and bind overloads follow the same path with an explicit component or an already
 * inflated view. Setting the view models after creation is what feeds data into the views.
 */
package com.tencent.blackkey.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel;
import com.tencent.blackkey.frontend.usecases.media.visualizer.viewmodel.AudioVisualizerViewModel;

public abstract class JukeboxAlbumFragmentBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View backButton;
    @NonNull
    public final android.widget.FrameLayout fakeBackButton;
    @NonNull
    public final android.widget.FrameLayout fullScreenLyricContainer;
    @NonNull
    public final com.tencent.blackkey.frontend.usecases.media.newjukebox.view.NewJukeboxConstraintLayout jukeboxSeekLayout;
    @NonNull
    public final com.tencent.blackkey.frontend.widget.InfiniteViewPager jukeboxItemPager;
    @NonNull
    public final com.tencent.blackkey.frontend.widget.OverScrollWrapper jukeboxItemPagerWrapper;
    @NonNull
    public final com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView loadStateView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout appbarLayout;
    /**
     * Wraps a ViewStub so its layout can be inflated later; the stub's own binding exists only
     * once that inflation has happened.
     */
    @NonNull
    public final ViewStubProxy mooRadioStub;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    /**
     * Also a ViewStubProxy, so the same rule holds: its binding is present only after the stub is
     * inflated.
     */
    @NonNull
    public final ViewStubProxy stub;
    @NonNull
    public final android.widget.TextView maxTimeText;
    @NonNull
    public final android.widget.TextView progressText;
    @NonNull
    public final android.view.View textProgressSeekingDivider;
    @NonNull
    public final android.widget.ImageView coverImage;
    /**
     * Backing field for the album item; subclasses write it in setAlbumItem, and the Bindable mark
     * ties it to a generated property id.
     */
    @Bindable
    protected AudioVisualizerViewModel mAlbumItem;
    /**
     * Backing field for the jukebox view model; the subclass reads it once per binding pass.
     */
    @Bindable
    protected NewJukeboxViewModel mJukeboxViewModel;

    /**
     * Views arrive already resolved and cast by the subclass, in exactly this parameter order, and
     * each is stored once in a final field; bindingComponent and root go straight to
     * ViewDataBinding.
     */
    protected JukeboxAlbumFragmentBinding(DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , android.widget.ImageView coverImage
        , android.view.View backButton, android.widget.FrameLayout fakeBackButton, android.widget.FrameLayout fullScreenLyricContainer, com.tencent.blackkey.frontend.usecases.media.newjukebox.view.NewJukeboxConstraintLayout jukeboxSeekLayout, com.tencent.blackkey.frontend.widget.InfiniteViewPager jukeboxItemPager, com.tencent.blackkey.frontend.widget.OverScrollWrapper jukeboxItemPagerWrapper, com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView loadStateView, androidx.constraintlayout.widget.ConstraintLayout appbarLayout, ViewStubProxy mooRadioStub, android.widget.ProgressBar progressBar, ViewStubProxy stub, android.widget.TextView maxTimeText, android.widget.TextView progressText, android.view.View textProgressSeekingDivider) {
        // this layout always observes 12 fields, whatever localFieldCount says
        super(bindingComponent, root, 12);
        this.coverImage = coverImage;
        this.backButton = backButton;
        this.fakeBackButton = fakeBackButton;
        this.fullScreenLyricContainer = fullScreenLyricContainer;
        this.jukeboxSeekLayout = jukeboxSeekLayout;
        this.jukeboxItemPager = jukeboxItemPager;
        this.jukeboxItemPagerWrapper = jukeboxItemPagerWrapper;
        this.loadStateView = loadStateView;
        this.appbarLayout = appbarLayout;
        this.mooRadioStub = mooRadioStub;
        this.progressBar = progressBar;
        this.stub = stub;
        this.maxTimeText = maxTimeText;
        this.progressText = progressText;
        this.textProgressSeekingDivider = textProgressSeekingDivider;
    }
    /**
     * Implementations choose whether storing a new album item also marks views dirty and schedules
     * a rebind.
     */
    public abstract void setAlbumItem(@Nullable AudioVisualizerViewModel albumItem);
    @Nullable
    private AudioVisualizerViewModel getAlbumItem() {
        return mAlbumItem;
    }
    /**
     * Implementations store the model and are expected to trigger a refresh of every view that
     * reads from it.
     */
    public abstract void setJukeboxViewModel(@Nullable NewJukeboxViewModel jukeboxViewModel);
    @Nullable
    private NewJukeboxViewModel getJukeboxViewModel() {
        return mJukeboxViewModel;
    }

    /**
     * Public entry point. It inflates jukebox_album_fragment with the default binding component,
     * and root supplies layout parameters and receives the view when attachToRoot is set.
     */
    @NonNull
    public static com.tencent.blackkey.databinding.JukeboxAlbumFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed through, so the inflated view is added to root when requested
        return DataBindingUtil.<com.tencent.blackkey.databinding.JukeboxAlbumFragmentBinding>inflate(inflater, com.tencent.blackkey.R.layout.jukebox_album_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Unlike the public overload, this one takes an explicit component.
     */
    @NonNull
    private static com.tencent.blackkey.databinding.JukeboxAlbumFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The component may be null, as the annotation allows, and is forwarded as given instead
        // of being replaced by the default.
        return DataBindingUtil.<com.tencent.blackkey.databinding.JukeboxAlbumFragmentBinding>inflate(inflater, com.tencent.blackkey.R.layout.jukebox_album_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static com.tencent.blackkey.databinding.JukeboxAlbumFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With no parent, the layout parameters declared on the layout's root element are not
        // applied against any container, and nothing is attached.
        return DataBindingUtil.<com.tencent.blackkey.databinding.JukeboxAlbumFragmentBinding>inflate(inflater, com.tencent.blackkey.R.layout.jukebox_album_fragment, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static com.tencent.blackkey.databinding.JukeboxAlbumFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Same parent-less inflation as the overload above, but the caller chooses the binding
        // component.
        return DataBindingUtil.<com.tencent.blackkey.databinding.JukeboxAlbumFragmentBinding>inflate(inflater, com.tencent.blackkey.R.layout.jukebox_album_fragment, null, false, bindingComponent);
    }
    /**
     * Binds a view that was already inflated from jukebox_album_fragment, using the default
     * component; the layout id tells DataBindingUtil which binding class to build.
     */
    private static com.tencent.blackkey.databinding.JukeboxAlbumFragmentBinding bind(@NonNull android.view.View view) {
        return (com.tencent.blackkey.databinding.JukeboxAlbumFragmentBinding)DataBindingUtil.<JukeboxAlbumFragmentBinding>bind(DataBindingUtil.getDefaultComponent(), view, com.tencent.blackkey.R.layout.jukebox_album_fragment);
    }
    private static com.tencent.blackkey.databinding.JukeboxAlbumFragmentBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Same as the overload above with a caller-chosen component, which may be null.
        return (com.tencent.blackkey.databinding.JukeboxAlbumFragmentBinding)DataBindingUtil.<JukeboxAlbumFragmentBinding>bind(bindingComponent, view, com.tencent.blackkey.R.layout.jukebox_album_fragment);
    }
}
