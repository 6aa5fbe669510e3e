/*
 * Declares the views and bindable state of the playlist fragment layout: title and subtitle
 * TextViews, left and right ImageButtons, a RecyclerView, and a PlaylistFragmentViewModel item. A
 * subclass implements setItem and carries the binding logic. The static inflate and bind helpers
 * resolve R.layout.playlist_fragment through DataBindingUtil or ViewDataBinding. The overloads
 * without a component delegate to the ones that take one, passing the default component.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.PlaylistFragmentViewModel;

public abstract class PlaylistFragmentBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageButton leftButton;
    @NonNull
    public final ImageButton rightButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView subtitleText;
    @Bindable
    protected PlaylistFragmentViewModel mItem;

    protected PlaylistFragmentBinding(DataBindingComponent handler, View root, int localFieldCount, TextView titleText, ImageButton leftButton, ImageButton rightButton, RecyclerView recyclerView, TextView subtitleText) {
        // The superclass receives 3 observable slots whatever localFieldCount is, so a subclass
        // can keep up to three observable registrations at once.
        super(handler, root, 3);
        this.titleText = titleText;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.recyclerView = recyclerView;
        this.subtitleText = subtitleText;
    }

    @Nullable
    private PlaylistFragmentViewModel getItem() {
        return mItem;
    }

    public abstract void setItem(@Nullable PlaylistFragmentViewModel Item);

    @NonNull
    private static PlaylistFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so binding adapters supplied through
        // DataBindingUtil.setDefaultComponent apply.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static PlaylistFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (PlaylistFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.playlist_fragment, root, attachToRoot, component);
    }

    @NonNull
    private static PlaylistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static PlaylistFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, so the caller places the returned root
        // view itself.
        return (PlaylistFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.playlist_fragment, null, false, component);
    }

    private static PlaylistFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static PlaylistFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds a view already inflated from this layout rather than inflating a new one.
        return (PlaylistFragmentBinding)bind(component, view, R.layout.playlist_fragment);
    }

}
