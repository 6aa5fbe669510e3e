/*
 * Set-like list over a CopyOnWriteArrayList: add ignores an item already present by equals, and
 * the other methods read, map or clear the backing list.
 */
package com.tencent.blackkey.common.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * 基于 CopyOnWriteArrayList 的元素列表，add 时跳过已存在的元素
 */
public class ObservableList<T> implements ItemContainer<T>{
    private final CopyOnWriteArrayList<T> items = new CopyOnWriteArrayList<>();

    public final <R> R withItems(Function1<? super List<? extends T>, ? extends R> function) {
        // The function receives the live backing list, not a copy.
        return function.invoke(items);
    }

    public final void clear() {
        items.clear();
    }

    public final void forEachItem(Function1<? super T, Unit> function) {
        // Iterates a snapshot, so items added or removed by the function during the loop are not
        // seen by this loop.
        for (T t : items) {
            function.invoke(t);
        }
    }

    public final <V> List<V> mapItems(Function1<? super T, ? extends V> function) {
        Iterable<T> iterable = items;
        // Presizes the result to the current item count, since the backing list is a Collection.
        Collection<V> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator<T> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            arrayList.add(function.invoke(iterator.next()));
        }
        return (List<V>) arrayList;
    }

    @Override
    public void add(T item) {
        // Duplicates are rejected by equals, so adding the same item twice leaves one copy.
        if (items.contains(item)) {
            return;
        }
        items.add(item);
    }

    @Override
    public void remove(T item) {
        items.remove(item);
    }
}
