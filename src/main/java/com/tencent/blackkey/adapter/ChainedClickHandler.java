/*
 * Combines two click predicates into one Kotlin Function4 whose result is true if either predicate
 * accepts the click. evaluate asks the primary predicate first and consults the fallback only when
 * the primary is null or returns false. invoke unboxes the generic arguments and delegates to
 * evaluate.
 */
package com.tencent.blackkey.adapter;

import android.view.View;

import com.tencent.blackkey.item.ViewItem;

import kotlin.jvm.functions.Function4;

import org.jetbrains.annotations.NotNull;

public final class ChainedClickHandler implements Function4 {
    private final Function4<ItemList, View, Integer, ViewItem, Boolean> primaryPredicate;
    private final Function4<ItemList, View, Integer, ViewItem, Boolean> fallbackPredicate;

    public ChainedClickHandler(Function4<? super ItemList, ? super View, ? super Integer, ? super ViewItem, Boolean> primaryPredicate, Function4<? super ItemList, ? super View, ? super Integer, ? super ViewItem, Boolean> fallbackPredicate) {
        this.primaryPredicate = (Function4<ItemList, View, Integer, ViewItem, Boolean>) primaryPredicate;
        this.fallbackPredicate = (Function4<ItemList, View, Integer, ViewItem, Boolean>) fallbackPredicate;
    }

    public Boolean evaluate(@NotNull ItemList itemList, @NotNull View view, int position, @NotNull ViewItem item) {
        // The || short-circuits, so the fallback never runs once the primary returns true. The
        // fallback's Boolean goes through Boolean.TRUE.equals, so a null result from it counts as
        // false.
        return (this.primaryPredicate != null && this.primaryPredicate.invoke(itemList, view, position, item)) || (this.fallbackPredicate != null && Boolean.TRUE.equals(this.fallbackPredicate.invoke(itemList, view, position, item)));
    }

    @Override
    public Object invoke(Object itemList, Object view, Object position, Object item) {
        // position must be a Number and is narrowed with intValue; the other arguments are cast to
        // their concrete types.
        return evaluate((ItemList) itemList, (View) view, ((Number) position).intValue(), (ViewItem) item);
    }
}
