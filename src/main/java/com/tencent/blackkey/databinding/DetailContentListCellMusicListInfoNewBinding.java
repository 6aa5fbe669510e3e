/*
 * Declares the binding contract for the newer music-list info cell: a root ConstraintLayout
 * holding a title TextView and a RecyclerView, bound to a MusicListTitleViewModel. The concrete
 * binding fills the view fields once in the constructor and implements setItem, and getItem
 * returns whatever that method last stored in item. The inflate and bind helpers all resolve to
 * the detail_content_list_cell_music_list_info_new layout through DataBindingUtil, using the
 * default DataBindingComponent when none is passed.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListTitleViewModel;

public abstract class DetailContentListCellMusicListInfoNewBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    // variables
    @Bindable
    protected MusicListTitleViewModel item;
    @NonNull
    public final TextView titleView;

    protected DetailContentListCellMusicListInfoNewBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ConstraintLayout rootLayout
        , RecyclerView recyclerView
        , TextView titleView
        ) {
        // Hands the library a count of 2 observable local fields, the item and its title.
        super(bindingComponent, root_, 2);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
    /**
     * Implemented in the concrete binding, which stores the model, observes it and schedules a
     * rebind.
     */
    public abstract void setItem(@Nullable MusicListTitleViewModel Item);
    /**
     * Returns the stored model, or null before any setItem call.
     */
    @Nullable
    public MusicListTitleViewModel getItem() {
        return item;
    }

    @NonNull
    private static DetailContentListCellMusicListInfoNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Without a component argument, each helper falls back to DataBindingUtil's default
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellMusicListInfoNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DetailContentListCellMusicListInfoNewBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_music_list_info_new, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellMusicListInfoNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellMusicListInfoNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This overload inflates with no parent and without attaching, leaving placement to the
        // caller.
        return (DetailContentListCellMusicListInfoNewBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_music_list_info_new, null, false, bindingComponent);
    }
    private static DetailContentListCellMusicListInfoNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellMusicListInfoNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an already inflated view; the cast assumes the view was built from this layout.
        return (DetailContentListCellMusicListInfoNewBinding)bind(bindingComponent, view, R.layout.detail_content_list_cell_music_list_info_new);
    }
}
