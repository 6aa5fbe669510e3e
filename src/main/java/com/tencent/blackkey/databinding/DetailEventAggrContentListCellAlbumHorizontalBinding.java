/*
 * Declares the binding for a horizontal album cell. It holds two text views for title and
 * subtitle, three image views for the cover, play and more icons, and the bindable AlbumCell item.
 * The constructor only stores the views passed in by the concrete subclass, which also implements
 * setItem. The static inflate and bind overloads resolve layout
 * detail_event_aggr_content_list_cell_album_horizontal through DataBindingUtil and supply the
 * default DataBindingComponent when none is given.
 */
package com.tencent.blackkey.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class DetailEventAggrContentListCellAlbumHorizontalBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView mTitleView;
    @NonNull
    public final android.widget.TextView mSubtitleView;
    @NonNull
    public final android.widget.ImageView mCoverImage;
    @NonNull
    public final android.widget.ImageView mPlayIcon;
    @NonNull
    public final android.widget.ImageView mMoreIcon;
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumCell mItem;


    protected DetailEventAggrContentListCellAlbumHorizontalBinding(androidx.databinding.DataBindingComponent _bindingComponent,@NonNull android.view.View root,
      int localFieldCount
      , android.widget.TextView TitleView
      , android.widget.TextView SubtitleView
      , android.widget.ImageView CoverImage
      , android.widget.ImageView PlayIcon
      , android.widget.ImageView MoreIcon
    ) {
        // A single observer slot is reserved for the subclass.
        super(_bindingComponent, root, 1);
        // views
        this.mTitleView = TitleView;
        this.mSubtitleView = SubtitleView;
        this.mCoverImage = CoverImage;
        this.mPlayIcon = PlayIcon;
        this.mMoreIcon = MoreIcon;

    }

    // variables
    @Nullable
    public com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumCell getItem() {
        return mItem;
    }
    /**
     * Abstract, so the layout-specific subclass decides how the cell's values reach the five
     * views.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumCell Item);

    @NonNull
    private static com.tencent.blackkey.databinding.DetailEventAggrContentListCellAlbumHorizontalBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default component, which stays null unless the app set one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static com.tencent.blackkey.databinding.DetailEventAggrContentListCellAlbumHorizontalBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // With a parent and attachToRoot false, the view gets the parent's layout params but is
        // not added to the parent.
        return androidx.databinding.DataBindingUtil.<com.tencent.blackkey.databinding.DetailEventAggrContentListCellAlbumHorizontalBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_event_aggr_content_list_cell_album_horizontal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static com.tencent.blackkey.databinding.DetailEventAggrContentListCellAlbumHorizontalBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static com.tencent.blackkey.databinding.DetailEventAggrContentListCellAlbumHorizontalBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root has no layout params from a container yet.
        return androidx.databinding.DataBindingUtil.<com.tencent.blackkey.databinding.DetailEventAggrContentListCellAlbumHorizontalBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_event_aggr_content_list_cell_album_horizontal, null, false, bindingComponent);
    }
    private static com.tencent.blackkey.databinding.DetailEventAggrContentListCellAlbumHorizontalBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static com.tencent.blackkey.databinding.DetailEventAggrContentListCellAlbumHorizontalBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return androidx.databinding.DataBindingUtil.<com.tencent.blackkey.databinding.DetailEventAggrContentListCellAlbumHorizontalBinding>bind(bindingComponent, view, com.tencent.blackkey.R.layout.detail_event_aggr_content_list_cell_album_horizontal);
    }
}
