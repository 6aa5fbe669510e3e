/*
 * Holds the resolved views of the folder_cell layout and the FolderItem they show; a subclass
 * supplies setItem and refreshes the views. Every inflate and bind overload goes through
 * DataBindingUtil, and overloads without a component use the default one. The result is cast to
 * this type, the class bound to folder_cell.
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

public abstract class FolderCellBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setItem and read back by getItem; it stays null until the first
     * set.
     */
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FolderItem item;
    @NonNull
    public final android.view.View centralLine;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.ImageView pictureView;
    
    

    /**
     * Takes the four views in the order the subclass resolves them: central line, subtitle, title,
     * picture. One observable slot is reserved for the item.
     */
    protected FolderCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.view.View centralLine
        , android.widget.TextView subtitle
        , android.widget.TextView title
        , android.widget.ImageView pictureView
        ) {
        super(bindingComponent, root, 1);
        this.centralLine = centralLine;
        this.subtitle = subtitle;
        this.title = title;
        this.pictureView = pictureView;
    }
    /**
     * FolderCellBindingImpl stores the item, marks bit 0 and requests a rebind.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FolderItem item);
    @Nullable
    public com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FolderItem getItem() {
        return item;
    }
                
    /**
     * Fills in DataBindingUtil's default component and delegates to the four-argument overload.
     */
    @NonNull
    private static FolderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static FolderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Whether the view is attached to root depends on attachToRoot; the cast relies on
        // folder_cell being bound to this class.
        return (FolderCellBinding)DataBindingUtil.inflate(inflater, R.layout.folder_cell, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static FolderCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static FolderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is created detached, with no parent for its layout parameters.
        return (FolderCellBinding)DataBindingUtil.inflate(inflater, R.layout.folder_cell, null, false, bindingComponent);
    }
    /**
     * Binds a view already inflated from folder_cell, using the default component.
     */
    private static FolderCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static FolderCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FolderCellBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.folder_cell);
    }

}
