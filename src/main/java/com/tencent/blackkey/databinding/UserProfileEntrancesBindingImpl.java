/*
 * Binds a block of profile entrances. Two LinearLayout rows each include the entrance host layout
 * twice, which gives four child bindings; these receive the item's header, subHeader,
 * firstEntrance and secondEntrance. A change to the item or to any of those four observables sets
 * dirty bits. executeBindings reads the current objects, re-registers listeners on them, hands
 * each changed one to the matching child with setItem, and then runs every child's pending
 * bindings in the same pass. invalidateAll, hasPendingBindings and setLifecycleOwner are forwarded
 * to all four children so they stay in step with this binding.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileEntranceHostItemHolder;
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileEntranceSubHeaderItem;
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileEntrancesItem;
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileFirstEntranceItem;
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileSecondEntranceItem;

public class UserProfileEntrancesBindingImpl extends UserProfileEntrancesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots: the root is 0, the two rows are 1 and 2, and the four included
        // bindings are 3 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Row view 1 holds the includes at slots 3 and 4, and row view 2 holds those at 5 and 6;
        // all four use the same host layout.
        sIncludes.setIncludes(1, 
            new String[] {"user_profile_entrance_host_main_type", "user_profile_entrance_host_main_type"},
            new int[] {3, 4},
            new int[] {R.layout.user_profile_entrance_host_main_type,
                R.layout.user_profile_entrance_host_main_type});
        sIncludes.setIncludes(2, 
            new String[] {"user_profile_entrance_host_main_type", "user_profile_entrance_host_main_type"},
            new int[] {5, 6},
            new int[] {R.layout.user_profile_entrance_host_main_type,
                R.layout.user_profile_entrance_host_main_type});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final UserProfileEntranceHostMainTypeBinding mboundView3;
    @Nullable
    private final UserProfileEntranceHostMainTypeBinding mboundView4;
    @NonNull
    private final LinearLayout mboundView2;
    @Nullable
    private final UserProfileEntranceHostMainTypeBinding mboundView5;
    @Nullable
    private final UserProfileEntranceHostMainTypeBinding mboundView6;

    public UserProfileEntrancesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns plain views for slots 0 to 2 and child ViewDataBinding objects for
        // include slots 3 to 6, which the constructor casts to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UserProfileEntrancesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (UserProfileEntranceHostMainTypeBinding) bindings[3];
        // Marking the child as contained routes its rebind requests through this binding, so the
        // child binds during this binding's pass.
        setContainedBinding(mboundView3);
        this.mboundView4 = (UserProfileEntranceHostMainTypeBinding) bindings[4];
        setContainedBinding(mboundView4);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (UserProfileEntranceHostMainTypeBinding) bindings[5];
        setContainedBinding(mboundView5);
        this.mboundView6 = (UserProfileEntranceHostMainTypeBinding) bindings[6];
        setContainedBinding(mboundView6);
        setRootTag(root);
        // Runs after all four children are assigned, because invalidateAll calls into each of
        // them.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x20 alone matches every mask in executeBindings, because each of them includes
                // 0x20.
                mDirtyFlags = 0x20L;
        }
        // The children are invalidated too, so a full rebind redraws every included row and not
        // only this binding's own state.
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        mboundView5.invalidateAll();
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
        // Reports pending work while any child still has unbound changes, even when this binding's
        // own flags are clear.
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 25 for the item; other ids return false and change nothing.
        if (25 == variableId) {
            setItem((ProfileEntrancesItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable ProfileEntrancesItem Item) {
        // Slot 0 follows the new item so whole-item notifications keep reaching onChangeItem;
        // passing null unregisters it.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 appears in all four masks, so a new item causes all four entrance objects to
            // be re-read and passed on again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so all four included bindings share this binding's lifecycle owner.
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are 0 for the item, 1 for header, 2 for subHeader, 3 for firstEntrance and 4 for
        // secondEntrance; each handler sets its bit only when fieldId is 0, the whole-object
        // notification.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemHeader(fieldId);
            case 2 :
                return onChangeItemSubHeader(fieldId);
            case 3 :
                return onChangeItemFirstEntrance(fieldId);
            case 4 :
                return onChangeItemSecondEntrance(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemHeader(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSubHeader(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemFirstEntrance(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSecondEntrance(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the lock, so a change raised while the
            // children bind schedules another pass.
            mDirtyFlags = 0;
        }
        ProfileEntranceHostItemHolder itemHeader = null;
        ProfileEntranceSubHeaderItem itemSubHeader = null;
        ProfileSecondEntranceItem itemSecondEntrance = null;
        ProfileFirstEntranceItem itemFirstEntrance = null;
        ProfileEntrancesItem item = mItem;

        // Example: a change on subHeader alone sets 0x4. Since 0x4 & 0x3f is nonzero and only the
        // 0x25 mask also contains 0x4, only subHeader is re-read and only mboundView4 gets
        // setItem.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x23L) != 0) {

                    if (item != null) {
                        // read item.header
                        itemHeader = item.header;
                    }
                    // Listener slot 1 moves to the current header, so replacing item.header with a
                    // new object stops updates from the old one; with a null item, null is
                    // registered.
                    updateRegistration(1, itemHeader);


            }
            if ((dirtyFlags & 0x25L) != 0) {

                    if (item != null) {
                        // read item.subHeader
                        itemSubHeader = item.subHeader;
                    }
                    updateRegistration(2, itemSubHeader);


            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (item != null) {
                        // read item.firstEntrance
                        itemFirstEntrance = item.firstEntrance;
                    }
                    updateRegistration(3, itemFirstEntrance);


            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (item != null) {
                        // read item.secondEntrance
                        itemSecondEntrance = item.secondEntrance;
                    }
                    updateRegistration(4, itemSecondEntrance);


            }
        }
        // Rows in field order: mboundView3 gets header, 4 gets subHeader, 5 gets firstEntrance and
        // 6 gets secondEntrance. Swapping these moves rows on screen.
        if ((dirtyFlags & 0x31L) != 0) {

            // A child's setItem only stores the value and marks the child dirty, so the order of
            // these calls does not matter; the executeBindingsOn calls below do the binding.
            this.mboundView6.setItem(itemSecondEntrance);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.mboundView3.setItem(itemHeader);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.mboundView4.setItem(itemSubHeader);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.mboundView5.setItem(itemFirstEntrance);
        }
        // These calls run every pass, so each child binds any change of its own, such as a text
        // field update, even when this binding's flags held nothing for it.
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView5);
        executeBindingsOn(mboundView6);
    }
    // dirty flag: 0x1 item, 0x2..0x10 observed entrance items, 0x20 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
