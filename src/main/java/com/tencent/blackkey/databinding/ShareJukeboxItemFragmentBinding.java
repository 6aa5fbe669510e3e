/*
 * Gives typed access to the views of the share_jukebox_item_fragment layout, covering text, image,
 * video, tag and visualizer views, so callers can reach them without lookups. It declares no
 * bindable variables and passes zero observed local fields, so nothing in this class writes to
 * those views. Instances come from the public three-argument inflate, from DataBindingUtil with
 * this layout id, or from bind for an existing view of that layout.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.tencent.blackkey.R;

public abstract class ShareJukeboxItemFragmentBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The public entry point. It inflates with the default binding component and attaches to root
     * only when attachToRoot is true.
     */
    @NonNull
    public static ShareJukeboxItemFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ShareJukeboxItemFragmentBinding) DataBindingUtil.inflate(layoutInflater, R.layout.share_jukebox_item_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The other overloads are private and vary only in parent, attachment and binding component.
     */
    @NonNull
    private static ShareJukeboxItemFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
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

    /**
     * Returns the binding for a view already inflated from share_jukebox_item_fragment. The cast
     * relies on that layout id.
     */
    private static ShareJukeboxItemFragmentBinding bind(@NonNull View view) {
        return (ShareJukeboxItemFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.share_jukebox_item_fragment);
    }

    private static ShareJukeboxItemFragmentBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        return (ShareJukeboxItemFragmentBinding)bind(component, view, R.layout.share_jukebox_item_fragment);
    }

    @NonNull
    public final android.widget.TextView artist;
    /**
     * The two avatar views are kept as separate fields, indexed 0 and 1.
     */
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView artistAvatar0;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView artistAvatar1;
    /**
     * A constraint barrier is a layout helper kept here as a reference like the other views. It
     * draws no content of its own.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;
    @NonNull
    public final android.widget.ImageView jukeboxItemBg;
    /**
     * The root constraint layout of the item, exposed under the name itemRoot.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout itemRoot;
    @NonNull
    public final com.tencent.blackkey.frontend.widget.VideoView jukeboxItemVideo;
    @NonNull
    public final android.widget.TextView lyric;
    @NonNull
    public final android.widget.TextView lyricTranslate;
    @NonNull
    public final com.tencent.blackkey.frontend.widget.BubbleFlowLayout tagsLayout;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final dordara.wave.visualizer.VisualizerView vfx;

    /**
     * localFieldCount is accepted, but the base call below passes a fixed zero.
     */
    protected ShareJukeboxItemFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView artist
        , de.hdodenhof.circleimageview.CircleImageView artistAvatar0
        , de.hdodenhof.circleimageview.CircleImageView artistAvatar1
        , androidx.constraintlayout.widget.Barrier barrier
        , android.widget.ImageView jukeboxItemBg
        , androidx.constraintlayout.widget.ConstraintLayout itemRoot
        , com.tencent.blackkey.frontend.widget.VideoView jukeboxItemVideo
        , android.widget.TextView lyric
        , android.widget.TextView lyricTranslate
        , com.tencent.blackkey.frontend.widget.BubbleFlowLayout tagsLayout
        , android.widget.TextView title
        , dordara.wave.visualizer.VisualizerView vfx
        ) {
        // Zero observed local fields means this binding registers no change listeners of its own.
        super(bindingComponent, root, 0);
        this.artist = artist;
        this.artistAvatar0 = artistAvatar0;
        this.artistAvatar1 = artistAvatar1;
        this.barrier = barrier;
        this.jukeboxItemBg = jukeboxItemBg;
        this.itemRoot = itemRoot;
        this.jukeboxItemVideo = jukeboxItemVideo;
        this.lyric = lyric;
        this.lyricTranslate = lyricTranslate;
        this.tagsLayout = tagsLayout;
        this.title = title;
        // Every reference is final and assigned once here, so each field points at the view found
        // when the layout was bound.
        this.vfx = vfx;
    }
}
