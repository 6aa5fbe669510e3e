package com.tencent.blackkey.adapter;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.h.b.view.AdapterWithPredicate;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class CompositeItemListener<T> extends AdapterWithPredicate<T> {
    /**
     * Starts with an ItemClickBinder. Every callback calls super first, then the listeners in list
     * order.
     */
    private final ArrayList<ItemListener<T>> listeners = CollectionsKt.arrayListOf(
            new ItemClickBinder<>()
    );

    @Override
    public void a(ViewDataBinding itemBinding, int type, int position, int total, @Nullable T inflatedItem) {
        super.a(itemBinding, type, position, total, inflatedItem);
        for (ItemListener<T> listener : listeners) {
            listener.onBind(itemBinding, type, position, total, inflatedItem);
        }
    }

    @Override
    public void b(RecyclerView.b0 holder) {
        super.b(holder);
        for (ItemListener<T> listener : listeners) {
            listener.onViewAttached(holder);
        }
    }

    @Override
    public void c(RecyclerView.b0 holder) {
        super.c(holder);
        for (ItemListener<T> listener : listeners) {
            listener.onViewDetached(holder);
        }
    }

    /**
     * a(RecyclerView) forwards the attach event and b(RecyclerView) forwards the detach, like b
     * and c for view holders.
     */
    @Override
    public void a(RecyclerView recyclerView) {
        super.a(recyclerView);
        for (ItemListener<T> listener : listeners) {
            listener.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void b(RecyclerView recyclerView) {
        super.b(recyclerView);
        for (ItemListener<T> listener : listeners) {
            listener.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
