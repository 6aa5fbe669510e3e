/*
 * Declares the typed binding for the music-list search cell. It exposes the picture, subtitle and
 * title views and the observable item, while the Impl subclass supplies setItem and the binding
 * logic. The static helpers either inflate the cell layout or bind an already inflated view
 * through DataBindingUtil. When no binding component is given, they fall back to the default one.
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
import com.tencent.blackkey.frontend.usecases.search.viewmodel.MusicListItemViewModel;

public abstract class SearchContentListCellMusicListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView picture;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @Bindable
    protected MusicListItemViewModel item;

    protected SearchContentListCellMusicListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView picture
        , TextView subtitle
        , TextView title
    ) {
        // The base class is always given one observed field, which the Impl registers as slot 0
        // for the item.
        super(bindingComponent, root, 1);
        this.picture = picture;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * The Impl in this package stores the item, observes it and requests a rebind; without that,
     * the views would not reflect a new item.
     */
    public abstract void setItem(@Nullable MusicListItemViewModel Item);

    @Nullable
    public MusicListItemViewModel getItem() {
        return item;
    }

    @NonNull
    private static SearchContentListCellMusicListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component, so layout inflation uses whatever DataBindingUtil
        // has installed globally.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SearchContentListCellMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the inflated cell comes back detached, and
        // the caller adds it to a container.
        return DataBindingUtil.inflate(inflater, R.layout.search_content_list_cell_music_list, null, false, bindingComponent);
    }

    @NonNull
    private static SearchContentListCellMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SearchContentListCellMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true, the cell is added to root as part of inflation.
        return DataBindingUtil.inflate(inflater, R.layout.search_content_list_cell_music_list, root, attachToRoot, bindingComponent);
    }

    private static SearchContentListCellMusicListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static SearchContentListCellMusicListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from the music-list cell layout.
        return (SearchContentListCellMusicListBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.search_content_list_cell_music_list);
    }
}
