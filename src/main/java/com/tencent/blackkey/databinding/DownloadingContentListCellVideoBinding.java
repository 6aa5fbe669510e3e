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
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo;
import com.tencent.blackkey.frontend.usecases.download.cells.MvDownloadCell;

/**
 * Base class for inflated data binding layout objects.
 */
    public abstract class DownloadingContentListCellVideoBinding extends ViewDataBinding  {

    /**
     * This base exposes the cover, title and subtitle views plus the item and mv variables. The
     * implementing subclass fills in the setters and the binding logic.
     */
    @Bindable
    protected MvDownloadCell item;
    /**
     * Changes to this variable are announced by its property id when set through setMv.
     */
    @Bindable
    protected MvInfo mv;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * The views arrive already resolved from the inflated layout, in the order cover, title,
     * subtitle.
     */
    protected DownloadingContentListCellVideoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView cover, TextView titleText, TextView subtitleText) {
        // Two observable slots are reserved: the item and the item's download task.
        super(bindingComponent, root, 2);
        this.cover = cover;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Gets the value for item in the currently bound variable.
     *
     * @return the value currently bound to the variable, may be null
     */
    @Nullable
    public MvDownloadCell getItem() {
        return item;
    }

    /**
     * Gets the value for mv in the currently bound variable.
     *
     * @return the value currently bound to the variable, may be null
     */
    @Nullable
    private MvInfo getMv() {
        return mv;
    }

    /**
     * Inflates the layout in {@code root} and optionally binds to the root view automatically.
     *
     * @param root The ViewGroup to inflate this layout within.
     * @param attachToRoot True to inflate this layout to {@code root}; otherwise, it will be inflated but not attached to {@code root} and will need to be attached later.
     */
    @NonNull
    private static DownloadingContentListCellVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is used, so binding adapters resolve as if no component were
        // given.
        return DataBindingUtil.<DownloadingContentListCellVideoBinding>inflate(inflater, R.layout.downloading_content_list_cell_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout in {@code root} and optionally binds to the root view automatically.
     *
     * @param root The ViewGroup to inflate this layout within.
     * @param attachToRoot True to inflate this layout to {@code root}; otherwise, it will be inflated but not attached to {@code root} and will need to be attached later.
     * @param bindingComponent The DataBindingComponent to pass to the binding methods.
     */
    @NonNull
    private static DownloadingContentListCellVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DownloadingContentListCellVideoBinding>inflate(inflater, R.layout.downloading_content_list_cell_video, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the layout and binds to the root view automatically.
     */
    @NonNull
    private static DownloadingContentListCellVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToRoot false, layout params from a parent are not applied, and
        // the caller must add the root view itself.
        return DataBindingUtil.<DownloadingContentListCellVideoBinding>inflate(inflater, R.layout.downloading_content_list_cell_video, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout and binds to the root view automatically.
     *
     * @param bindingComponent The DataBindingComponent to pass to the binding methods.
     */
    @NonNull
    private static DownloadingContentListCellVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DownloadingContentListCellVideoBinding>inflate(inflater, R.layout.downloading_content_list_cell_video, null, false, bindingComponent);
    }

    /**
     * Binds to the given root, after applying binding adapters.
     */
    private static DownloadingContentListCellVideoBinding bind(@NonNull View view) {
        // The view must be the root of downloading_content_list_cell_video. A view from any other
        // layout does not yield this binding type.
        return (DownloadingContentListCellVideoBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.downloading_content_list_cell_video);
    }

    /**
     * Binds to the given root, after applying binding adapters.
     *
     * @param bindingComponent The DataBindingComponent to pass to the binding methods.
     */
    private static DownloadingContentListCellVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // This behaves like bind(view), except that the adapters are looked up on the given
        // component.
        return (DownloadingContentListCellVideoBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.downloading_content_list_cell_video);
    }

    /**
     * Sets the variable value for item.
     *
     * @param item The new value, or null to clear the variable value
     */
    public abstract void setItem(@Nullable MvDownloadCell item);

    /**
     * Sets the variable value for mv.
     *
     * @param mv The new value, or null to clear the variable value
     */
    public abstract void setMv(@Nullable MvInfo mv);
}
