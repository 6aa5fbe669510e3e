/*
 * Abstract base binding for a magazine cell, holding the HomeCommonItem bound to it; the subclass
 * supplies `setItem` and fills `mItem`. Each of the inflate and bind helpers reaches
 * DataBindingUtil with the `home_content_list_cell_music_magazine` layout. The overloads without a
 * component pass the default component.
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
import com.tencent.blackkey.frontend.usecases.home.common.HomeCommonItem;

public abstract class HomeContentListCellMusicMagazineBinding extends ViewDataBinding  {

    /**
     * This field is written by the subclass's `setItem` and is read back by `getItem`; it is null
     * until an item is set.
     */
    @Bindable
    protected HomeCommonItem mItem;


    protected HomeContentListCellMusicMagazineBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        // The constructor always passes 1, whatever localFieldCount says, giving one observable
        // slot for the item.
        super(bindingComponent, root, 1);
    }

    public abstract void setItem(@Nullable HomeCommonItem item);

    @Nullable
    public HomeCommonItem getItem() {
        return mItem;
    }

    @NonNull
    private static HomeContentListCellMusicMagazineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload passes the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellMusicMagazineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HomeContentListCellMusicMagazineBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_music_magazine, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static HomeContentListCellMusicMagazineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellMusicMagazineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the view is returned unattached, and the
        // caller adds it to a parent.
        return (HomeContentListCellMusicMagazineBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_music_magazine, null, false, bindingComponent);
    }
    private static HomeContentListCellMusicMagazineBinding bind(@NonNull View view) {
        // This binds an already inflated view of this layout using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static HomeContentListCellMusicMagazineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (HomeContentListCellMusicMagazineBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.home_content_list_cell_music_magazine);
    }
}
