/*
 * Abstract view binding for the video cell layout. It holds the layout's container, guideline,
 * thumbnail, subtitle and title views plus the bound video item, and leaves setItem to the
 * implementing subclass, which writes the item into those views. The private inflate overloads all
 * end in DataBindingUtil.inflate with this layout's resource id, using the default binding
 * component when none is given. The bind overloads wrap a view that is already inflated in the
 * same way.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventVideoItem;

public abstract class DetailEventAggrContentListCellVideoBinding extends ViewDataBinding {
    /**
     * Frame that hosts the included small video display; the implementation rounds its corners on
     * a full rebind.
     */
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    /**
     * The item last passed to setItem, possibly null. getItem returns it as is, and the
     * implementation reads its title, subtitle and award while binding.
     */
    @Bindable
    protected DetailEventVideoItem item;

    /**
     * Reserves one observed-field slot in the base class, which the implementation uses for the
     * item. The views arrive already resolved from the inflated hierarchy.
     */
    protected DetailEventAggrContentListCellVideoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , FrameLayout container, Guideline guideline, ImageView thumbnail, TextView subtitle, TextView title) {
        super(_bindingComponent, _root, 1);
        this.container = container;
        this.guideline = guideline;
        this.thumbnail = thumbnail;
        this.subtitle = subtitle;
        this.title = title;
    }

    public abstract void setItem(@Nullable DetailEventVideoItem item);

    @Nullable
    public DetailEventVideoItem getItem() {
        return item;
    }

    @NonNull
    private static DetailEventAggrContentListCellVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default binding component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailEventAggrContentListCellVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailEventAggrContentListCellVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so nothing is attached and the root's layout params are not
        // resolved against any container.
        return DataBindingUtil.<DetailEventAggrContentListCellVideoBinding>inflate(inflater, R.layout.detail_event_aggr_content_list_cell_video, null, false, bindingComponent);
    }

    @NonNull
    private static DetailEventAggrContentListCellVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DetailEventAggrContentListCellVideoBinding>inflate(inflater, R.layout.detail_event_aggr_content_list_cell_video, root, attachToRoot, bindingComponent);
    }

    private static DetailEventAggrContentListCellVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static DetailEventAggrContentListCellVideoBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells the base class which binding to build for the view.
        return (DetailEventAggrContentListCellVideoBinding)bind(bindingComponent, view, R.layout.detail_event_aggr_content_list_cell_video);
    }
}
