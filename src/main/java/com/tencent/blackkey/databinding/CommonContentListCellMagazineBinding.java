/*
 * Declares the binding for the magazine cell layout: non-null references to its cover and icon
 * images, its subtitle, artist, description, date, tag and title texts, and a bindable
 * HomeCommonItem item. Subclasses implement setItem. Private static inflate and bind overloads
 * create instances from R.layout.common_content_list_cell_magazine, using DataBindingUtil's
 * default component when none is passed.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.home.common.HomeCommonItem;

public abstract class CommonContentListCellMagazineBinding extends ViewDataBinding {

    @NonNull
    public final ImageView cover;
    
    @NonNull
    public final ImageView icon;
    
    @NonNull
    public final TextView subtitle;
    
    @NonNull
    public final TextView artist;
    
    @NonNull
    public final TextView description;
    
    @NonNull
    public final TextView date;
    
    @NonNull
    public final TextView tag;
    
    @NonNull
    public final TextView title;
    
    /**
     * Read back through getItem and set through the abstract setItem.
     */
    @Bindable
    protected HomeCommonItem item;
    
    protected CommonContentListCellMagazineBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ImageView cover, ImageView icon, TextView subtitle, TextView artist, TextView description,
            TextView date, TextView tag, TextView title) {
        // Passes a fixed count of one observable slot rather than _localFieldCount.
        super(_bindingComponent, _root, 1);
        this.cover = cover;
        this.icon = icon;
        this.subtitle = subtitle;
        this.artist = artist;
        this.description = description;
        this.date = date;
        this.tag = tag;
        this.title = title;
    }
    
    /**
     * Accepts a null item.
     */
    public abstract void setItem(@Nullable HomeCommonItem item);
    
    @Nullable
    public HomeCommonItem getItem() {
        // Returns the stored field, which is null until it is assigned.
        return item;
    }
    
    @NonNull
    private static CommonContentListCellMagazineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless one was installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    private static CommonContentListCellMagazineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the magazine cell layout and casts the generated binding; when attachToRoot is
        // true, the view is also added to root.
        return (CommonContentListCellMagazineBinding)DataBindingUtil.inflate(inflater, R.layout.common_content_list_cell_magazine, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    private static CommonContentListCellMagazineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    private static CommonContentListCellMagazineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root comes back unattached.
        return (CommonContentListCellMagazineBinding)DataBindingUtil.inflate(inflater, R.layout.common_content_list_cell_magazine, null, false, bindingComponent);
    }
    
    private static CommonContentListCellMagazineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    private static CommonContentListCellMagazineBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from the magazine layout instead of inflating a new one.
        return (CommonContentListCellMagazineBinding)bind(bindingComponent, view, R.layout.common_content_list_cell_magazine);
    }
}
