/*
 * Typed binding for the jukebox play list fragment layout. It exposes the bottom operation layout
 * and the swipe-menu recycler view as public final fields, holds the bindable view model and
 * position, and leaves their setters abstract. Only the three-argument inflate is public. It and
 * the private overloads go through DataBindingUtil with the default or a given component and cast
 * the result to this type.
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
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxPlayListViewModel;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.PlayListBottomOperationLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

public abstract class NewJukeboxPlayListFragmentBinding extends ViewDataBinding {


    @NonNull
    public final PlayListBottomOperationLayout bottomOperationLayout;
    @NonNull
    public final SwipeMenuRecyclerView recyclerView;
    // variables
    @Bindable
    protected NewJukeboxPlayListViewModel viewModel;
    @Bindable
    protected Integer position;

    protected NewJukeboxPlayListFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, PlayListBottomOperationLayout bottomOperationLayout, SwipeMenuRecyclerView recyclerView) {
        // The two listener slots the base class reserves are used by the implementation for the
        // view model's loading LiveData and its list view model.
        super(bindingComponent, root, 2);
        // The implementation takes these views from its bindings array, the bottom layout at index
        // 5 and the recycler view at index 1.
        this.bottomOperationLayout = bottomOperationLayout;
        this.recyclerView = recyclerView;
    }

    @Nullable
    private NewJukeboxPlayListViewModel getViewModel() {
        return viewModel;
    }


    @Nullable
    private Integer getPosition() {
        return position;
    }


    /**
     * With attachToRoot false, a non-null root is still used to build the view's layout params
     * without adding the view to it.
     */
    @NonNull
    public static NewJukeboxPlayListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // the view is attached to root when attachToRoot says so
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static NewJukeboxPlayListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on this layout id producing this binding type.
        return (NewJukeboxPlayListFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.new_jukebox_play_list_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static NewJukeboxPlayListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static NewJukeboxPlayListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the view is created detached and without
        // parent layout params.
        return (NewJukeboxPlayListFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.new_jukebox_play_list_fragment, null, false, bindingComponent);
    }

    private static NewJukeboxPlayListFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static NewJukeboxPlayListFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view of this layout that has already been inflated instead of inflating a new
        // one.
        return (NewJukeboxPlayListFragmentBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.new_jukebox_play_list_fragment);
    }

    /**
     * The implementation stores the view model and requests a rebind. The listeners on its loading
     * and items values are attached later in executeBindings.
     */
    public abstract void setViewModel(@Nullable NewJukeboxPlayListViewModel viewModel);


    public abstract void setPosition(@Nullable Integer position);


}
