/*
 * Declares the bound check box and the one bindable variable for the
 * playlist_content_list_left_checkbox_album layout, leaving setItem and all binding logic to a
 * subclass. The static helpers get an instance through DataBindingUtil, either by inflating the
 * layout or by wrapping a view already inflated from it. Each helper uses either the default
 * component or one supplied by the caller.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel;

public abstract class PlaylistContentListLeftCheckboxAlbumBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatCheckBox checkBox;

    // variable
    @Bindable
    protected IItemViewModel item;

    protected PlaylistContentListLeftCheckboxAlbumBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppCompatCheckBox checkBox
    ) {
        // Reserves one observable slot, the one the subclass uses to watch the item.
        super(bindingComponent, root, 1);
        this.checkBox = checkBox;
    }

    public abstract void setItem(@Nullable IItemViewModel item);

    @Nullable
    public IItemViewModel getItem() {
        return item;
    }

    //bind
    @NonNull
    private static PlaylistContentListLeftCheckboxAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return DataBindingUtil.<PlaylistContentListLeftCheckboxAlbumBinding>inflate(inflater, R.layout.playlist_content_list_left_checkbox_album, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static PlaylistContentListLeftCheckboxAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PlaylistContentListLeftCheckboxAlbumBinding>inflate(inflater, R.layout.playlist_content_list_left_checkbox_album, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static PlaylistContentListLeftCheckboxAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the view is inflated detached and without layout parameters from a
        // container.
        return DataBindingUtil.<PlaylistContentListLeftCheckboxAlbumBinding>inflate(inflater, R.layout.playlist_content_list_left_checkbox_album, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static PlaylistContentListLeftCheckboxAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PlaylistContentListLeftCheckboxAlbumBinding>inflate(inflater, R.layout.playlist_content_list_left_checkbox_album, null, false, bindingComponent);
    }

    private static PlaylistContentListLeftCheckboxAlbumBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout; the layout id lets DataBindingUtil pick
        // the matching binding class.
        return DataBindingUtil.<PlaylistContentListLeftCheckboxAlbumBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.playlist_content_list_left_checkbox_album);
    }

    private static PlaylistContentListLeftCheckboxAlbumBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PlaylistContentListLeftCheckboxAlbumBinding>bind(bindingComponent, view, R.layout.playlist_content_list_left_checkbox_album);
    }
}
