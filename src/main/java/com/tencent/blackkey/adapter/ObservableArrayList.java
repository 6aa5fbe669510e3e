/*
 * ArrayList that reports each structural change to ListChangeRegistry callbacks, so data-binding
 * observers can update. Each mutator first calls the ArrayList method and then notifies with the
 * start index and count it affected. The registry is transient and is created again when a
 * callback is added or removed. remove(Object) goes through remove(int), so it sends one event.
 */
package com.tencent.blackkey.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.databinding.ListChangeRegistry;
import androidx.databinding.ObservableList;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An implementation of {@link ArrayList} that notifies listeners of changes.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {

    /**
     * Transient, so it is null after deserialization; the callback methods create it again, and the
     * notify helpers skip it while it is null.
     */
    @Nullable
    private transient ListChangeRegistry listeners = new ListChangeRegistry();

    // Any new mutation method needs to be overridden and then call super and notify the listeners.

    @Override
    public void addOnListChangedCallback(ObservableList.OnListChangedCallback onListChangedCallback) {
        if (listeners == null) {
            listeners = new ListChangeRegistry();
        }
        listeners.add(onListChangedCallback);
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        // The new element is at the end, so the insert is reported at size()-1 with a count of 1.
        notifyInserted(size() - 1, 1);
        return true;
    }

    @CallSuper
    @Override
    public boolean addAll(Collection<? extends T> collection) {
        // The count is the growth in size. For example, adding 2 items to a list of 3 reports an
        // insert at 3 with a count of 2. An empty collection makes result false, so nothing is
        // sent.
        int oldSize = size();
        boolean result = super.addAll(collection);
        if (result) {
            notifyInserted(oldSize, size() - oldSize);
        }
        return result;
    }

    @Override
    public void removeOnListChangedCallback(ObservableList.OnListChangedCallback onListChangedCallback) {
        if (listeners == null) {
            listeners = new ListChangeRegistry();
        }
        listeners.remove(onListChangedCallback);
    }

    @CallSuper
    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        // Clearing an empty list sends no removal event.
        if (oldSize != 0) {
            notifyRemoved(0, oldSize);
        }
    }

    @Override
    public T remove(int location) {
        T removed = super.remove(location);
        notifyRemoved(location, 1);
        return removed;
    }

    @CallSuper
    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        // removeRange(2, 5) reports 3 items removed starting at index 2.
        notifyRemoved(fromIndex, toIndex - fromIndex);
    }

    @CallSuper
    @Override
    public T set(int index, T object) {
        T removed = super.set(index, object);
        if (listeners != null) {
            // An in-place replacement is reported as a change, not as a remove followed by an
            // insert.
            listeners.notifyChanged(this, index, 1);
        }
        return removed;
    }

    @CallSuper
    public void reset(Collection<? extends T> collection) {
        int oldSize = size();
        super.clear();
        // super.clear and super.addAll avoid the overridden, notifying versions, so reset sends
        // exactly two events: all old items removed from 0, then the new ones inserted from 0.
        // Unlike clear, reset sends the removal event even when the old size is 0.
        notifyRemoved(0, oldSize);
        super.addAll(collection);
        notifyInserted(0, collection.size());
    }

    @CallSuper
    @Override
    public void add(int index, T object) {
        super.add(index, object);
        notifyInserted(index, 1);
    }

    @CallSuper
    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index >= 0) {
            // remove(int) sends the removal notification.
            remove(index);
            return true;
        }
        return false;
    }

    private void notifyRemoved(int start, int count) {
        if (listeners != null) {
            listeners.notifyRemoved(this, start, count);
        }
    }

    @CallSuper
    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean result = super.addAll(index, collection);
        if (result) {
            // This overload reports the insert at index with collection.size() as the count.
            notifyInserted(index, collection.size());
        }
        return result;
    }

    private void notifyInserted(int start, int count) {
        if (listeners != null) {
            listeners.notifyInserted(this, start, count);
        }
    }
}
