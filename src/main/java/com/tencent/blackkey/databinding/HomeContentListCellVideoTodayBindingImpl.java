/*
 * Binds a HomeVideoItem to a video cell showing a tag title, a subtitle, a text body and a
 * duration, and passes the item to an included small video display binding. Setters and field
 * changes set bits in mDirtyFlags. executeBindings consumes those bits, updates its own views,
 * then runs the included binding's pending work. Bit 0x1 marks a new or fully changed item, bit
 * 0x2 a change to field id 52 on the item, and bit 0x4 a full refresh that also sets corners and
 * click listeners. Clicks on the root and on the title lead to the same onOperation call.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class HomeContentListCellVideoTodayBindingImpl extends HomeContentListCellVideoTodayBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has eight slots. The common_video_display_small include is recorded against
        // slot 1, the container, and its binding is placed in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1
            , new String[] {"common_video_display_small"}
            , new int[] {6}
            , new int[] {com.tencent.blackkey.R.layout.common_video_display_small});
        sViewsWithIds = new android.util.SparseIntArray();
        // video_icon is placed by its id into slot 7.
        sViewsWithIds.put(R.id.video_icon, 7);
    }
    /**
     * The included binding. Invalidation, the pending check, the lifecycle owner and execution are
     * all forwarded to it from this binding.
     */
    @Nullable
    private final CommonVideoDisplaySmallBinding mboundView6;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Shows the item's duration through setDuration.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Both listeners call back with their own source id, 1 for the root and 2 for the title.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public HomeContentListCellVideoTodayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HomeContentListCellVideoTodayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.tencent.blackkey.frontend.widget.JustifiedTextView) bindings[4]
            , (com.tencent.blackkey.frontend.widget.JustifiedTextView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            );
        // Each mapped view has its tag cleared once it is held in a field.
        this.container.setTag(null);
        this.title.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.subtitle.setTag(null);
        this.text.setTag(null);
        this.mboundView6 = (CommonVideoDisplaySmallBinding) bindings[6];
        // Links the included binding to this one as its child.
        setContainedBinding(this.mboundView6);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A full refresh sets only bit 0x4, which both the 0x5 and 0x7 masks include, so
                // every view is rebound.
                mDirtyFlags = 0x4L;
        }
        // The included binding keeps its own flags, so it must be invalidated separately.
        mboundView6.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.home.common.HomeVideoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.home.common.HomeVideoItem Item) {
        // Watches the item under local field 0, so its change callbacks reach onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same lifecycle owner as this one.
        mboundView6.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // Field id 0 sets bit 0x1 and rebinds every item view. Field id 52 sets only bit 0x2,
        // which refreshes just the duration.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits in one locked step, so bits set later wait for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemDuration = 0;
        com.tencent.blackkey.frontend.usecases.home.common.TextInfo itemSubtitle = null;
        java.lang.String itemTagTitle = null;
        int itemTagJavaLangObjectNullInt40 = 0;
        java.lang.String itemTextInfoText = null;
        com.tencent.blackkey.frontend.usecases.home.common.HomeVideoItem item = mItem;
        com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag itemTag = null;
        boolean itemTagJavaLangObjectNull = false;

        // Example: with only bit 0x2 set, 0x2 & 0x5 is zero, so the tag, subtitle and text are not
        // reread. The 0x7 mask still reads item.duration, and the last block updates the duration
        // view.
        if ((dirtyFlags & 0x7L) != 0) {
            // read item


            if ((dirtyFlags & 0x5L) != 0) {

                // With a null item, the subtitle, text and tag stay null.
                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                    // read item.textInfo.text
                    itemTextInfoText = item.textInfo.text;
                    // read item.tag
                    itemTag = item.getTag();
                }
                // The tag can be null even when there is an item; the title text then stays null.
                if (itemTag != null) {
                    // read item.tag.title
                    itemTagTitle = itemTag.title;
                }
                // read item.tag == null
                itemTagJavaLangObjectNull = (itemTag) == (null);

                if ((dirtyFlags & 0x5L) != 0) {
                    if (itemTagJavaLangObjectNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // 4 is View.INVISIBLE and 0 is View.VISIBLE, so a missing tag hides the title
                // while keeping its space.
                itemTagJavaLangObjectNullInt40 = ((itemTagJavaLangObjectNull) ? 4 : 0);
            }
            if (item != null) {
                // read item.duration
                itemDuration = item.duration;
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The corners and both click listeners do not depend on the item, so they are set only
            // on a full refresh.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundedCorner(this.container, this.container.getResources().getDimension(R.dimen.common_round_layout_radius));
            this.title.setOnClickListener(mCallback2);
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTagTitle);
            this.title.setVisibility(itemTagJavaLangObjectNullInt40);
            // The included binding receives the same item and applies it when executeBindingsOn
            // runs below.
            this.mboundView6.setItem(item);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setTextInfo(this.subtitle, itemSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, itemTextInfoText);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // setDuration receives 0 when the item is null.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setDuration(this.mboundView5, itemDuration);
        }
        // Runs on every pass, whichever bits were set, and after setItem above, so the child sees
        // the current item.
        executeBindingsOn(mboundView6);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both sources do the same thing; the switch only separates them by source id.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.home.common.HomeVideoItem item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                // A click before any item is set does nothing.
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {



                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.home.common.HomeVideoItem item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                // Same as source 2: the clicked view and code 99 go to onOperation.
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {



                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
