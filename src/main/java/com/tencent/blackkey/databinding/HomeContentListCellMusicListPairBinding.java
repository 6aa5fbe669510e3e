/*
 * Abstract base binding for a row of two music-list cells, exposed as `leftItem` and `rightItem`,
 * together with the MusicListPairItem bound to the row. The subclass supplies `setItem` and fills
 * `mItem`, which `getItem` returns. Each of the inflate and bind helpers reaches DataBindingUtil
 * with the `home_content_list_cell_music_list_pair` layout. The overloads without a component pass
 * the default component from DataBindingUtil.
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
import com.tencent.blackkey.frontend.usecases.home.common.MusicListPairItem;

public abstract class HomeContentListCellMusicListPairBinding extends ViewDataBinding  {

    /**
     * This field is written by the subclass's `setItem` and is null until an item is set.
     */
    @Bindable
    protected MusicListPairItem mItem;

    @NonNull
    public final HomeContentListCellMusicListBinding leftItem;
    @NonNull
    public final HomeContentListCellMusicListBinding rightItem;

    protected HomeContentListCellMusicListPairBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , HomeContentListCellMusicListBinding leftItem
        , HomeContentListCellMusicListBinding rightItem
        ) {
        // The constructor always passes 5, whatever localFieldCount says. This gives observable
        // slots 0 to 4, which the subclass's `onFieldChange` dispatches.
        super(bindingComponent, root, 5);
        this.leftItem = leftItem;
        // Each child binding is registered as contained by this one, so the child's rebind
        // requests go through this parent binding.
        setContainedBinding(this.leftItem);
        this.rightItem = rightItem;
        setContainedBinding(this.rightItem);
    }

    public abstract void setItem(@Nullable MusicListPairItem item);

    @Nullable
    public MusicListPairItem getItem() {
        return mItem;
    }

    @NonNull
    private static HomeContentListCellMusicListPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload passes the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellMusicListPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The result must be cast because DataBindingUtil returns the binding class chosen for
        // this layout resource.
        return (HomeContentListCellMusicListPairBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_music_list_pair, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static HomeContentListCellMusicListPairBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellMusicListPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the view is returned unattached, and the
        // caller adds it to a parent.
        return (HomeContentListCellMusicListPairBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_music_list_pair, null, false, bindingComponent);
    }
    private static HomeContentListCellMusicListPairBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static HomeContentListCellMusicListPairBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // This binds a view that is already inflated from this layout instead of creating a new
        // one.
        return (HomeContentListCellMusicListPairBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.home_content_list_cell_music_list_pair);
    }
}
