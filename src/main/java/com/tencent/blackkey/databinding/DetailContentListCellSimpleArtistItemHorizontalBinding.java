/*
 * Holds the views and the bound ArtistItemViewModel for the horizontal artist cell layout: one
 * circular avatar image and two text views, kept as final public references so callers can reach
 * them without looking them up. A concrete subclass supplies setItem, which stores the model and
 * schedules a rebind. The static helpers either inflate the layout resource or attach to a view
 * that was already inflated. When no DataBindingComponent is passed, each helper fills in
 * DataBindingUtil's default one and ends in a single library call for this layout.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ArtistItemViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class DetailContentListCellSimpleArtistItemHorizontalBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView title;

    @Bindable
    protected ArtistItemViewModel item;

    protected DetailContentListCellSimpleArtistItemHorizontalBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CircleImageView avatarImage
        , TextView subtitleText
        , TextView title
    ) {
        // The superclass is given one local field slot, the slot that setItem uses to register the
        // item for change notifications.
        super(bindingComponent, root, 1);
        this.avatarImage = avatarImage;
        this.subtitleText = subtitleText;
        this.title = title;
    }
    /**
     * Implementations must register the new value for change tracking, assign it to item and
     * request a rebind; null is allowed.
     */
    public abstract void setItem(@Nullable ArtistItemViewModel item);

    @Nullable
    public ArtistItemViewModel getItem() {
        return item;
    }

    @NonNull
    private static DetailContentListCellSimpleArtistItemHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the process-wide default binding component so both overloads share one inflate
        // path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellSimpleArtistItemHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated view is added to root; with a null root, layout
        // parameters from a parent are not applied.
        return DataBindingUtil.<DetailContentListCellSimpleArtistItemHorizontalBinding>inflate(inflater, R.layout.detail_content_list_cell_simple_artist_item_horizontal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellSimpleArtistItemHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellSimpleArtistItemHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return DataBindingUtil.<DetailContentListCellSimpleArtistItemHorizontalBinding>inflate(inflater, R.layout.detail_content_list_cell_simple_artist_item_horizontal, null, false, bindingComponent);
    }
    private static DetailContentListCellSimpleArtistItemHorizontalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellSimpleArtistItemHorizontalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from this same layout resource.
        return (DetailContentListCellSimpleArtistItemHorizontalBinding)bind(bindingComponent, view, R.layout.detail_content_list_cell_simple_artist_item_horizontal);
    }
}
