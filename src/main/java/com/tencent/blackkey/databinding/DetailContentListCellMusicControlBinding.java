/*
 * Declares the binding for the music control cell: it exposes the next, play and previous
 * ImageButtons as public fields and holds the bindable MusicControlViewModel, leaving setItem to a
 * subclass. Its static helpers inflate or bind R.layout.detail_content_list_cell_music_control
 * through DataBindingUtil and use the default component when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicControlViewModel;

public abstract class DetailContentListCellMusicControlBinding extends ViewDataBinding {
    @NonNull
    private static DetailContentListCellMusicControlBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellMusicControlBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent)
    {
        // Inflates with no parent and attachToRoot false, so the caller attaches the root view
        // itself.
        return (DetailContentListCellMusicControlBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater,
            R.layout.detail_content_list_cell_music_control, null, false, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellMusicControlBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellMusicControlBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent)
    {
        return (DetailContentListCellMusicControlBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater,
            R.layout.detail_content_list_cell_music_control, root, attachToRoot, bindingComponent);
    }
    private static DetailContentListCellMusicControlBinding bind(@NonNull View view)
    {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellMusicControlBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent)
    {
        // Binds a view already inflated from this layout, using the given component.
        return (DetailContentListCellMusicControlBinding)bind(bindingComponent, view, R.layout.detail_content_list_cell_music_control);
    }
    /**
     * Unlike the mItem fields of the other cell bindings, this field is named item; getItem
     * returns it.
     */
    @Bindable
    protected MusicControlViewModel item;
    @NonNull
    public final android.widget.ImageButton nextButton;
    @NonNull
    public final android.widget.ImageButton playButton;
    @NonNull
    public final android.widget.ImageButton previousButton;

    protected DetailContentListCellMusicControlBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageButton nextButton, android.widget.ImageButton playButton, android.widget.ImageButton prevButton) {
        // The base class gets 2 observer slots here, so a subclass can register up to two observed
        // objects.
        super(bindingComponent, root, 2);
        this.nextButton = nextButton;
        this.playButton = playButton;
        // The constructor's prevButton argument is kept in the field named previousButton.
        this.previousButton = prevButton;
    }
    public abstract void setItem(@Nullable MusicControlViewModel Item);
    @Nullable
    public MusicControlViewModel getItem() {
        return item;
    }
}
