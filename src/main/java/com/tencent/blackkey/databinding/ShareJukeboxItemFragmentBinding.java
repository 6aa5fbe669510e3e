package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.tencent.blackkey.R;

/**
 * Binding for share_jukebox_item_fragment. It holds twelve views, declares no bindable variable
 * and reserves no observable slots, so no data change ever schedules a rebind through it.
 */
public abstract class ShareJukeboxItemFragmentBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public static ShareJukeboxItemFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This is the only public factory. It uses the default binding component and the
        // share_jukebox_item_fragment layout.
        return (ShareJukeboxItemFragmentBinding) DataBindingUtil.inflate(layoutInflater, R.layout.share_jukebox_item_fragment, root, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static ShareJukeboxItemFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        // Same layout with a caller-supplied component. The cast holds only if the layout inflates
        // to this binding type.
        return (ShareJukeboxItemFragmentBinding) DataBindingUtil.inflate(layoutInflater, R.layout.share_jukebox_item_fragment, root, attachToRoot, component);
    }

    @NonNull
    private static ShareJukeboxItemFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return (ShareJukeboxItemFragmentBinding) DataBindingUtil.inflate(layoutInflater, R.layout.share_jukebox_item_fragment, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static ShareJukeboxItemFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable androidx.databinding.DataBindingComponent component) {
        return (ShareJukeboxItemFragmentBinding)DataBindingUtil.inflate(layoutInflater, R.layout.share_jukebox_item_fragment, null, false, component);
    }

    private static ShareJukeboxItemFragmentBinding bind(@NonNull View view) {
        // Binds an already inflated view as share_jukebox_item_fragment, using the default
        // component.
        return (ShareJukeboxItemFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.share_jukebox_item_fragment);
    }

    private static ShareJukeboxItemFragmentBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        return (ShareJukeboxItemFragmentBinding)bind(component, view, R.layout.share_jukebox_item_fragment);
    }

    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView coverImage;
    @NonNull
    public final androidx.constraintlayout.widget.Barrier contentBarrier;
    @NonNull
    public final android.widget.ImageView playIcon;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout itemRoot;
    @NonNull
    public final com.tencent.blackkey.frontend.widget.VideoView videoView;
    @NonNull
    public final android.widget.TextView durationText;
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final com.tencent.blackkey.frontend.widget.BubbleFlowLayout tagsLayout;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final dordara.wave.visualizer.VisualizerView visualizer;

    protected ShareJukeboxItemFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView nameText
        , de.hdodenhof.circleimageview.CircleImageView avatarImage
        , de.hdodenhof.circleimageview.CircleImageView coverImage
        , androidx.constraintlayout.widget.Barrier contentBarrier
        , android.widget.ImageView playIcon
        , androidx.constraintlayout.widget.ConstraintLayout itemRoot
        , com.tencent.blackkey.frontend.widget.VideoView videoView
        , android.widget.TextView durationText
        , android.widget.TextView countText
        , com.tencent.blackkey.frontend.widget.BubbleFlowLayout tagsLayout
        , android.widget.TextView title
        , dordara.wave.visualizer.VisualizerView visualizer
        ) {
        // Zero observable slots means onFieldChange has nothing to dispatch. Every view change
        // must be made through these fields.
        super(bindingComponent, root, 0);
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.contentBarrier = contentBarrier;
        this.playIcon = playIcon;
        this.itemRoot = itemRoot;
        this.videoView = videoView;
        this.durationText = durationText;
        this.countText = countText;
        this.tagsLayout = tagsLayout;
        this.title = title;
        this.visualizer = visualizer;
    }
}
