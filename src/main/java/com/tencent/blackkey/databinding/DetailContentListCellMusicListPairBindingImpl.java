/*
 * Implements the two-cell music-list row. It maps the root LinearLayout and its two included
 * cells, records what changed as bits in dirtyFlags, and pushes the pair's first and second
 * MusicListItemViewModel into the child bindings when executeBindings runs. setItem and the
 * observed objects reported to onFieldChange only set bits and request a rebind, and
 * executeBindings consumes those bits under the same lock. Bit 32 marks a full rebind, bit 1 a new
 * pair, bit 2 a change in the first item and bit 16 a change in the second item.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.viewmodel.PairCell;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListItemViewModel;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.PairItemViewModel;

public class DetailContentListCellMusicListPairBindingImpl extends DetailContentListCellMusicListPairBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with the
     * full-rebind bit.
     */
    private long dirtyFlags = -1L;

    public DetailContentListCellMusicListPairBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: the root LinearLayout at 0 and the two included cells at 1 and
        // 2, which the private constructor casts in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DetailContentListCellMusicListPairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5, (DetailContentListCellMusicListBinding) bindings[1], (DetailContentListCellMusicListBinding) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 32 instead of OR-ing sets only the full-rebind bit, which every mask in
            // executeBindings includes, so both cells receive their items on the next pass.
            this.dirtyFlags = 32L;
        }

        this.firstCell.invalidateAll();
        this.secondCell.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in either child also counts, because this binding runs their bindings at
        // the end of its own pass.
        if (this.firstCell.hasPendingBindings()) {
            return true;
        } else if (this.secondCell.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 25 belongs to this layout; any other id returns false, so the caller
        // can tell the variable was not applied.
        if (25 == variableId) {
            this.setItem((PairItemViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public final void setItem(@Nullable PairItemViewModel Item) {
        // Re-registering slot 0 moves change observation from the previous item to the new one, so
        // later changes of the new item reach onChangeItem.
        this.updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.firstCell.setLifecycleOwner(lifecycleOwner);
        this.secondCell.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeItem(fieldId);
            case 1:
                return this.onChangeFirstCell(fieldId);
            case 2:
                return this.onChangeSecondCell(fieldId);
            case 3:
                return this.onChangeFlagC(fieldId);
            case 4:
                return this.onChangeFlagD(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeFirstCell(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeSecondCell(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeFlagC(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeFlagD(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        PairCell item;
        long dirtyFlags;
        MusicListItemViewModel firstItem = null;
        boolean hide = false;
        MusicListItemViewModel secondItem = null;
        int hideViewGone = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change reported while bindings run
            // sets fresh bits that the next pass picks up.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        item = this.item;
        if ((dirtyFlags & 51L) != 0L) {
            // Mask 35 covers bits 32, 2 and 1: a full rebind, a change in the first item, or a new
            // pair. For example, after setItem only bit 1 is set, 1 & 35 is 1, and the first item
            // is read again.
            if ((dirtyFlags & 35L) != 0L) {
                if (item != null) {
                    firstItem = (MusicListItemViewModel) item.first;
                }
                // The first item is observed in slot 1, whose changes set bit 2 and so lead back
                // into this branch; a null pair registers null.
                this.updateRegistration(1, firstItem);
            }

            // Mask 49 covers bits 32, 16 and 1. If only the second item changed, flags are 16, so
            // 16 & 35 is 0 and the first cell is left alone, while 16 & 49 is 16 and this branch
            // runs.
            if ((dirtyFlags & 49L) != 0L) {
                if (item != null) {
                    secondItem = (MusicListItemViewModel) item.second;
                }
                // The second item is observed in slot 4, which onFieldChange routes to the handler
                // that sets bit 16.
                this.updateRegistration(4, secondItem);

                // A null pair also leaves secondItem null, so the second cell is hidden whenever
                // there is no pair.
                if (secondItem == null) {
                    hide = true;
                }

                if ((dirtyFlags & 49L) != 0L) {
                    if (hide) {
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 64L;
                    }
                }

                // The second cell keeps its space but is not shown without a second item
                if (hide) {
                    hideViewGone = View.INVISIBLE;
                }

            }
        }

        if ((dirtyFlags & 35L) != 0L) {
            this.firstCell.setItem(firstItem);
        }

        if ((dirtyFlags & 49L) != 0L) {
            // hideViewGone stays 0, the value of View.VISIBLE, unless hide was set, so a pair that
            // has a second item shows the cell again after it was hidden.
            this.secondCell.getRoot().setVisibility(hideViewGone);
            this.secondCell.setItem(secondItem);
        }

        // Children run their own pending bindings only after they have received their new items,
        // so both cells reflect this pass at once.
        executeBindingsOn(this.firstCell);
        executeBindingsOn(this.secondCell);
    }

    static {
        sIncludes = new IncludedLayouts(3);
        // Slot 0, the root, includes the same cell layout twice, mapped to binding indexes 1 and
        // 2.
        sIncludes.setIncludes(0, new String[]{"detail_content_list_cell_music_list", "detail_content_list_cell_music_list"}, new int[]{1, 2}, new int[]{R.layout.detail_content_list_cell_music_list, R.layout.detail_content_list_cell_music_list});

    }
}
