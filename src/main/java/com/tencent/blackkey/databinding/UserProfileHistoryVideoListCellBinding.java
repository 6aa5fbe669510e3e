/*
 * Declares the typed view holder for the video history cell layout. It keeps the pic image, the
 * title and the subtitle views, and the bound ProfileHistoryAlbumItem in mItem. setItem is left to
 * a subclass, which must store the item and schedule the rebind. The static helpers either inflate
 * user_profile_history_video_list_cell or wrap a view already inflated from it, using either the
 * default binding component or one that is passed in.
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
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileHistoryAlbumItem;

public abstract class UserProfileHistoryVideoListCellBinding extends ViewDataBinding {

    /**
     * This field is read by getItem and written by the subclass's setItem; it is null until an
     * item has been set.
     */
    @Bindable
    protected ProfileHistoryAlbumItem mItem;
    @NonNull
    public final ImageView pic;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    protected UserProfileHistoryVideoListCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView pic
            , TextView subtitle
            , TextView title
    ) {
        // The localFieldCount argument is not forwarded. The base always gets 3, which matches the
        // observable slots 0 to 2 that the implementation registers.
        super(bindingComponent, root, 3);
        this.pic = pic;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * Implementations must store the item in mItem and request a rebind; null is allowed.
     */
    public abstract void setItem(@Nullable ProfileHistoryAlbumItem Item);

    @Nullable
    public ProfileHistoryAlbumItem getItem() {
        return mItem;
    }

    @NonNull
    private static UserProfileHistoryVideoListCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Whether the new view is added to root depends on attachToRoot, and root may be null.
        return DataBindingUtil.inflate(inflater, R.layout.user_profile_history_video_list_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static UserProfileHistoryVideoListCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.user_profile_history_video_list_cell, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static UserProfileHistoryVideoListCellBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false means the view is inflated detached, without parent
        // layout params.
        return DataBindingUtil.inflate(inflater, R.layout.user_profile_history_video_list_cell, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static UserProfileHistoryVideoListCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.user_profile_history_video_list_cell, null, false, bindingComponent);
    }
    private static UserProfileHistoryVideoListCellBinding bind(@NonNull View view) {
        // This binds to a view already inflated from the video list cell layout, instead of
        // inflating a new one.
        return DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_profile_history_video_list_cell);
    }
    private static UserProfileHistoryVideoListCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.bind(bindingComponent, view, R.layout.user_profile_history_video_list_cell);
    }
}
