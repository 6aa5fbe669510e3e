/*
 * Abstract base for the user cell binding, holding the follow button, name text and circular
 * avatar views plus the bindable item that a subclass fills in through setItem. Static helpers
 * inflate or bind the person_user_cell layout, with the default or a given DataBindingComponent,
 * and cast the result to this type.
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
import com.tencent.blackkey.frontend.usecases.follow.FollowUserItem;

public abstract class PersonUserCellBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.Button followButton;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarView;
    // variables
    @Bindable
    protected FollowUserItem item;

    /**
     * localFieldCount is the number of observables the subclass tracks; the three view references
     * stay fixed for the binding's lifetime.
     */
    protected PersonUserCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                    android.widget.Button followButton, android.widget.TextView nameText, de.hdodenhof.circleimageview.CircleImageView avatarView) {
        super(bindingComponent, root, localFieldCount);
        this.followButton = followButton;
        this.nameText = nameText;
        this.avatarView = avatarView;
    }
    /**
     * Implementations register the item for change tracking and schedule a rebind; the getter
     * below only returns the last value stored.
     */
    public abstract void setItem(@Nullable FollowUserItem item);

    @Nullable
    public FollowUserItem getItem() {
        return item;
    }

    /**
     * These helpers are private, so only code in this class can call them; the overloads without a
     * component use DataBindingUtil's default one.
     */
    @NonNull
    private static PersonUserCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static PersonUserCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PersonUserCellBinding)DataBindingUtil.inflate(inflater, R.layout.person_user_cell, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static PersonUserCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static PersonUserCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns a detached root view that gets no layout
        // params from a container.
        return (PersonUserCellBinding)DataBindingUtil.inflate(inflater, R.layout.person_user_cell, null, false, bindingComponent);
    }
    private static PersonUserCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static PersonUserCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds to an already inflated view instead of inflating one; the layout id selects which
        // binding the library builds.
        return (PersonUserCellBinding)bind(bindingComponent, view, R.layout.person_user_cell);
    }
}
