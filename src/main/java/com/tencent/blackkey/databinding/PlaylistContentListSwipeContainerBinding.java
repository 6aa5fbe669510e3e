/*
 * Declares the two buttons and the bindable item for the playlist_content_list_swipe_container
 * layout, leaving setItem and the binding logic to a subclass. The static helpers obtain an
 * instance through DataBindingUtil, inflating the layout fresh or wrapping a view already inflated
 * from it. Each uses the default component or one supplied by the caller.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel;

public abstract class PlaylistContentListSwipeContainerBinding extends ViewDataBinding {

    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;

    // variable
    @Bindable
    protected IItemViewModel item;

    protected PlaylistContentListSwipeContainerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button firstButton
            , Button secondButton
    ) {
        // Reserves a single observable slot, the one a subclass can use to watch the item.
        super(bindingComponent, root, 1);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    public abstract void setItem(@Nullable IItemViewModel item);

    @Nullable
    public IItemViewModel getItem() {
        return item;
    }

    //bind
    @NonNull
    private static PlaylistContentListSwipeContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root or only takes layout
        // parameters from it.
        return DataBindingUtil.<PlaylistContentListSwipeContainerBinding>inflate(inflater, R.layout.playlist_content_list_swipe_container, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static PlaylistContentListSwipeContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PlaylistContentListSwipeContainerBinding>inflate(inflater, R.layout.playlist_content_list_swipe_container, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static PlaylistContentListSwipeContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view comes back detached with no container layout parameters.
        return DataBindingUtil.<PlaylistContentListSwipeContainerBinding>inflate(inflater, R.layout.playlist_content_list_swipe_container, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static PlaylistContentListSwipeContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PlaylistContentListSwipeContainerBinding>inflate(inflater, R.layout.playlist_content_list_swipe_container, null, false, bindingComponent);
    }

    private static PlaylistContentListSwipeContainerBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout; the layout id lets DataBindingUtil
        // choose the binding class.
        return DataBindingUtil.<PlaylistContentListSwipeContainerBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.playlist_content_list_swipe_container);
    }

    private static PlaylistContentListSwipeContainerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PlaylistContentListSwipeContainerBinding>bind(bindingComponent, view, R.layout.playlist_content_list_swipe_container);
    }
}
