/*
 * Base binding for the artist row in search results. It holds the row's four views, including a
 * circular avatar, as final fields and the artist item as a bindable property, and leaves setItem
 * to a subclass that stores the item and schedules the rebind. The static helpers create an
 * instance either by inflating the artist cell layout or by binding a view that already exists.
 * Each way comes with and without an explicit DataBindingComponent.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class SearchContentListCellArtistBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton moreButton;
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * Written by the subclass's setItem. It stays null until an item is set, and getItem returns
     * it as it is.
     */
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.search.viewmodel.ArtistItemViewModel mItem;

    /**
     * localFieldCount is how many observer slots the subclass uses. The views arrive already cast
     * from its bindings array.
     */
    protected SearchContentListCellArtistBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageButton moreButton
        , CircleImageView avatarImage
        , TextView titleText
        , TextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.moreButton = moreButton;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    /**
     * Implementations must store the item, mark it dirty and request a rebind before the views
     * change.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.search.viewmodel.ArtistItemViewModel Item);

    @Nullable
    public com.tencent.blackkey.frontend.usecases.search.viewmodel.ArtistItemViewModel getItem() {
        return mItem;
    }

    /**
     * The overloads without a component use DataBindingUtil's default component.
     */
    @NonNull
    private static SearchContentListCellArtistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static SearchContentListCellArtistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root supplies the layout parameters, and with attachToRoot true the new row is also
        // added to it.
        return DataBindingUtil.<SearchContentListCellArtistBinding>inflate(inflater, R.layout.search_content_list_cell_artist, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static SearchContentListCellArtistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static SearchContentListCellArtistBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The parent is null and attachToRoot is false, so the returned row is not attached to any
        // parent.
        return DataBindingUtil.<SearchContentListCellArtistBinding>inflate(inflater, R.layout.search_content_list_cell_artist, null, false, bindingComponent);
    }
    private static SearchContentListCellArtistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an artist row view that is already inflated instead of creating a new one.
     */
    private static SearchContentListCellArtistBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (SearchContentListCellArtistBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.search_content_list_cell_artist);
    }
}
