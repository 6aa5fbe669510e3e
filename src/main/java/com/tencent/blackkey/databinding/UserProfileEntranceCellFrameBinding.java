/*
 * Declares the typed handle for one row built from user_profile_entrance_cell_frame: public fields
 * for its two images and title, plus a bindable EntranceCell item that subclasses apply through
 * setItem. The static helpers either inflate that layout or bind a view already inflated from it,
 * through DataBindingUtil. When no DataBindingComponent is given they use the default one, and
 * they cast the result to this type.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public abstract class UserProfileEntranceCellFrameBinding
            extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.ImageView arrowIcon;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.profile.cell.EntranceCell item;

    /**
     * Receives views the subclass has already located; the super call fixes three observer slots,
     * matching the item and the two observable fields the implementation watches.
     */
    protected UserProfileEntranceCellFrameBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.ImageView arrowIcon
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, 3);
        this.icon = icon;
        this.arrowIcon = arrowIcon;
        this.title = title;
    }

    /**
     * Implementations start observing the item itself as well as storing it, then request a
     * rebind.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.profile.cell.EntranceCell item);

    /**
     * Null until setItem has been called.
     */
    @Nullable
    public com.tencent.blackkey.frontend.usecases.profile.cell.EntranceCell getItem() {
        return item;
    }

    @NonNull
    private static UserProfileEntranceCellFrameBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with the given component; with attachToRoot true the row is added to root.
     */
    @NonNull
        private static UserProfileEntranceCellFrameBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
            return (UserProfileEntranceCellFrameBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.user_profile_entrance_cell_frame, root, attachToRoot, component);
        }
    @NonNull
    private static UserProfileEntranceCellFrameBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is given, so the row is returned unattached.
     */
    @NonNull
                private static UserProfileEntranceCellFrameBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
                    return (UserProfileEntranceCellFrameBinding)androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.user_profile_entrance_cell_frame, null, false, component);
                }
    private static UserProfileEntranceCellFrameBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    private static UserProfileEntranceCellFrameBinding bind(@NonNull View view,
                                                                @Nullable androidx.databinding.DataBindingComponent component) {
            return (UserProfileEntranceCellFrameBinding)androidx.databinding.DataBindingUtil.bind(component, view, R.layout.user_profile_entrance_cell_frame);
        }

}
