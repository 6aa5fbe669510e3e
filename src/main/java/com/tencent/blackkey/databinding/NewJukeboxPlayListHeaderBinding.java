/*
 * Typed binding for the play list header layout. It exposes a guideline, two image views and two
 * text views as public final fields, holds the bindable NewJukeboxHeaderViewModel item and
 * position, and leaves their setters abstract. Static helpers inflate or bind the layout through
 * DataBindingUtil, with the default or a given component, and cast the result to this type. All of
 * these helpers are private.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.header.NewJukeboxHeaderViewModel;

public abstract class NewJukeboxPlayListHeaderBinding extends ViewDataBinding {


    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;
    // variables
    @Bindable
    protected Integer mPosition;
    @Bindable
    protected NewJukeboxHeaderViewModel mItem;

    protected NewJukeboxPlayListHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Guideline guideline, ImageView firstImageView, ImageView secondImageView, TextView firstTextView, TextView secondTextView) {
        // The base class reserves a single listener slot, whatever localFieldCount is passed in.
        super(bindingComponent, root, 1);
        // The views are handed in by the subclass constructor and stored unchanged.
        this.guideline = guideline;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    /**
     * The subclass stores the value in mItem.
     */
    public abstract void setItem(@Nullable NewJukeboxHeaderViewModel item);

    /**
     * Returns null until setItem has stored a value.
     */
    @Nullable
    public NewJukeboxHeaderViewModel getItem() {
        return mItem;
    }


    @Nullable
    private Integer getPosition() {
        return mPosition;
    }


    /**
     * The subclass stores the value in mPosition.
     */
    public abstract void setPosition(@Nullable Integer position);


    @NonNull
    private static NewJukeboxPlayListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static NewJukeboxPlayListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the header layout id producing this binding type.
        return (NewJukeboxPlayListHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.new_jukebox_play_list_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static NewJukeboxPlayListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static NewJukeboxPlayListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the header view is created detached.
        return (NewJukeboxPlayListHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.new_jukebox_play_list_header, null, false, bindingComponent);
    }

    private static NewJukeboxPlayListHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static NewJukeboxPlayListHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a header view that has already been inflated instead of creating a new one.
        return (NewJukeboxPlayListHeaderBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.new_jukebox_play_list_header);
    }
}
