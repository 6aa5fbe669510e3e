/*
 * Adapter that passes each item bind, view-holder window attach/detach and RecyclerView
 * attach/detach event to a list of ItemListener objects. Every override follows the same pattern:
 * the AdapterWithPredicate superclass handles the event first, then each listener is called in
 * list order with the same arguments.
 */
package com.tencent.blackkey.adapter;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.h.b.view.AdapterWithPredicate;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class CompositeItemListener<T> extends AdapterWithPredicate<T> {
    /**
     * Starts with a single ItemClickBinder, and nothing in this class adds or removes listeners
     * later.
     */
    private final ArrayList<ItemListener<T>> listeners = CollectionsKt.arrayListOf(
            new ItemClickBinder<>()
    );

    @Override
    public void onBindBinding(ViewDataBinding itemBinding, int type, int position, int total, @Nullable T inflatedItem) {
        // The base adapter finishes its own binding before any listener runs, so listeners see the
        // binding after the superclass has handled it.
        super.onBindBinding(itemBinding, type, position, total, inflatedItem);
        for (ItemListener<T> listener : listeners) {
            listener.onBind(itemBinding, type, position, total, inflatedItem);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        for (ItemListener<T> listener : listeners) {
            listener.onViewAttached(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Detach follows the same order as attach: super first, then the listeners.
        super.onViewDetachedFromWindow(holder);
        for (ItemListener<T> listener : listeners) {
            listener.onViewDetached(holder);
        }
    }

    /**
     * onAttachedToRecyclerView forwards the attach event and onDetachedFromRecyclerView the detach,
     * like the window events for view holders.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        for (ItemListener<T> listener : listeners) {
            listener.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        for (ItemListener<T> listener : listeners) {
            listener.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
