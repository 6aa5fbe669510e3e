/*
 * Declares the binding for the MooTrack header cell: it exposes the image and title views as
 * public fields and holds the bindable MooTrackHeaderItem, while setItem is left to a subclass.
 * The static helpers inflate or bind R.layout.detail_content_list_cell_moo_track_header_info
 * through DataBindingUtil and use the default component when none is passed.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.mootrack.MooTrackHeaderItem;

public abstract class DetailContentListCellMooTrackHeaderInfoBinding extends ViewDataBinding {
    @NonNull
    private static DetailContentListCellMooTrackHeaderInfoBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellMooTrackHeaderInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent)
    {
        // Inflates with no parent and attachToRoot false, so the caller attaches the binding's
        // root view itself.
        return (DetailContentListCellMooTrackHeaderInfoBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater,
            R.layout.detail_content_list_cell_moo_track_header_info, null, false, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellMooTrackHeaderInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot)
    {
        // Fills in the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellMooTrackHeaderInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent)
    {
        return (DetailContentListCellMooTrackHeaderInfoBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater,
            R.layout.detail_content_list_cell_moo_track_header_info, root, attachToRoot, bindingComponent);
    }
    /**
     * Binds a view already inflated from this layout, using the default component.
     */
    private static DetailContentListCellMooTrackHeaderInfoBinding bind(@NonNull View view)
    {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellMooTrackHeaderInfoBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent)
    {
        return (DetailContentListCellMooTrackHeaderInfoBinding)bind(bindingComponent, view, R.layout.detail_content_list_cell_moo_track_header_info);
    }
    /**
     * The subclass's setItem stores this field and getItem returns it.
     */
    @Bindable
    protected MooTrackHeaderItem mItem;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.TextView title;

    /**
     * Takes the image and title views that the subclass has already found in the layout and keeps
     * them in the final fields.
     */
    protected DetailContentListCellMooTrackHeaderInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView image, android.widget.TextView title) {
        super(bindingComponent, root, 1);
        this.image = image;
        this.title = title;
    }
    public abstract void setItem(@Nullable MooTrackHeaderItem Item);
    @Nullable
    public MooTrackHeaderItem getItem() {
        return mItem;
    }
}
