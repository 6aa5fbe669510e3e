package com.tencent.blackkey.backend.frameworks.search;

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ISearchRepo {
    /**
     * Returns an Observable that emits lists of item view models for the query; neither the query
     * nor the result may be null.
     */
    @NotNull
    Observable<List<IItemViewModel>> search(@NotNull SearchQuery query);
}
