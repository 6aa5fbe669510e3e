/*
 * Binds the jukebox share item layout. It maps twelve view slots from the inflated tree into the
 * parent binding's fields. On its single rebind it caps the width of the artist, lyric-translation
 * and title text views at the screen width minus twice the horizontal margin dimension. Its only
 * pending work is the one flag that invalidateAll sets. executeBindings consumes that flag under
 * the instance lock and applies the widths on the pass that requestRebind schedules.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.utils.DisplayUtils;
import com.tencent.blackkey.frontend.widget.BubbleFlowLayout;
import com.tencent.blackkey.frontend.widget.VideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import dordara.wave.visualizer.VisualizerView;

/**
 * Fills the view fields declared by ShareJukeboxItemFragmentBinding and computes their width
 * limits. It reacts only to full invalidation, never to data changes.
 */
public class ShareJukeboxItemFragmentBindingImpl extends ShareJukeboxItemFragmentBinding {

    /**
     * There are no included layouts, so mapBindings resolves every slot from this root alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids that carry no binding expression to slots 4 to 11. Slots 0 to 3 are the
        // tagged views cleared in the constructor. mapBindings places each found view in the array
        // at its index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.jukebox_item_bg, 4);
        sViewsWithIds.put(R.id.jukebox_item_video, 5);
        sViewsWithIds.put(R.id.vfx, 6);
        sViewsWithIds.put(R.id.tagContainer, 7);
        sViewsWithIds.put(R.id.barrier, 8);
        sViewsWithIds.put(R.id.artist_avatar_1, 9);
        sViewsWithIds.put(R.id.artist_avatar_0, 10);
        sViewsWithIds.put(R.id.lyric, 11);
    }

    public ShareJukeboxItemFragmentBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Twelve is the slot count: indices 0 to 11, up to the highest index used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings({"unchecked", "SuspiciousInvocationHandler"})
    private ShareJukeboxItemFragmentBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 0 is the local field count. Each cast picks its view by slot, so a slot change in
        // sViewsWithIds must be mirrored here.
        super(bindingComponent, root,
                0
                , (TextView) bindings[2]
                , (CircleImageView) bindings[10]
                , (CircleImageView) bindings[9]
                , (Barrier) bindings[8]
                , (ImageView) bindings[4]
                , (ConstraintLayout) bindings[0]
                , (VideoView) bindings[5]
                , (TextView) bindings[11]
                , (TextView) bindings[3]
                , (BubbleFlowLayout) bindings[7]
                , (TextView) bindings[1]
                , (VisualizerView) bindings[6]
        );
        // Clears the binding tags that mapBindings used to find the tagged views in slots 0 to 3.
        this.artist.setTag(null);
        this.itemRoot.setTag(null);
        this.lyricTranslate.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root so that a later bind on the same view can return it.
        setRootTag(root);
        // Marks the width flag dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Replaces the flags with 0x1 rather than ORing into them; 0x1 is the only flag this
        // binding reads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags as one step, so a change that arrives during the rebind
            // schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int nameTextMaxWidth = 0;
        int countTextMaxWidth = 0;
        int titleMaxWidth = 0;
        // Example: a 1080 px screen and a 48 px margin give 1080 - 96 = 984, truncated to int.
        // That same value becomes the max width of all three views, since they read the same
        // dimension.
        if ((dirtyFlags & 0x1L) != 0) {
            // screen width minus the horizontal margin on both sides
            float displayUtilsScreenWidth = DisplayUtils.getScreenWidth();
            java.lang.Float countTextWidth = displayUtilsScreenWidth - lyricTranslate.getResources().getDimension(R.dimen.jukebox_horizontal_margin) * 2.0F;
            java.lang.Float titleWidth = displayUtilsScreenWidth - title.getResources().getDimension(R.dimen.jukebox_horizontal_margin) * 2.0F;
            java.lang.Float nameTextWidth = displayUtilsScreenWidth - artist.getResources().getDimension(R.dimen.jukebox_horizontal_margin) * 2.0F;

            countTextMaxWidth = countTextWidth != null ? countTextWidth.intValue() : 0;
            titleMaxWidth = titleWidth != null ? titleWidth.intValue() : 0;
            if (nameTextWidth != null) {
                nameTextMaxWidth = nameTextWidth.intValue();
            }
        }
        // Widths are applied only on invalidation, so a later change in screen width reaches these
        // views only after invalidateAll runs again.
        if ((dirtyFlags & 0x1L) != 0) {
            artist.setMaxWidth(nameTextMaxWidth);
            lyricTranslate.setMaxWidth(countTextMaxWidth);
            title.setMaxWidth(titleMaxWidth);
        }
    }

    /**
     * Starts with all bits set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows the flags to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
