/*
 * Declares the binding for the cine header cell layout. It exposes the title, an expandable
 * description, two circular avatar views, a more button, a barrier, a comment list and an included
 * favorite-button binding, and holds a CineDirectItemCell that subclasses set through setItem. The
 * constructor stores the views a subclass hands over and registers the nested favorite binding
 * with this one. Private static helpers inflate or bind the cine_fragment_item_header_cell layout
 * through DataBindingUtil, falling back to the default component when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineDirectItemCell;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class CineFragmentItemHeaderCellBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ExpandableTextView descriptionView;
    @NonNull
    public final CommonFavButtonBinding favButton;
    @NonNull
    public final ImageButton moreButton;
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final CircleImageView avatarOverlay;
    @NonNull
    public final RecyclerView commentList;
    // variables
    @Bindable
    protected CineDirectItemCell mItem;

    // {{ constructor
    protected CineFragmentItemHeaderCellBinding(DataBindingComponent bindingComponent, View root, int viewId
                , Barrier barrier
                , TextView titleView
                , ExpandableTextView descriptionView
                , CommonFavButtonBinding favButton
                , ImageButton moreButton
                , CircleImageView avatarImage
                , CircleImageView avatarOverlay
                , RecyclerView commentList
                ) {
        // 7 observable field slots are reserved for a subclass to register the sources its
        // expressions depend on; viewId is not passed on.
        super(bindingComponent, root, 7);
        this.barrier = barrier;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.favButton = favButton;
        // favButton is the only field here that is itself a binding, so it alone is registered as
        // contained, tying the nested binding to this parent.
        setContainedBinding(this.favButton);
        this.moreButton = moreButton;
        this.avatarImage = avatarImage;
        this.avatarOverlay = avatarOverlay;
        this.commentList = commentList;
    }
    // }}
    // {{ setter/getter
    // {{ Item
        public abstract void setItem(@Nullable CineDirectItemCell item);

        /**
         * Returns the cell a subclass's setItem last stored in mItem, or null before any call.
         */
        @Nullable
        public CineDirectItemCell getItem() { return mItem; }
    // }}

    // {{ static inflate and bind
        @NonNull
        private static CineFragmentItemHeaderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
            // The overloads without a component use DataBindingUtil's default one.
            return inflate(inflater,  parent,  attachToParent,  DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        private static CineFragmentItemHeaderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
            // parent gives the layout params and, if attachToParent is true, also receives the
            // inflated root.
            return DataBindingUtil.<CineFragmentItemHeaderCellBinding>inflate(inflater, R.layout.cine_fragment_item_header_cell,  parent,  attachToParent, component);
        }
        @NonNull
        private static CineFragmentItemHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater,  DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        private static CineFragmentItemHeaderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
            // With no parent and no attachment, the inflated root is returned detached.
            return DataBindingUtil.<CineFragmentItemHeaderCellBinding>inflate(inflater, R.layout.cine_fragment_item_header_cell, null, false, component);
        }
        private static CineFragmentItemHeaderCellBinding bind(@NonNull View view) {
            // Binds a view that was already inflated from this layout, using the default
            // component.
            return bind(view,  DataBindingUtil.getDefaultComponent());
        }
        private static CineFragmentItemHeaderCellBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
            // The cast holds only when the view's layout maps to this binding type.
            return (CineFragmentItemHeaderCellBinding)DataBindingUtil.bind(component, view, R.layout.cine_fragment_item_header_cell);
        }
    // }}
}
