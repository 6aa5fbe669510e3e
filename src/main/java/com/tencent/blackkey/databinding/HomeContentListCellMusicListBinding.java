/*
 * Declares the typed holder for the music list cell layout: a title TextView and a cover ImageView
 * exposed as public final fields, plus a bindable MusicListCellViewModel stored in mItem. A
 * concrete subclass supplies setItem. The static helpers inflate or bind the layout through
 * DataBindingUtil and cast the result, using the default DataBindingComponent when none is given.
 */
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
import com.tencent.blackkey.frontend.usecases.home.common.MusicListCellViewModel;

public abstract class HomeContentListCellMusicListBinding extends ViewDataBinding {

    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView cover;

    // 字段变量
        @Bindable
        protected MusicListCellViewModel mItem;

    protected HomeContentListCellMusicListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView title,ImageView cover) {
        // One observation slot is reserved, whatever localFieldCount the subclass passes.
        super(bindingComponent, root, 1);
        this.title = title;
        this.cover = cover;
    }
        /**
         * Abstract, since getItem only reads mItem; the subclass's setItem decides how a new model
         * is stored and when the views rebind.
         */
        public abstract void setItem(@Nullable MusicListCellViewModel Item);
    /**
     * Returns null until a model has been set.
     */
    @Nullable
    public MusicListCellViewModel getItem() {
        return mItem;
    }

    @NonNull
    private static HomeContentListCellMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing root with attachToRoot lets the parent supply layout params; the cast relies on
        // the layout's binding being this class or a subclass.
        return (HomeContentListCellMusicListBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_music_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HomeContentListCellMusicListBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_music_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static HomeContentListCellMusicListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, detached; the caller must add the root view itself.
        return (HomeContentListCellMusicListBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_music_list, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (HomeContentListCellMusicListBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_music_list, null, false, bindingComponent);
    }
    private static HomeContentListCellMusicListBinding bind(@NonNull View view) {
        // Wraps an existing view inflated from this layout instead of inflating a new one.
        return (HomeContentListCellMusicListBinding)DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_content_list_cell_music_list);
    }
    private static HomeContentListCellMusicListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (HomeContentListCellMusicListBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.home_content_list_cell_music_list);
    }
}
