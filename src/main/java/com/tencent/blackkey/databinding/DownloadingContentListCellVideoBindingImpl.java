/*
 * Binds one row of the music-video download list. A video cell item supplies the cover through its
 * vid and the subtitle through its download task, and an MvInfo supplies the title. The setters
 * record a variable and a dirty bit, and change callbacks from the observed item and its task add
 * further bits. executeBindings then consumes the bits and updates only the views whose inputs
 * changed. The item sits in observable slot 0 and its current task in slot 1, while the MvInfo is
 * noticed only when reassigned, and a click on the row is handed to the item.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.BR;
import com.tencent.blackkey.backend.frameworks.download.DownloadTask;
import com.tencent.blackkey.backend.frameworks.download.DownloadState;
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.download.cells.MvDownloadCell;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class DownloadingContentListCellVideoBindingImpl extends DownloadingContentListCellVideoBinding implements OnClickListener.Listener {

    /**
     * With no included layouts and no id-only views, mapBindings locates the four views by their
     * layout tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * The root layout, held so the click listener can be set on the whole row.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Built once in the constructor and attached on the initial pass; its 1 returns as sourceId.
     */
    @Nullable
    private final View.OnClickListener mCallback183;

    public DownloadingContentListCellVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds four views: 0 is the root, and 1 to 3 are cover, title and subtitle,
        // matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DownloadingContentListCellVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: item as 0 and task as 1.
        super(bindingComponent, root, 2
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.cover.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        mCallback183 = new OnClickListener(this, 1);
        // Sets just the initial-binding bit, so the first pass writes every view and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This overwrites the flags; because 0x100 lies in every mask that executeBindings
            // tests, all views refresh.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 and 55 are the ids that setItem and setMv pass to notifyPropertyChanged; any other id
        // returns false, and a wrongly typed value fails at the cast.
        if (25 == variableId) {
            setItem((MvDownloadCell) variable);
        }
        else if (55 == variableId) {
            setMv((MvInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable MvDownloadCell Item) {
        // Moves the observer from the old item to the new one so that whole-item changes reach
        // onChangeItem; null stops watching.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // 0x1 is in both 0x1fb and 0x101, so the next pass redoes the subtitle and the cover.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public final void setMv(@Nullable MvInfo Mv) {
        // Nothing is registered for the MvInfo, so only this setter triggers a rebind. 0x4 matches
        // only 0x104, so only the title is rewritten.
        this.mv = Mv;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number comes from updateRegistration; true asks the base class to schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemTask(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // Only whole-object changes from the item count; every other property id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // each bindable property of the task marks its own dirty bit
    private boolean onChangeItemTask(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.progress) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the lock means a change that arrives mid-pass leaves bits
            // for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MvDownloadCell item = this.item;
        DownloadState itemTaskState = null;
        MvInfo mv = this.mv;
        String itemVid = null;
        String itemTaskBitrate = null;
        DownloadTask itemTask = null;
        String mvTitle = null;
        long itemTaskCompleted = 0;
        boolean itemTaskError = false;

        // 0x1fb is every bit but 0x4. For example, a task notification setting 0x10 passes this
        // test, fails 0x101 and 0x104, and so updates only the subtitle.
        if ((dirtyFlags & 0x1fbL) != 0) {
                    if (item != null) {
                        // read item.task
                        itemTask = item.getTask();
                    }
                    // Re-registering slot 1 on every pass follows whichever task the item now
                    // returns. With a null item or task, the slot is cleared and the subtitle
                    // receives a null state, 0 downloaded, a null bitrate and false.
                    updateRegistration(1, itemTask);

                    if (itemTask != null) {
                        itemTaskState = itemTask.getState();
                        itemTaskError = itemTask.getProgress() != null;
                        itemTaskCompleted = itemTask.getDownloaded();
                        itemTaskBitrate = itemTask.bitrate;
                    }
        }
        if ((dirtyFlags & 0x104L) != 0) {
                if (mv != null) {
                    // read mv.title
                    mvTitle = mv.getTitle();
                }
        }
        // 0x101 means the item changed or this is the initial pass. Task changes leave the cover
        // alone because the vid is read from the item itself.
        if ((dirtyFlags & 0x101L) != 0) {
                // A null item passes a null vid to the cover adapter.
                if (item != null) {
                    // read item.vid
                    itemVid = item.vid;
                }
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // The listener is attached once; later passes never detach or replace it.
            this.mboundView0.setOnClickListener(mCallback183);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            BindingAdapters.setMvCover(this.cover, itemVid);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, mvTitle);
        }
        if ((dirtyFlags & 0x1fbL) != 0) {
            // The subtitle always receives all four task values together, even when only one
            // property changed.
            BindingAdapters.setDownloadState(this.subtitleText, itemTaskState, itemTaskCompleted, itemTaskBitrate, itemTaskError);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        MvDownloadCell item = this.item;
        boolean itemJavaLangObjectNull = false;

        itemJavaLangObjectNull = (item) != (null);
        // A click with no bound item does nothing. sourceId is ignored since the row has one click
        // source, and the view and 99 go to onOperation unchanged.
        if (itemJavaLangObjectNull) {
            item.onOperation(callbackArg_0, 99);
        }
    }

    /**
     * Starts as all ones, but the constructor's invalidateAll replaces this with 0x100. Bits 0x8
     * to 0x80 match the ids handled in onChangeItemTask.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: item
        0x2L: item.task
        0x4L: mv
        0x8L - 0x80L: properties of item.task
        0x100L: initial binding
    flag mapping end*/
}
