/*
 * Declares the view references and the NewJukeboxViewModel variable for the jukebox_lyric layout,
 * leaving setViewModel to a subclass that also decides how the views are refreshed. The view
 * fields are final and are filled once by the constructor from views the subclass has already
 * located. mViewModel is written by the subclass setter and read back by getViewModel. The static
 * helpers obtain an instance either by inflating jukebox_lyric through DataBindingUtil or by
 * binding a view that is already inflated. They use the default binding component when none is
 * given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.tencent.blackkey.frontend.usecases.media.jukebox.view.MultiLyricView;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.widget.GestureAwareFrameLayout;

public abstract class JukeboxLyricBinding extends ViewDataBinding {
    @NonNull
    public final TextView artistText;
    @NonNull
    public final GestureAwareFrameLayout gestureFrame;
    @NonNull
    public final ConstraintLayout lyricFragmentRoot;
    @NonNull
    public final MultiLyricView lyricView;
    @NonNull
    public final ConstraintLayout seekingLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView totalTimeText;
    @NonNull
    public final TextView currentTimeText;
    @NonNull
    public final View seekingDivider;
    @NonNull
    public final TextView title;
    /**
     * Assigned by the subclass setter; getViewModel returns it unchanged, which is null until the
     * first set.
     */
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel mViewModel;

    protected JukeboxLyricBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView artistText
        , GestureAwareFrameLayout gestureFrame
        , ConstraintLayout lyricFragmentRoot
        , MultiLyricView lyricView
        , ConstraintLayout seekingLayout
        , ProgressBar progressBar
        , TextView totalTimeText
        , TextView currentTimeText
        , View seekingDivider
        , TextView title
    ) {
        // The parent is given a fixed eight observed slots, matching the eight local field ids the
        // subclass handles in onFieldChange.
        super(_bindingComponent, _root, 8);
        this.artistText = artistText;
        this.gestureFrame = gestureFrame;
        this.lyricFragmentRoot = lyricFragmentRoot;
        this.lyricView = lyricView;
        this.seekingLayout = seekingLayout;
        this.progressBar = progressBar;
        this.totalTimeText = totalTimeText;
        this.currentTimeText = currentTimeText;
        this.seekingDivider = seekingDivider;
        this.title = title;
    }
    public abstract void setViewModel(@Nullable com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel ViewModel);
    @Nullable
    public final com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    private static JukeboxLyricBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static JukeboxLyricBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (JukeboxLyricBinding) DataBindingUtil.inflate(inflater, R.layout.jukebox_lyric, root, attachToRoot, component);
    }
    @NonNull
    private static JukeboxLyricBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static JukeboxLyricBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent and unattached, so the root element gets no layout params from
        // a parent.
        return (JukeboxLyricBinding) DataBindingUtil.inflate(inflater, R.layout.jukebox_lyric, null, false, component);
    }
    private static JukeboxLyricBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static JukeboxLyricBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds a view already inflated from jukebox_lyric through the base class and casts the
        // result to this type.
        return (JukeboxLyricBinding)bind(component, view, R.layout.jukebox_lyric);
    }
}
