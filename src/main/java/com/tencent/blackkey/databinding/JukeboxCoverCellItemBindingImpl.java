/*
 * Binds one cover cell of the jukebox list: it watches the JukeboxSongItemCell held in
 * coverCellItem, loads that song's cover into coverImage, and forwards taps on the root layout to
 * the item-click listener. Setters and change callbacks only set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later copies and clears those bits under the object lock, then applies
 * only the view updates whose bits are set. The click callback is attached on passes that follow
 * invalidateAll. It reads the listener and the cell when a tap happens, so replacing either one
 * needs no rebind.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class JukeboxCoverCellItemBindingImpl extends JukeboxCoverCellItemBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public JukeboxCoverCellItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 receives the root ConstraintLayout and index 1 the cover ImageView,
        // as the private constructor reads them back.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private JukeboxCoverCellItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves one observed slot, which setItem uses to watch the cell.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        // Tags are cleared once the views are mapped; setRootTag links this binding to root so it
        // can be found from the view later.
        this.coverImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone makes the next pass rebind the cover and
                // reattach the click listener, and it covers any view-model bits set earlier.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25: viewModel
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxSongItemCell) variable);
        }
        // 11: itemClickListener
        else if (11 == variableId) {
            setItemClickListener((com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxSongContainerCell.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxSongItemCell ViewModel) {
        // Slot 0 now observes the new cell in place of the old one, so the cell's property changes
        // arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.coverCellItem = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public final void setItemClickListener(@Nullable com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxSongContainerCell.OnItemClickListener ItemClickListener) {
        this.onItemClickListener = ItemClickListener;
        synchronized(this) {
            // Bit 0x2 is not tested in executeBindings; the new listener takes effect because the
            // click callback reads onItemClickListener at tap time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(fieldId);
        }
        return false;
    }
    // field 0: the whole view model, field 19: songId
    private boolean onChangeViewModel(int fieldId) {
        // Returning true tells the base class the change matters, which leads to a rebind; any
        // other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives while views are being
        // updated sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.component.song.SongId viewModelSongId = null;
        com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxSongItemCell viewModel = coverCellItem;

        // 0xd is viewModel, songId or invalidate-all. Example: a songId change alone gives 0x4,
        // and 0x4 & 0xd = 0x4, so the cover is rebound while the listener line is skipped. With a
        // null cell, bindSongCover receives a null id.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.songId
                    viewModelSongId = viewModel.getSongId();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindSongCover(this.coverImage, viewModelSongId);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(mCallback5);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // itemClickListener
        com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxSongContainerCell.OnItemClickListener itemClickListener = onItemClickListener;
        // itemClickListener != null
        boolean itemClickListenerJavaLangObjectNull = false;
        // viewModel
        com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxSongItemCell viewModel = coverCellItem;

        // With no listener the tap is ignored; the cell is passed through as it is, even when
        // null.
        itemClickListenerJavaLangObjectNull = (itemClickListener) != (null);
        if (itemClickListenerJavaLangObjectNull) {
            itemClickListener.onItemClick(viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): itemClickListener
        flag 2 (0x4L): viewModel.songId
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
