/*
 * Holds a play list's id and its song rows for a bound RecyclerView. Each row is bound to
 * playlist_content_list_cell_song through the item variable, and the rows sit in one linear list.
 */
package com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;

import com.tencent.blackkey.BR;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.cell.ICell;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

/**
 * A play list as playlist_fragment shows it: its id and its song rows
 * (playlist_content_list_cell_song).
 */
public class PlaylistItem extends IListViewModel {

    public final long id;

    /**
     * Built once per list, so every call of getItemBinding returns this same binding.
     */
    private final ItemBinding<ICell> itemBinding = ItemBinding.of(BR.item, R.layout.playlist_content_list_cell_song);

    public PlaylistItem(long id) {
        // The same id goes to IListViewModel and into the public id field.
        super(id, new ObservableArrayList<>());
        this.id = id;
    }

    @NonNull
    @Override
    public ItemBinding<ICell> getItemBinding() {
        return itemBinding;
    }

    @NonNull
    @Override
    public LayoutManagers.LayoutManagerFactory getLayoutManager() {
        return LayoutManagers.linear();
    }
}
