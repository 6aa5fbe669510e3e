/*
 * Declares the typed binding for the state action cell layout. It holds the bindable item and
 * position and leaves their setters to a subclass. Static helpers inflate or bind the layout
 * through DataBindingUtil and cast the result to this type. Overloads without a component use the
 * default component, and those without a parent pass null and false, so the view is created
 * detached.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetEntry;

public abstract class NewJukeboxPlayListActionStateCellBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected Integer position;
    @Bindable
    protected ActionSheetEntry item;

    protected NewJukeboxPlayListActionStateCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        // The base class reserves two listener slots, which the implementation uses for the entry
        // and for its selected flag.
        super(bindingComponent, root, 2);
    }

    /**
     * The implementation stores the entry in item, registers it in slot 0 and requests a rebind.
     */
    public abstract void setItem(@Nullable ActionSheetEntry item);

    @Nullable
    public ActionSheetEntry getItem() {
        return item;
    }

    @Nullable
    private Integer getPosition() {
        return position;
    }

    /**
     * The implementation stores the value and sets its own dirty bit, separate from the item bit,
     * so a change of position alone does not reload the image resource.
     */
    public abstract void setPosition(@Nullable Integer position);

    @NonNull
    private static NewJukeboxPlayListActionStateCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static NewJukeboxPlayListActionStateCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil returns the binding for whatever layout id it is given, so this cast
        // relies on that layout producing this binding type.
        return (NewJukeboxPlayListActionStateCellBinding) DataBindingUtil.inflate(inflater, R.layout.new_jukebox_play_list_action_state_cell, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static NewJukeboxPlayListActionStateCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static NewJukeboxPlayListActionStateCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the inflated view has no parent and gets no
        // layout params from a container.
        return (NewJukeboxPlayListActionStateCellBinding) DataBindingUtil.inflate(inflater, R.layout.new_jukebox_play_list_action_state_cell, null, false, bindingComponent);
    }

    private static NewJukeboxPlayListActionStateCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static NewJukeboxPlayListActionStateCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds to a view of this layout that has already been inflated instead of creating a new
        // one.
        return (NewJukeboxPlayListActionStateCellBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.new_jukebox_play_list_action_state_cell);
    }
}
