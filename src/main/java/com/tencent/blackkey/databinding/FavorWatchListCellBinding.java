/*
 * Holds the resolved views of the favor_watch_list_cell layout and the item they show, leaving
 * setItem and the refresh logic to a subclass. Every inflate and bind overload goes through
 * DataBindingUtil, and those without a component argument fill in the default component.
 * DataBindingUtil picks the concrete binding for the layout id, and the result is cast to this
 * type.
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

public abstract class FavorWatchListCellBinding extends ViewDataBinding {
    /**
     * Protected so the subclass's setItem can store it; getItem returns the value last stored, or
     * null before the first store.
     */
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorWatchListItem item;
    @NonNull
    public final android.widget.ImageView pictureView;
    @NonNull
    public final android.view.View centralLine;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.TextView title;
    
    

    /**
     * The four views arrive already resolved from the layout. The base is given one observable
     * slot, the slot 0 under which the subclass registers the item.
     */
    protected FavorWatchListCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView pictureView
        , android.view.View centralLine
        , android.widget.TextView subtitle
        , android.widget.TextView title
        ) {
        super(bindingComponent, root, 1);
        this.pictureView = pictureView;
        this.centralLine = centralLine;
        this.subtitle = subtitle;
        this.title = title;
    }
    /**
     * FavorWatchListCellBindingImpl stores the item, registers it for change events and requests a
     * rebind.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorWatchListItem item);
    @Nullable
    public com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorWatchListItem getItem() {
        return item;
    }
                
    /**
     * With attachToRoot true the inflated layout is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    private static FavorWatchListCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static FavorWatchListCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only while favor_watch_list_cell is bound to this class; a layout bound
        // to another class would make it throw ClassCastException.
        return (FavorWatchListCellBinding)DataBindingUtil.inflate(inflater, R.layout.favor_watch_list_cell, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static FavorWatchListCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static FavorWatchListCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Uses a null root and attachToRoot false, so the view stays detached and takes no layout
        // parameters from a parent.
        return (FavorWatchListCellBinding)DataBindingUtil.inflate(inflater, R.layout.favor_watch_list_cell, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from favor_watch_list_cell instead of inflating a new one.
     */
    private static FavorWatchListCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static FavorWatchListCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FavorWatchListCellBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.favor_watch_list_cell);
    }

}
