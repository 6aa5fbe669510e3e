package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.listview.viewmodel.DownloadListViewModel;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

/**
 * Base class for inflated data binding layout objects.
 */
    public abstract class DownloadingContentListContainerBinding extends ViewDataBinding  {

    /**
     * This base exposes the download list's frame, bottom operation bar, content column,
     * swipe-menu list and divider. It also holds the viewModel and listViewModel variables that
     * the implementing subclass binds.
     */
    @Bindable
    protected DownloadListViewModel viewModel;
    /**
     * This variable is typed by interface, so any IListViewModel can back the list part of the
     * layout.
     */
    @Bindable
    protected IListViewModel listViewModel;
    /**
     * Every view field is non-null because it is resolved from the inflated layout before
     * construction finishes.
     */
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final BottomOperationLayout bottomOperationLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final SwipeMenuRecyclerView recyclerView;
    @NonNull
    public final View dividerView;

    /**
     * The views are passed in the layout's binding order and stored as given.
     */
    protected DownloadingContentListContainerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, FrameLayout contentFrame, BottomOperationLayout bottomOperationLayout,
            LinearLayout contentLayout, SwipeMenuRecyclerView recyclerView, View dividerView) {
        // Four observable slots are reserved for the implementing subclass to register.
        super(bindingComponent, root, 4);
        this.contentFrame = contentFrame;
        this.bottomOperationLayout = bottomOperationLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.dividerView = dividerView;
    }

    /**
     * Gets the value for viewModel in the currently bound variable.
     *
     * @return the value currently bound to the variable, may be null
     */
    @Nullable
    private DownloadListViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Gets the value for listViewModel in the currently bound variable.
     *
     * @return the value currently bound to the variable, may be null
     */
    @Nullable
    private IListViewModel getListViewModel() {
        return listViewModel;
    }

    /**
     * Inflates the layout in {@code root} and optionally binds to the root view automatically.
     *
     * @param root The ViewGroup to inflate this layout within.
     * @param attachToRoot True to inflate this layout to {@code root}; otherwise, it will be inflated but not attached to {@code root} and will need to be attached later.
     */
    @NonNull
    private static DownloadingContentListContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is used, so adapters are looked up as if none were given.
        return DataBindingUtil.<DownloadingContentListContainerBinding>inflate(inflater, R.layout.downloading_content_list_container, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout in {@code root} and optionally binds to the root view automatically.
     *
     * @param root The ViewGroup to inflate this layout within.
     * @param attachToRoot True to inflate this layout to {@code root}; otherwise, it will be inflated but not attached to {@code root} and will need to be attached later.
     * @param bindingComponent The DataBindingComponent to pass to the binding methods.
     */
    @NonNull
    private static DownloadingContentListContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // This is the same as the three-argument form, except that adapters are looked up on the
        // given component.
        return DataBindingUtil.<DownloadingContentListContainerBinding>inflate(inflater, R.layout.downloading_content_list_container, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the layout and binds to the root view automatically.
     */
    @NonNull
    private static DownloadingContentListContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToRoot false, parent layout params are not applied, and the
        // caller must add the root view.
        return DataBindingUtil.<DownloadingContentListContainerBinding>inflate(inflater, R.layout.downloading_content_list_container, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout and binds to the root view automatically.
     *
     * @param bindingComponent The DataBindingComponent to pass to the binding methods.
     */
    @NonNull
    private static DownloadingContentListContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DownloadingContentListContainerBinding>inflate(inflater, R.layout.downloading_content_list_container, null, false, bindingComponent);
    }

    /**
     * Binds to the given root, after applying binding adapters.
     */
    private static DownloadingContentListContainerBinding bind(@NonNull View view) {
        // The view must be the root of downloading_content_list_container. Any other layout does
        // not produce this binding type.
        return (DownloadingContentListContainerBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.downloading_content_list_container);
    }

    /**
     * Binds to the given root, after applying binding adapters.
     *
     * @param bindingComponent The DataBindingComponent to pass to the binding methods.
     */
    private static DownloadingContentListContainerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of downloading_content_list_container. Adapters are taken from
        // the given component.
        return (DownloadingContentListContainerBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.downloading_content_list_container);
    }

    /**
     * Sets the variable value for viewModel.
     *
     * @param viewModel The new value, or null to clear the variable value
     */
    public abstract void setViewModel(@Nullable DownloadListViewModel viewModel);

    /**
     * Sets the variable value for listViewModel.
     *
     * @param listViewModel The new value, or null to clear the variable value
     */
    public abstract void setListViewModel(@Nullable IListViewModel listViewModel);
}
