/*
 * Binds a FollowSingerItem to a cell of three views (the follow button, the name text and the
 * circular avatar) and keeps them in step with the item's observable fields. Setters and change
 * callbacks only OR bits into dirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the object lock, rereads just the fields whose bits are set, and pushes
 * them into the views. Observable slots 0 to 3 are the item, its buttonText, followed and
 * textColor, each mapped to one dirty bit, with 0x10 meaning rebind everything. A click on the
 * follow button comes back through _internalCallbackOnClick and is forwarded to the item.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.generated.callback.OnClickListener;

public class PersonSingerCellBindingImpl extends PersonSingerCellBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts as -1, with every bit set, and the constructor's invalidateAll then replaces it with
     * 0x10. Bits are 0x1 item, 0x2 buttonText, 0x4 followed, 0x8 textColor and 0x10 full rebind,
     * and every read and write happens inside synchronized(this).
     */
    private long dirtyFlags = -1;
    /**
     * Created once in the constructor with source id 1; it calls back into
     * _internalCallbackOnClick and is attached to the follow button only on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public PersonSingerCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns four views; the cast order in the next constructor puts the root
        // RelativeLayout at index 0, avatar at 1, name at 2 and the follow button at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PersonSingerCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots tracked here (item, buttonText, followed,
        // textColor), matching the localFieldId cases in onFieldChange.
        super(bindingComponent, root, 4
                , (android.widget.Button) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
        );
        // The layout's binding tags are cleared now that mapBindings has located these views.
        this.follow.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name.setTag(null);
        this.avatar.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Schedules the first full bind, which is also the point where the click listener gets
        // attached.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x10 alone is enough because every mask in executeBindings
            // includes it.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit, including the full-rebind bit, has not yet been consumed by
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the variable id this layout uses for item; any other id returns false so the
        // caller knows nothing was applied.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.follow.FollowSingerItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.follow.FollowSingerItem item) {
        // Moves the slot-0 listener from the old item to the new one so later changes to the item
        // reach onFieldChange.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that item changed, then schedules executeBindings.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from a registered observable to its slot handler; an unknown slot
        // returns false and sets no bit.
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
            case 1:
                return onChangeItemButtonText(fieldId);
            case 2:
                return onChangeItemFollowed(fieldId);
            case 3:
                return onChangeItemTextColor(fieldId);
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        // Only field id 0 marks the slot dirty; a change reported under any other id returns false
        // and leaves the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemButtonText(int fieldId) {
        // Bit 0x2 reruns only the button-text part of executeBindings (mask 0x13).
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemFollowed(int fieldId) {
        // Bit 0x4 reruns only the visibility part (mask 0x15).
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTextColor(int fieldId) {
        // Bit 0x8 reruns only the text-color part (mask 0x19).
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String avatarInfoAvatarUrl = null;
        java.lang.String itemTitle = null;
        com.tencent.blackkey.frontend.usecases.follow.model.AvatarInfo itemAvatarInfo = null;
        java.lang.String itemButtonTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> itemButtonText = null;
        int itemFollowedViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean itemFollowed = null;
        int itemTextColorInt0 = 0;
        java.lang.Integer itemTextColorGet = null;
        com.tencent.blackkey.frontend.usecases.follow.FollowSingerItem item = this.item;
        androidx.databinding.ObservableField<java.lang.Integer> itemTextColor = null;
        boolean itemFollowedGet = false;

        // Reading and clearing the bits in one locked step means a change that arrives during
        // binding sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x1f covers every bit; each inner mask joins its own slot bit with 0x1 (item replaced)
        // and 0x10 (full rebind).
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x13L) != 0) {

                    if (item != null) {
                        // read item.buttonText
                        itemButtonText = item.buttonText;
                    }
                    // Re-registered on each pass so slot 1 follows the current item's buttonText;
                    // with a null item it is registered as null and the old field stops reporting.
                    updateRegistration(1, itemButtonText);


                if (itemButtonText != null) {
                    // read item.buttonText.get()
                    itemButtonTextGet = itemButtonText.get();
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {

                    if (item != null) {
                        // read item.title
                        itemTitle = item.title;
                        // read item.avatarInfo
                        itemAvatarInfo = item.avatarInfo;
                    }


                // A null item or avatarInfo leaves the URL null, and it is passed to loadImage as
                // is.
                if (itemAvatarInfo != null) {
                    // read item.avatarInfo.avatarUrl
                    avatarInfoAvatarUrl = itemAvatarInfo.getAvatarUrl();
                }
            }
            // Example: a change to followed alone gives dirtyFlags 0x4, which matches only 0x1f
            // and 0x15, so only this block and the visibility update at the end run.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (item != null) {
                        // read item.followed
                        itemFollowed = item.followed;
                    }
                    updateRegistration(2, itemFollowed);


                // A null followed reads as false, which keeps the button VISIBLE; true hides it
                // with GONE.
                if (itemFollowed != null) {
                    // read item.followed.get()
                    itemFollowedGet = itemFollowed.get();
                }


                if ((dirtyFlags & 0x15L) != 0) {
                    if (itemFollowedGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }



                    // read item.followed.get() ? View.GONE : View.VISIBLE
                    itemFollowedViewVISIBLEViewGONE = ((itemFollowedGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (item != null) {
                        // read item.textColor
                        itemTextColor = item.textColor;
                    }
                    updateRegistration(3, itemTextColor);


                // A null textColor leaves the Integer null, and safeUnbox turns it into 0 before
                // it reaches setTextColor.
                if (itemTextColor != null) {
                    // read item.textColor.get()
                    itemTextColorGet = itemTextColor.get();
                }


                    // read ViewDataBinding.safeUnbox(item.textColor.get())
                    itemTextColorInt0 = ViewDataBinding.safeUnbox(itemTextColorGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Set only on a full rebind, since the listener object never changes.
            this.follow.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.follow, itemButtonTextGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setTextColor(this.follow, itemTextColorInt0);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.follow.setVisibility(itemFollowedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, itemTitle);
            // Name and avatar share the item-only mask, so both refresh only when the item is
            // replaced or on a full rebind.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.avatar, avatarInfoAvatarUrl, -1.0f, 0, 0, false, 0, null, null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.tencent.blackkey.frontend.usecases.follow.FollowSingerItem item = this.item;



        // sourceId is not checked because this binding has a single listener; with no item bound
        // the click is dropped.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {



            // Forwards the clicked view together with the constant 99.
            item.onOperation(callbackArg_0, 99);
        }
    }
}
